/*
 * Defines an item that only weapon-category enchantments can be applied to at the table. Its left
 * click on a non-player entity that passes the m_21609_() check, while player.f_19853_.f_46443_ is
 * false, calls m_20225_(true) then m_6074_(). It then returns true, so Forge skips the normal
 * attack.
 */
package com.syveza.swpm.common.item;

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
        return enchantment.f_44672_ == EnchantmentCategory.WEAPON;
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Players are excluded outright, and every other case falls through to the default Forge
        // handling.
        if (entity.m_6095_().m_20674_().m_21609_() && !player.f_19853_.f_46443_ && !(entity instanceof Player)) {
            entity.m_20225_(true);
            entity.m_6074_();
            return true;
        }

        return super.onLeftClickEntity(stack, player, entity);
    }
}
