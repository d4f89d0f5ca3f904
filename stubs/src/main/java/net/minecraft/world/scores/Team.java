// Stand-in for the game's Team: only what swpm calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class Team {
    public abstract String getName();
    public abstract MutableComponent getFormattedName(Component name);
    public abstract boolean isAllowFriendlyFire();
}
