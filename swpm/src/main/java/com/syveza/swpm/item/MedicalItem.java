/*
 * Heals living entities by a fixed amount set per item, either by using it on another non-monster
 * that is hurt or by holding use on oneself until the use finishes. Each successful heal consumes
 * one item. Both paths go through applyHealing, which adds the health and, on the client side
 * only, spawns particles.
 */
package com.syveza.swpm.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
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

    private final float heal;
    public MedicalItem(Properties properties, float heal) {
        super(properties);
        this.heal = heal;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {

        // Monsters and entities already at full health are passed over, so no item is spent on
        // them.
        if (entity instanceof Monster || entity.getHealth() >= entity.getMaxHealth()) {
            return InteractionResult.PASS;
        }

        applyHealing(this.heal, entity.level(), entity);

        stack.shrink(1);

        return InteractionResult.SUCCESS;
    }

    @Override
    public int getUseDuration(ItemStack pStack, LivingEntity pEntity) {
        // Use lasts 20 ticks before finishUsingItem runs.
        return 20;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack pStack) {
        return UseAnim.BOW;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {

        applyHealing(this.heal, level, entity);

        stack.shrink(1);

        return stack;
    }

    public static void applyHealing(float healAmount, LevelAccessor world, LivingEntity entity) {
        entity.heal(healAmount);

        RandomSource rand = entity.getRandom();

        if (world.isClientSide()) {
            // Particle count is twice the rounded heal: a heal of 2.5 rounds to 3 and spawns 6
            // particles, and a heal under 0.5 spawns none.
            int times = 2 * Math.round(healAmount);
            for (int i = 0; i < times; i++) {

                double motionX = rand.nextGaussian() * 0.02D;
                double motionY = rand.nextGaussian() * 0.02D;
                double motionZ = rand.nextGaussian() * 0.02D;

                world.addParticle(ParticleTypes.HAPPY_VILLAGER, entity.getRandomX(1.0D), entity.getRandomY() + 0.5D, entity.getRandomZ(1.0D), motionX, motionY, motionZ);

            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Use only starts when the player is hurt, so on this path finishUsingItem never runs for
        // a player at full health.
        if (player.getHealth() < player.getMaxHealth()) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(player.getItemInHand(hand));
        }
        return InteractionResultHolder.fail(player.getItemInHand(hand));
    }
}
