// Stand-in for the game's SoundInstance: only what swpm calls.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {}
