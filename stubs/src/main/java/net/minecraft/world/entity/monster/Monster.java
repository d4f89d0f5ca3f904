// Stand-in for the game's Monster: only what swpm calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class Monster extends Mob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /** Hunts the nearest player, neither in creative nor a spectator, within 16 blocks scaled by how visible they are to it. */
    @Override public void tick() {
        super.tick();
        // The game's Monster picks targets through AI goals, not in tick.
        if (getTarget() == null) level().players().stream().filter(p -> !p.isCreative() && !p.isSpectator() && p.distanceToSqr(this) < Math.pow(16 * p.getVisibilityPercent(this), 2))
                .min((a, b) -> Double.compare(a.distanceToSqr(this), b.distanceToSqr(this))).ifPresent(this::setTarget);
    }
}
