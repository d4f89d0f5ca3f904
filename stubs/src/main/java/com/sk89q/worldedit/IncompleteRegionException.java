// Stand-in for WorldEdit's IncompleteRegionException: only what swpm calls.
package com.sk89q.worldedit;

public class IncompleteRegionException extends WorldEditException {
    public IncompleteRegionException() { super("No complete selection"); }
}
