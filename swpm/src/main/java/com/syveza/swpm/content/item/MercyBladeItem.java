/*
 * A weapon that, on a left click, removes a non-player entity outright instead of damaging it,
 * once the entity's category passes m_21609_() and player.f_19853_.f_46443_ is false. Entity types
 * in the mercy_blade_limit tag are only removed for players holding the CAN_MURDER permission, and
 * every removal is logged with both names and the position.
 */
package com.syveza.swpm.content.item;

import com.syveza.swpm.SWPM;
import com.syveza.swpm.content.registry.TagSetup;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class MercyBladeItem extends Item {

    public MercyBladeItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_6473_() {
        return 5;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Only enchantments whose category is WEAPON are accepted at the table.
        return enchantment.f_44672_ == EnchantmentCategory.WEAPON;
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Failing any of the three checks (category, the f_46443_ flag, or the target being a
        // Player) falls back to the default left-click handling.
        if (entity.m_6095_().m_20674_().m_21609_() && !player.f_19853_.f_46443_ && !(entity instanceof Player)) {

            if (entity.m_6095_().m_204039_(TagSetup.Entities.MERCY_BLADE_LIMIT)) {
                // Without CAN_MURDER a tagged entity gets the default handling and none of the
                // removal below runs.
                if (!Keys.hasPermission(player, Perms.CAN_MURDER)) return super.onLeftClickEntity(stack, player, entity);
            }
            // m_20225_(true) is applied before m_6074_() so the flag is already set on the entity
            // when it is removed.
            entity.m_20225_(true);
            entity.m_6074_();
            SWPM.LOGGER.info("[Mercy Blade] {} was killed by {} at {}", entity.m_5446_().getString(), player.m_5446_().getString(), entity.m_142538_());
            // Returning true tells Forge to stop the normal attack, so no damage is dealt on top
            // of the removal.
            return true;
        }

        return super.onLeftClickEntity(stack, player, entity);
    }
}
