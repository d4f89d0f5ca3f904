/*
 * Implements an item that passes a fixed heal amount to applyHealing and takes one from the stack.
 * Used on another entity that is not a Monster, it acts at once. Used on oneself, it starts only
 * when m_7203_ calls m_6672_, and m_5922_ then applies the same amount. Both paths require
 * m_21223_() to be below m_21233_().
 */
package com.syveza.swpm.common.item;

import java.util.Random;

import javax.annotation.Nonnull;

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
     * Passed to applyHealing and from there to m_5634_; ModItems supplies 2.0F, 4.0F or 6.0F.
     */
    private final float heal;

    public MedicalItem(Properties properties, float heal) {
        super(properties);
        this.heal = heal;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        // Monsters are never handled here, and an entity whose m_21223_() already equals or
        // exceeds m_21233_() gets PASS with the stack left untouched.
        if (!(entity instanceof Monster) && entity.m_21223_() < entity.m_21233_()) {
            applyHealing(heal, entity.m_183503_(), entity);
            stack.m_41774_(1);
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 20;
    }

    @Nonnull
    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Nonnull
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        applyHealing(this.heal, level, entity);
        stack.m_41774_(1);
        return stack;
    }

    /**
     * Passes healAmount to m_5634_. Only when world.m_5776_() is true does it spawn twice the
     * rounded amount of f_123748_ particles: 2.0F gives 4, 6.0F gives 12, and 0.4F rounds to 0 so
     * none appear.
     */
    public static void applyHealing(float healAmount, LevelAccessor world, LivingEntity entity) {
        entity.m_5634_(healAmount);

        // Heal particles
        Random rand = entity.m_21187_();
        if (world.m_5776_()) {
            int times = 2 * Math.round(healAmount);
            for (int i = 0; i < times; i++) {
                // Each axis gets Gaussian noise scaled by 0.02, so particles drift slowly in
                // random directions from 0.5 above m_20187_().
                double motionX = rand.nextGaussian() * 0.02D;
                double motionY = rand.nextGaussian() * 0.02D;
                double motionZ = rand.nextGaussian() * 0.02D;
                world.m_7106_(ParticleTypes.f_123748_, entity.m_20208_(1.0D), entity.m_20187_() + 0.5D, entity.m_20262_(1.0D), motionX, motionY, motionZ);
            }
        }
    }

    @Nonnull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // When m_21223_() is at or above m_21233_(), the stack in the hand is returned through
        // m_19100_ and m_6672_ is not called.
        if (player.m_21223_() < player.m_21233_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(player.m_21120_(hand));
        } else {
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }
    }
}
