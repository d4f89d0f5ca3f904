// Stand-in for the game's PrimaryLevelData: only what swpm calls.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.border.WorldBorder;

public class PrimaryLevelData implements ServerLevelData {
    private final String levelName;
    private final boolean hardcore;
    private GameType gameType;
    private Difficulty difficulty;
    /**
     * Nothing here sets this flag, so it stays false, unlike the game's class, which has
     * setDifficultyLocked.
     */
    private boolean difficultyLocked;
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    private float spawnAngle;
    private long gameTime, dayTime;
    private WorldBorder.Settings worldBorder = WorldBorder.Settings.DEFAULT;

    public PrimaryLevelData(String levelName, GameType gameType, Difficulty difficulty, boolean hardcore) {
        this.levelName = levelName; this.gameType = gameType; this.difficulty = difficulty; this.hardcore = hardcore;
    }

    @Override public String getLevelName() { return levelName; }
    @Override public BlockPos getSpawnPos() { return spawnPos; }
    @Override public float getSpawnAngle() { return spawnAngle; }
    @Override public void setSpawn(BlockPos pos, float angle) { spawnPos = pos.immutable(); spawnAngle = angle; }
    @Override public long getGameTime() { return gameTime; }
    @Override public long getDayTime() { return dayTime; }
    @Override public void setGameTime(long time) { gameTime = time; }
    @Override public void setDayTime(long time) { dayTime = time; }
    @Override public boolean isHardcore() { return hardcore; }
    @Override public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    @Override public boolean isDifficultyLocked() { return difficultyLocked; }
    @Override public GameType getGameType() { return gameType; }
    @Override public void setGameType(GameType type) { gameType = type; }
    @Override public WorldBorder.Settings getWorldBorder() { return worldBorder; }
    @Override public void setWorldBorder(WorldBorder.Settings settings) { worldBorder = settings; }
}
