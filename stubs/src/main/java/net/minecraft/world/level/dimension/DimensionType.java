// Stand-in for the game's DimensionType: only what swpm calls.
package net.minecraft.world.level.dimension;

public record DimensionType(double coordinateScale, int minY, int height, boolean hasSkyLight, boolean hasCeiling) {
    public static final DimensionType OVERWORLD = new DimensionType(1.0, -64, 384, true, false);
    public static final DimensionType NETHER = new DimensionType(8.0, 0, 256, false, true);
    public static final DimensionType END = new DimensionType(1.0, 0, 256, false, false);
}
