// Stand-in for the game's FeatureFlagRegistry: only what swpm calls.
package net.minecraft.world.flag;

public class FeatureFlagRegistry {
    private final FeatureFlagSet all;

    FeatureFlagRegistry(FeatureFlagSet all) { this.all = all; }

    public FeatureFlagSet allFlags() { return all; }
}
