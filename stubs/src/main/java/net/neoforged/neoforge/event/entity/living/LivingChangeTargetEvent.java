// Stand-in for NeoForge's LivingChangeTargetEvent: a mob is about to pick a new target; cancelling keeps the old one.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

import org.jetbrains.annotations.Nullable;

public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
    private final @Nullable LivingEntity originalTarget;
    private @Nullable LivingEntity newTarget;

    /**
     * No target type is kept, unlike NeoForge's event, which tells mob-goal targeting from
     * brain-behavior targeting.
     */
    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity originalTarget) {
        super(entity);
        this.originalTarget = originalTarget;
        this.newTarget = originalTarget;
    }

    public @Nullable LivingEntity getNewAboutToBeSetTarget() {
        return newTarget;
    }

    public void setNewAboutToBeSetTarget(@Nullable LivingEntity target) {
        newTarget = target;
    }

    public @Nullable LivingEntity getOriginalAboutToBeSetTarget() {
        return originalTarget;
    }
}
