// Stand-in for the game's Fluid: only what swpm calls. The stand-in world holds no fluids, so
// every block's fluid is empty.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState defaultFluidState() { return defaultState; }
}
