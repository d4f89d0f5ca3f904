// Stand-in for WorldEdit's BlockStateHolder: only what swpm calls.
package com.sk89q.worldedit.world.block;

public interface BlockStateHolder<B extends BlockStateHolder<B>> {
    BlockType getBlockType();
    BlockState toImmutableState();
}
