// Stand-in for WorldEdit's WorldEditException: only what swpm calls.
package com.sk89q.worldedit;

public abstract class WorldEditException extends Exception {
    protected WorldEditException(String message) { super(message); }
}
