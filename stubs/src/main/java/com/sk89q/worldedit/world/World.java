// Stand-in for WorldEdit's World: only what swpm calls.
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.extent.Extent;

public interface World extends Extent {}
