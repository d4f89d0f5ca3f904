// Stand-in for the game's LevelChunk: only what swpm calls.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level.getMinBuildHeight(), level.getHeight());
        this.level = level;
    }

    public Level getLevel() { return level; }
    @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Puts the state in and runs the old state's onRemove and the new one's onPlace; null when nothing changed. */
    @Nullable public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        BlockState old = sections[getSectionIndex(pos.getY())].setBlockState(pos.getX(), pos.getY(), pos.getZ(), state);
        if (old == state) return null;
        if (!level.isClientSide) old.onRemove(level, pos, state, moved);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity gone = blockEntities.remove(pos);
            if (gone != null) gone.setRemoved();
            // In this stub the new block entity exists before onPlace runs; the game's chunk runs
            // onPlace first and only then creates the block entity.
            if (state.getBlock() instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(pos, state);
                if (be != null) { be.setLevel(level); blockEntities.put(pos, be); }
            }
        } else if (blockEntities.get(pos) != null) blockEntities.get(pos).setBlockState(state);
        if (!level.isClientSide) state.onPlace(level, pos, old, moved);
        return old;
    }
}
