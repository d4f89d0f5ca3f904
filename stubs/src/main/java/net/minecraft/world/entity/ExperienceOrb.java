// Stand-in for the game's ExperienceOrb: only what swpm calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

public class ExperienceOrb extends Entity {
    public int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }
    public ExperienceOrb(Level level, double x, double y, double z, int value) { this(EntityType.EXPERIENCE_ORB, level); setPos(x, y, z); this.value = value; }

    public int getValue() { return value; }

    /** A player touching the orb takes its experience unless PlayerXpEvent.PickupXp is cancelled. */
    public void playerTouch(Player player) {
        if (isRemoved() || NeoForge.EVENT_BUS.post(new PlayerXpEvent.PickupXp(player, this)).isCanceled()) return;
        player.giveExperiencePoints(value);
        discard();
    }
}
