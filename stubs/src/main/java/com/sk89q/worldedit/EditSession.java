// Stand-in for WorldEdit's EditSession: only what swpm calls, and setBlocks for the launcher's //set. Its extent
// chain is the world wrapped by whatever EditSessionEvent listeners set, stage by stage; close() commits every extent.
package com.sk89q.worldedit;

import com.sk89q.worldedit.event.extent.EditSessionEvent;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;
import com.sk89q.worldedit.world.block.BlockStateHolder;
import javax.annotation.Nullable;

public class EditSession implements Extent, AutoCloseable {
    private final Extent extent;

    EditSession(World world, @Nullable Actor actor) {
        Extent extent = world;
        for (Stage stage : Stage.values()) {
            EditSessionEvent event = new EditSessionEvent(world, actor, extent, stage);
            WorldEdit.getInstance().getEventBus().post(event);
            extent = event.getExtent();
        }
        this.extent = extent;
    }

    @Override public BlockState getBlock(BlockVector3 position) { return extent.getBlock(position); }
    @Override public <B extends BlockStateHolder<B>> boolean setBlock(BlockVector3 position, B block) throws WorldEditException { return extent.setBlock(position, block); }

    /** Sets every block of the region (its box, corners included) through the extent chain; returns how many changed. */
    public <B extends BlockStateHolder<B>> int setBlocks(Region region, B block) throws WorldEditException {
        // Walks the bounding box, so a non-cuboid region also gets blocks outside it; WorldEdit
        // visits only the region's points.
        BlockVector3 min = region.getMinimumPoint(), max = region.getMaximumPoint();
        int changed = 0;
        for (int x = min.x(); x <= max.x(); x++)
            for (int y = min.y(); y <= max.y(); y++)
                for (int z = min.z(); z <= max.z(); z++)
                    if (setBlock(BlockVector3.at(x, y, z), block)) changed++;
        return changed;
    }

    @Override public void close() {
        try {
            for (Operation op = extent.commit(); op != null; op = op.resume()) {}
        } catch (WorldEditException e) {
            throw new IllegalStateException(e);
        }
    }

    /** In the order the chain wraps the world, innermost first. */
    public enum Stage { BEFORE_CHANGE, BEFORE_REORDER, BEFORE_HISTORY }
}
