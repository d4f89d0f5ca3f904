// Stand-in for the game's ParticleOptions: only what swpm calls. Particles are not drawn here.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
