// Stand-in for NeoForge's LivingEvent: events about a living entity.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.EntityEvent;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEvent extends EntityEvent {
    protected LivingEvent(LivingEntity entity) {
        super(entity);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    /** How well the entity can be seen by a looking mob; the game multiplies its detection range by the result. */
    public static class LivingVisibilityEvent extends LivingEvent {
        private final @Nullable Entity lookingEntity;
        private double visibilityModifier;

        public LivingVisibilityEvent(LivingEntity entity, @Nullable Entity lookingEntity, double originalMultiplier) {
            super(entity);
            this.lookingEntity = lookingEntity;
            this.visibilityModifier = originalMultiplier;
        }

        public void modifyVisibility(double factor) {
            visibilityModifier *= factor;
        }

        public double getVisibilityModifier() {
            return visibilityModifier;
        }

        public @Nullable Entity getLookingEntity() {
            return lookingEntity;
        }
    }
}
