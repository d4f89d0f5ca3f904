// Stand-in for the game's LevelChunkSection: only what swpm calls. A 16x16x16 cube of states,
// stored only once something other than air is put in it.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class LevelChunkSection {
    @Nullable private BlockState[] states;
    private int nonEmptyBlockCount;

    public boolean hasOnlyAir() { return nonEmptyBlockCount == 0; }

    public BlockState getBlockState(int x, int y, int z) {
        BlockState s = states == null ? null : states[index(x, y, z)];
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        BlockState old = getBlockState(x, y, z);
        if (states == null) {
            if (state.isAir()) return old;
            states = new BlockState[4096];
        }
        states[index(x, y, z)] = state;
        if (!old.isAir()) nonEmptyBlockCount--;
        if (!state.isAir()) nonEmptyBlockCount++;
        return old;
    }

    public boolean maybeHas(Predicate<BlockState> test) {
        if (test.test(Blocks.AIR.defaultBlockState())) return true;
        if (states != null) for (BlockState s : states) if (s != null && test.test(s)) return true;
        return false;
    }

    /**
     * Coordinates are masked to 0 to 15 here, so world coordinates work too; the game's section
     * expects local ones.
     */
    private static int index(int x, int y, int z) { return (y & 15) << 8 | (z & 15) << 4 | (x & 15); }
}
