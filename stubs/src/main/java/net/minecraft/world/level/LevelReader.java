// Stand-in for the game's LevelReader: only what swpm calls.
package net.minecraft.world.level;

import net.minecraft.world.level.dimension.DimensionType;

public interface LevelReader extends BlockGetter {
    DimensionType dimensionType();
    boolean isClientSide();
}
