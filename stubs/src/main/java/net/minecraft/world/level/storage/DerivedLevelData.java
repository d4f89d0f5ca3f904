// Stand-in for the game's DerivedLevelData: only what swpm calls. Reads come from the wrapped
// (overworld) data; writes are ignored, as in the game.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.border.WorldBorder;

public class DerivedLevelData implements ServerLevelData {
    private final ServerLevelData wrapped;

    public DerivedLevelData(ServerLevelData wrapped) { this.wrapped = wrapped; }

    @Override public String getLevelName() { return wrapped.getLevelName(); }
    @Override public BlockPos getSpawnPos() { return wrapped.getSpawnPos(); }
    @Override public float getSpawnAngle() { return wrapped.getSpawnAngle(); }
    @Override public void setSpawn(BlockPos pos, float angle) {}
    @Override public long getGameTime() { return wrapped.getGameTime(); }
    @Override public long getDayTime() { return wrapped.getDayTime(); }
    @Override public void setGameTime(long time) {}
    @Override public void setDayTime(long time) {}
    @Override public boolean isHardcore() { return wrapped.isHardcore(); }
    @Override public Difficulty getDifficulty() { return wrapped.getDifficulty(); }
    @Override public boolean isDifficultyLocked() { return wrapped.isDifficultyLocked(); }
    @Override public GameType getGameType() { return wrapped.getGameType(); }
    @Override public void setGameType(GameType type) {}
    @Override public WorldBorder.Settings getWorldBorder() { return wrapped.getWorldBorder(); }
    @Override public void setWorldBorder(WorldBorder.Settings settings) {}
}
