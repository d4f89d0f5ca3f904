/*
 * Tracks on-duty players as an ordered list of UUIDs, persisted as a plain UUID list. The shared
 * instance is reached through the server-management attachment on the overworld. Going on or off
 * duty updates the list, refreshes names and the command tree, logs, informs VanishManager and
 * announces the change. Logout and startup cleanup remove entries without an announcement.
 */
package com.syveza.swpm.management.duty;

import com.syveza.swpm.key.KeyPermissions;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.report.ReportManager;
import com.syveza.swpm.management.vanish.VanishManager;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.registry.CapabilitySetup;
import com.syveza.swpm.utilities.MessageBuilder;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class OnDutyManager
{

	/**
	 * Decoding goes through the constructor, so duplicates in saved data are dropped; encoding
	 * hands back the live list.
	 */
	public static final Codec<OnDutyManager> CODEC = UUIDUtil.CODEC.listOf()
			.xmap(OnDutyManager::new, OnDutyManager::getPlayersOnDuty);

	private final List<UUID> playersOnDuty;

	/**
	 * The LinkedHashSet drops repeated UUIDs but keeps first-seen order, so [a, b, a] becomes [a,
	 * b]. The ArrayList copy keeps the list mutable.
	 */
	public OnDutyManager(Collection<UUID> playersOnDuty) {this.playersOnDuty = new ArrayList<>(new LinkedHashSet<>(playersOnDuty));}

	public static OnDutyManager of(MinecraftServer server)
	{
		return server.overworld().getData(AttachmentSetup.SERVER_MANAGEMENT).getOnDutyManager();
	}

	public boolean putOnDuty(ServerPlayer player)
	{
		// Fetched up front because its name colour styles the announcement.
		var perms = player.getCapability(CapabilitySetup.KEY_PERMISSIONS);
		// A player already on duty only gets a red message, and the call returns false with no
		// state change.
		if (isOnDuty(player)) {
			new MessageBuilder().text("You are already on duty.").red().send(player);

			return false;
		}

		playersOnDuty.add(player.getUUID());
		// These refreshes run after the list is updated, so they read the new duty state.
		player.refreshDisplayName();
		player.refreshTabListName();
		player.getServer().getCommands().sendCommands(player);
		SwpmLog.write(LogType.DUTY, SwpmLog.name(player) + " went on duty", player);
		VanishManager.onPermissionsChanged(player, "they went on duty");

		var message = Component.literal(player.getGameProfile().getName() + " is now ON duty.")
				.withStyle(Style.EMPTY.withBold(true).withColor(perms.getNameColor()));
		// A vanished player's announcement goes only to those who can see them; otherwise the
		// whole server sees it.
		if (VanishManager.isVanished(player)) {
			VanishManager.tellViewers(player, message);
		} else {
			player.getServer().getPlayerList().broadcastSystemMessage(message, false);
		}

		// Remind the newly on-duty player about open reports.
		ReportManager.remindOpenReports(player);

		return true;
	}

	public boolean takeOffDuty(ServerPlayer player)
	{
		var perms = player.getCapability(CapabilitySetup.KEY_PERMISSIONS);
		if (!isOnDuty(player)) {
			new MessageBuilder().text("You are not on duty.").red().send(player);

			return false;
		}

		// removeIf removes every entry with this UUID, not just the first.
		playersOnDuty.removeIf(id -> id.equals(player.getUUID()));
		player.refreshDisplayName();
		player.refreshTabListName();
		player.getServer().getCommands().sendCommands(player);
		SwpmLog.write(LogType.DUTY, SwpmLog.name(player) + " went off duty", player);
		VanishManager.onPermissionsChanged(player, "they went off duty");

		// Unlike going on duty, the off-duty message is always broadcast to the full player list.
		player.getServer().getPlayerList().broadcastSystemMessage(Component.literal(
								player.getGameProfile().getName() + " is now OFF duty.")
						.withStyle(Style.EMPTY.withBold(true).withColor(perms.getNameColor())),
				false);

		return true;
	}

	public void takeOffDutyOnLogout(ServerPlayer player)
	{
		// Runs silently, with no refresh or announcement, and logs only if the player was actually
		// listed.
		if (playersOnDuty.removeIf(id -> id.equals(player.getUUID()))) {
			SwpmLog.write(LogType.DUTY, SwpmLog.name(player) + " logged out while on duty, duty turned off", player);
		}
	}

	/**
	 * Clears entries restored from saved data. A count of 1 logs "player" and 2 logs "players".
	 */
	public void clearLeftoverDuty()
	{
		if (!playersOnDuty.isEmpty()) {
			int count = playersOnDuty.size();
			SwpmLog.write(LogType.DUTY, "Turned off duty for " + count + (count == 1 ? " player" : " players") +
					" still on duty from the last run");
			playersOnDuty.clear();
		}
	}

	public boolean isOnDuty(Player player)
	{
		return playersOnDuty.contains(player.getUUID());
	}

	/**
	 * Used only by CODEC for encoding.
	 */
	private List<UUID> getPlayersOnDuty()
	{
		return playersOnDuty;
	}

	public void list(ServerPlayer player)
	{
		var server = player.getServer();

		// hide players which the caller can't see through vanish
		var onDuty = playersOnDuty.stream().filter(id -> server.getPlayerList().getPlayer(id) != null &&
																VanishManager.canSee(player,
																		server.getPlayerList()
																				.getPlayer(id))).toList();

		new MessageBuilder().text("Currently " + onDuty.size() + " players on duty.").send(player);

		if (onDuty.isEmpty()) { return; }

		var message = new MessageBuilder();
		// A separator follows every name except the last; three names get two commas.
		for (int i = 0; i < onDuty.size(); i++) {
			var id = onDuty.get(i);
			var playerOnDuty = server.getPlayerList().getPlayer(id);
			KeyPermissions perms = playerOnDuty.getCapability(CapabilitySetup.KEY_PERMISSIONS);
			message.text(playerOnDuty.getDisplayName()).bold();

			// Colour is applied only when the player has a name colour set.
			if (perms.getNameColor() != null) {
				message.color(perms.getNameColor());
			}

			if (i < onDuty.size() - 1) {
				message.text(", ");
			}
		}

		message.send(player);
	}
}
