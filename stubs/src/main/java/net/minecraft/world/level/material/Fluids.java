// Stand-in for the game's Fluids: only what swpm calls.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();
}
