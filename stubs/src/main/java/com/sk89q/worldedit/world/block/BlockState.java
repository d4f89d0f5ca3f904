// Stand-in for WorldEdit's BlockState: only what swpm calls. Wraps the game's block state.
package com.sk89q.worldedit.world.block;

import net.minecraft.core.registries.BuiltInRegistries;

public final class BlockState implements BlockStateHolder<BlockState> {
    private final net.minecraft.world.level.block.state.BlockState state;

    public BlockState(net.minecraft.world.level.block.state.BlockState state) { this.state = state; }

    public net.minecraft.world.level.block.state.BlockState state() { return state; }
    /**
     * Makes a new BlockType on each call; WorldEdit shares one per block.
     */
    @Override public BlockType getBlockType() { return new BlockType(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()); }
    @Override public BlockState toImmutableState() { return this; }
}
