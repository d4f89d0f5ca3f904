// Stand-in for WorldEdit's AbstractDelegateExtent: only what swpm calls. Passes everything to the
// extent it wraps; on commit, its own commitBefore() work runs before the wrapped extent's.
package com.sk89q.worldedit.extent;

import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockState;
import com.sk89q.worldedit.world.block.BlockStateHolder;
import javax.annotation.Nullable;

public abstract class AbstractDelegateExtent implements Extent {
    private final Extent extent;

    protected AbstractDelegateExtent(Extent extent) { this.extent = extent; }

    @Override public BlockState getBlock(BlockVector3 position) { return extent.getBlock(position); }
    @Override public <B extends BlockStateHolder<B>> boolean setBlock(BlockVector3 position, B block) throws WorldEditException { return extent.setBlock(position, block); }

    @Nullable protected Operation commitBefore() { return null; }

    @Override @Nullable public final Operation commit() {
        Operation ours = commitBefore(), theirs = extent.commit();
        return ours == null ? theirs : theirs == null ? ours : then(ours, theirs);
    }

    private static Operation then(Operation first, Operation next) {
        return () -> {
            Operation rest = first.resume();
            return rest == null ? next : then(rest, next);
        };
    }
}
