// Stand-in for the game's TransparentBlock: only what swpm calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) { super(properties); }

    @Override protected boolean skipRendering(BlockState state, BlockState adjacent, Direction side) {
        return adjacent.is(this) || super.skipRendering(state, adjacent, side);
    }
}
