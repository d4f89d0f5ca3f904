// Stand-in for WorldEdit's CuboidRegionSelector: only what swpm calls. Two corners (pos1, pos2); defined once both are set.
package com.sk89q.worldedit.regions.selector;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.world.World;
import javax.annotation.Nullable;

public class CuboidRegionSelector implements RegionSelector {
    @Nullable private final BlockVector3 pos1, pos2;

    /**
     * The world argument is ignored here; WorldEdit's selector keeps it for the region it builds.
     */
    public CuboidRegionSelector(@Nullable World world, @Nullable BlockVector3 pos1, @Nullable BlockVector3 pos2) { this.pos1 = pos1; this.pos2 = pos2; }

    @Override public boolean isDefined() { return pos1 != null && pos2 != null; }
    @Override public Region getRegion() throws IncompleteRegionException {
        if (!isDefined()) throw new IncompleteRegionException();
        return new CuboidRegion(pos1, pos2);
    }
}
