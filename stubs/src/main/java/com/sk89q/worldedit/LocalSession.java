// Stand-in for WorldEdit's LocalSession: only what swpm calls. One player's selection and edit sessions.
package com.sk89q.worldedit;

import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.neoforge.NeoForgePlayer;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.world.World;
import javax.annotation.Nullable;

public class LocalSession {
    @Nullable private RegionSelector selector;
    @Nullable private World selectorWorld;

    public void setRegionSelector(World world, RegionSelector selector) { this.selectorWorld = world; this.selector = selector; }

    public boolean isSelectionDefined(World world) { return selector != null && world.equals(selectorWorld) && selector.isDefined(); }

    public Region getSelection(World world) throws IncompleteRegionException {
        if (selector == null || !world.equals(selectorWorld)) throw new IncompleteRegionException();
        return selector.getRegion();
    }

    /** An edit session in the actor's world (a player). */
    public EditSession createEditSession(Actor actor) { return new EditSession(((NeoForgePlayer) actor).getWorld(), actor); }
}
