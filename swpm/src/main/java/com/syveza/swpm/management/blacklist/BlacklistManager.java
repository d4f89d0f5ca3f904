/*
 * Static helpers for the item blacklist, which is kept in the server config as a list of item-id
 * strings. add and remove edit a copy of that list, log the action, and write the copy back. They
 * then send every player a packet carrying only the changed id, flagged true for an addition and
 * false for a removal.
 */
package com.syveza.swpm.management.blacklist;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.network.CBBlacklistSync;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public final class BlacklistManager
{

	private BlacklistManager()
	{
	}

	public static boolean isBlacklistedFor(ItemStack stack, ServerPlayer player)
	{
		// An item blocks a player only when the config lists it and the player lacks the bypass
		// permission.
		return ServerConfigs.isItemBlacklisted(stack) && !Keys.hasPermission(player, Perms.BYPASS_BLACKLIST);
	}

	public static boolean add(ResourceLocation itemId, ServerPlayer src)
	{
		List<String> list = new ArrayList<>(ServerConfigs.blacklistItemIds.get());
		// A duplicate id returns false before any log, save or packet.
		if (list.contains(itemId.toString())) { return false; }

		list.add(itemId.toString());
		SwpmLog.write(SwpmLog.with(LogType.LOCKS, SwpmLog.actionTypes(src)),
				SwpmLog.name(src) + " added " + itemId + " to the blacklist", src);
		ServerConfigs.setBlacklistItemIds(list);
		PacketDistributor.sendToAllPlayers(new CBBlacklistSync(true, List.of(itemId.toString())));
		return true;
	}

	public static boolean remove(ResourceLocation itemId, ServerPlayer src)
	{
		List<String> list = new ArrayList<>(ServerConfigs.blacklistItemIds.get());
		// If the id is absent this returns false and nothing is logged, saved or sent.
		if (!list.remove(itemId.toString())) { return false; }

		SwpmLog.write(SwpmLog.with(LogType.LOCKS, SwpmLog.actionTypes(src)),
				SwpmLog.name(src) + " removed " + itemId + " from the blacklist", src);
		ServerConfigs.setBlacklistItemIds(list);
		PacketDistributor.sendToAllPlayers(new CBBlacklistSync(false, List.of(itemId.toString())));
		return true;
	}
}
