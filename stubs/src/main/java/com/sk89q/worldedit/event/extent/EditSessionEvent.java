// Stand-in for WorldEdit's EditSessionEvent: only what swpm calls. Posted per stage while an edit
// session is built; a listener may wrap the extent.
package com.sk89q.worldedit.event.extent;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.world.World;
import javax.annotation.Nullable;

public class EditSessionEvent {
    @Nullable private final World world;
    @Nullable private final Actor actor;
    private final EditSession.Stage stage;
    private Extent extent;

    public EditSessionEvent(@Nullable World world, @Nullable Actor actor, Extent extent, EditSession.Stage stage) {
        this.world = world;
        this.actor = actor;
        this.extent = extent;
        this.stage = stage;
    }

    @Nullable public World getWorld() { return world; }
    @Nullable public Actor getActor() { return actor; }
    public EditSession.Stage getStage() { return stage; }
    public Extent getExtent() { return extent; }
    /**
     * A null extent is kept here; WorldEdit's setter rejects it.
     */
    public void setExtent(Extent extent) { this.extent = extent; }
}
