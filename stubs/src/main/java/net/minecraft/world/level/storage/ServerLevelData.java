// Stand-in for the game's ServerLevelData: only what swpm calls.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameType;
import net.minecraft.world.level.border.WorldBorder;

public interface ServerLevelData extends WritableLevelData {
    String getLevelName();
    void setGameTime(long time);
    void setDayTime(long time);
    GameType getGameType();
    void setGameType(GameType type);
    WorldBorder.Settings getWorldBorder();
    void setWorldBorder(WorldBorder.Settings settings);
}
