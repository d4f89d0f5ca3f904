// Stand-in for the game's LevelData: only what swpm calls.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;

public interface LevelData {
    BlockPos getSpawnPos();
    float getSpawnAngle();
    long getGameTime();
    long getDayTime();
    boolean isHardcore();
    Difficulty getDifficulty();
    boolean isDifficultyLocked();
}
