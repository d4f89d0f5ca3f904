// Stand-in for WorldEdit's Extent: only what swpm calls. Something blocks are read from and set in.
package com.sk89q.worldedit.extent;

import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockState;
import com.sk89q.worldedit.world.block.BlockStateHolder;
import javax.annotation.Nullable;

public interface Extent {
    BlockState getBlock(BlockVector3 position);
    <B extends BlockStateHolder<B>> boolean setBlock(BlockVector3 position, B block) throws WorldEditException;
    /** What is left to do when the edit is done; null for nothing. */
    @Nullable default Operation commit() { return null; }
}
