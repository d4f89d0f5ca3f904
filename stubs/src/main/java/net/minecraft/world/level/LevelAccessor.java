// Stand-in for the game's LevelAccessor: only what swpm calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import org.jetbrains.annotations.Nullable;

public interface LevelAccessor extends LevelReader {
    LevelData getLevelData();
    @Nullable MinecraftServer getServer();
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    default Difficulty getDifficulty() { return getLevelData().getDifficulty(); }
    default long dayTime() { return getLevelData().getDayTime(); }
}
