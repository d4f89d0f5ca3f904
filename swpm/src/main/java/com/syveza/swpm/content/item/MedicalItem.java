/*
 * Heals by a fixed amount, either on another entity through m_6880_ or on the user through the
 * m_7203_ and m_5922_ pair. Both paths go through the static applyHealing, which adds health with
 * m_5634_ and spawns particles only where world.m_5776_() is true, and each path then shrinks the
 * stack by one.
 */
package com.syveza.swpm.content.item;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class MedicalItem extends Item {

    /**
     * Amount passed to applyHealing on both paths; ItemSetup creates BANDAGE, SALVE and
     * MEDICATED_BANDAGE with 2, 4 and 6.
     */
    private final float heal;
    public MedicalItem(Properties properties, float heal) {
        super(properties);
        this.heal = heal;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Monsters get PASS, so the stack is never spent on them.
        if (!(target instanceof Monster)) {
            // A target whose m_21223_() is not below m_21233_() also falls through to PASS, so
            // nothing is used up on it.
            if (target.m_21223_() < target.m_21233_()) {
                applyHealing(heal, target.m_183503_(), target);
                stack.m_41774_(1);
                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 20;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        applyHealing(heal, level, entity);
        // The stack is shrunk after healing, not before, so the heal happens even when this is the
        // last item.
        stack.m_41774_(1);
        // The same stack object is returned; when the count was 1 it is now empty.
        return stack;
    }

    public static void applyHealing(float healAmount, LevelAccessor world, LivingEntity entity) {
        entity.m_5634_(healAmount);

        Random rand = entity.m_21187_();

        if (world.m_5776_()) {
            // Particle count is twice the rounded heal: 2.0 gives 4, 4.0 gives 8 and 6.0 gives 12,
            // while a heal below 0.5 rounds to 0 and spawns none.
            int healCount = Math.round(healAmount);
            healCount *= 2;

            for(int i = 0; i < healCount; i++) {
                // Gaussian speeds with a standard deviation of 0.02 scatter the particles only
                // slightly.
                double motionX = rand.nextGaussian() * 0.02D;
                double motionY = rand.nextGaussian() * 0.02D;
                double motionZ = rand.nextGaussian() * 0.02D;
                world.m_7106_(ParticleTypes.f_123748_, entity.m_20208_(1.0D), entity.m_20187_() + 0.5D, entity.m_20262_(1.0D), motionX, motionY, motionZ);
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // m_6672_ is only started when the player's m_21223_() is below m_21233_(); otherwise the
        // stack is returned through m_19100_ and nothing is consumed.
        if (player.m_21223_() < player.m_21233_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(player.m_21120_(hand));
        } else {
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }
    }
}
