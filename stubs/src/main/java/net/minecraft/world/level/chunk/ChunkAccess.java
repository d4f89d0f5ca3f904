// Stand-in for the game's ChunkAccess: only what swpm calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess {
    protected final ChunkPos chunkPos;
    protected final LevelChunkSection[] sections;
    private final int minSection;

    protected ChunkAccess(ChunkPos pos, int minY, int height) {
        chunkPos = pos;
        minSection = minY >> 4;
        sections = new LevelChunkSection[height >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public ChunkPos getPos() { return chunkPos; }
    public LevelChunkSection[] getSections() { return sections; }
    public int getMinSection() { return minSection; }
    public int getSectionIndex(int y) { return (y >> 4) - minSection; }
    public int getSectionYFromSectionIndex(int index) { return index + minSection; }

    public BlockState getBlockState(BlockPos pos) {
        // A y outside the chunk's height throws here; the game's chunk gives air for such a y.
        return sections[getSectionIndex(pos.getY())].getBlockState(pos.getX(), pos.getY(), pos.getZ());
    }
}
