/*
 * Defines a blade that instantly kills passive mobs on left-click and logs each kill; any other
 * target gets normal attack handling. It can be enchanted only with Looting. Before the lethal hit
 * the target is silenced and that state is sent to tracking clients. A target that survives gets
 * its earlier silence state back.
 */
package com.syveza.swpm.item;

import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.registry.TagSetup;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class MercyBladeItem extends Item {
    public MercyBladeItem(Properties properties) {
        super(properties);
    }

    /**
     * supportsEnchantment and isPrimaryItemFor below both accept only Looting, so this value only
     * matters when Looting is rolled.
     */
    @Override
    public int getEnchantmentValue() {
        return 5;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return true;
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return enchantment.is(Enchantments.LOOTING);
    }

    @Override
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
        return enchantment.is(Enchantments.LOOTING);
    }

    /**
     * A target qualifies only if it is a Mob, is not an Enemy, has a friendly category, and its
     * type is not in the immune tag. A zombie fails the Enemy check, while a cow passes unless
     * tagged.
     */
    public static boolean canMercyKill(Entity entity) {
        return entity instanceof Mob && !(entity instanceof Enemy) && entity.getType().getCategory().isFriendly() && !entity.getType().is(TagSetup.Entities.MERCY_BLADE_IMMUNE);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Runs only on the server. Elsewhere, and for targets that don't qualify, super handles
        // the click.
        if (canMercyKill(entity) && player.level() instanceof ServerLevel level) {
            boolean wasSilent = entity.isSilent();
            entity.setSilent(true);

            // Push the silenced state to clients before the killing blow so no hurt/death sound plays
            List<SynchedEntityData.DataValue<?>> dirtyValues = entity.getEntityData().packDirty();
            // packDirty returns null when nothing is dirty, for example when the entity was
            // already silent, so no packet is sent.
            if (dirtyValues != null) {
                level.getChunkSource().broadcast(entity, new ClientboundSetEntityDataPacket(entity.getId(), dirtyValues));
            }

            // Float.MAX_VALUE is meant to exceed any health, but hurt can still be refused, for
            // example for an invulnerable entity, hence the isAlive check.
            entity.hurt(player.damageSources().playerAttack(player), Float.MAX_VALUE);
            if (entity.isAlive()) {
                entity.setSilent(wasSilent);
            } else {
                SwpmLog.write(SwpmLog.actionTypes(player), SwpmLog.name(player) + " killed " + SwpmLog.name(entity) + " with the Mercy Blade", player, entity);
            }

            // Returning true cancels the normal attack, so the player's usual damage and knockback
            // are not added on top.
            return true;
        }

        return super.onLeftClickEntity(stack, player, entity);
    }
}
