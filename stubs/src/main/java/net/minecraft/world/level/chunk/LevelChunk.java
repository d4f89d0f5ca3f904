// Stand-in for the game's LevelChunk: only what swpm calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level.getMinBuildHeight(), level.getHeight());
        this.level = level;
    }

    public Level getLevel() { return level; }

    /** Puts the state in and runs the old state's onRemove and the new one's onPlace; null when nothing changed. */
    @Nullable public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        BlockState old = sections[getSectionIndex(pos.getY())].setBlockState(pos.getX(), pos.getY(), pos.getZ(), state);
        if (old == state) return null;
        if (!level.isClientSide) old.onRemove(level, pos, state, moved);
        if (!level.isClientSide) state.onPlace(level, pos, old, moved);
        return old;
    }
}
