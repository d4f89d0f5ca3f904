/*
 * Contract for checking, adding and removing item blacklist entries. Each call names the server
 * player it concerns and returns a boolean result.
 */
package com.syveza.swpm.management.blacklist;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public interface IBlacklistManager {


    boolean isItemBlacklisted(ItemStack stack, ServerPlayer player);

    boolean blacklistItem(ResourceLocation item, ServerPlayer player);

    boolean removeItemFromBlacklist(ResourceLocation item, ServerPlayer player);
}
