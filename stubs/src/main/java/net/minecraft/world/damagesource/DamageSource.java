// Stand-in for the game's DamageSource: only what swpm calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    @Nullable private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity causingEntity) { this.msgId = msgId; this.causingEntity = causingEntity; }

    @Nullable public Entity getEntity() { return causingEntity; }
}
