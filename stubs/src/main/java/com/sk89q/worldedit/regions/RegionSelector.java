// Stand-in for WorldEdit's RegionSelector: only what swpm calls.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.IncompleteRegionException;

public interface RegionSelector {
    boolean isDefined();
    Region getRegion() throws IncompleteRegionException;
}
