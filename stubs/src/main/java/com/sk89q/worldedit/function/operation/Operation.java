// Stand-in for WorldEdit's Operation: only what swpm calls. A step of work; resume() does it and returns the next step or null.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;
import javax.annotation.Nullable;

public interface Operation {
    @Nullable Operation resume() throws WorldEditException;
}
