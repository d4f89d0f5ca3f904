// Stand-in for the game's FeatureFlagSet: only what swpm calls. The stand-in has one flag, vanilla.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private final long mask;

    FeatureFlagSet(long mask) { this.mask = mask; }

    public static FeatureFlagSet of() { return new FeatureFlagSet(0); }
    public boolean isSubsetOf(FeatureFlagSet other) { return (mask & ~other.mask) == 0; }
    @Override public boolean equals(Object o) { return o instanceof FeatureFlagSet f && f.mask == mask; }
    @Override public int hashCode() { return Long.hashCode(mask); }
}
