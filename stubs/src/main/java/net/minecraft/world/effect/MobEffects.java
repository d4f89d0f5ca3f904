// Stand-in for the game's MobEffects: only what swpm calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> SLOW_FALLING = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0xF3CFB9));
}
