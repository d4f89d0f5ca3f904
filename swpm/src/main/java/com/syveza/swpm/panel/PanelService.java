/*
 * Builds the management panel's data packet for a player and carries out the actions that player
 * sends back from the panel. open and refresh both go through buildData, which works out a
 * permission bitmask from the player's command source and uses it to decide which sections (player
 * rosters, reports, blacklist, dimension settings, area locks) are filled or sent empty.
 * handleAction and handleSaveLock take client packets, check the matching permission again, and
 * hand off to the command helpers, config or per-level lock managers. handleAction then always
 * sends a refresh, and handleSaveLock does so once its permission check passes. Gamemode lock
 * edits are logged and synced through the level's server-management attachment.
 */
package com.syveza.swpm.panel;

import com.syveza.swpm.commands.BlacklistSubCommands;
import com.syveza.swpm.commands.BorderSubCommands;
import com.syveza.swpm.commands.FlySubCommands;
import com.syveza.swpm.commands.KeySubCommands;
import com.syveza.swpm.commands.ThruSubCommands;
import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.integrations.worldedit.WorldEditIntegration;
import com.syveza.swpm.item.KeyItem;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.KeyEditing;
import com.syveza.swpm.key.KeyHolder;
import com.syveza.swpm.key.KeyItemMode;
import com.syveza.swpm.key.KeyPermissions;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perm;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.ServerManagement;
import com.syveza.swpm.management.common.Region;
import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.management.gamemodelock.GameModeLock;
import com.syveza.swpm.management.gamemodelock.GameModeLockManager;
import com.syveza.swpm.management.report.ReportManager;
import com.syveza.swpm.management.vanish.VanishManager;
import com.syveza.swpm.network.CBPanelData;
import com.syveza.swpm.network.CBWorldEditSelection;
import com.syveza.swpm.network.SBPanelAction;
import com.syveza.swpm.network.SBSaveLock;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.registry.CapabilitySetup;
import com.google.common.primitives.Ints;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Answers what the management panel needs to show and acts on what the player does there.
 */
public class PanelService {
	/**
	 * Upper bound on a trimmed area lock id, which saveLock enforces together with the rules that
	 * the id is not empty and has no spaces.
	 */
	private static final int MAX_LOCK_ID_LENGTH = 32;

	/** Sends the panel to a player who just opened it. */
	public static void open(ServerPlayer player) {
		// The packet carries open=true, which is the only difference from refresh.
		PacketDistributor.sendToPlayer(player, buildData(player, true));
	}

	/** Sends the panel's rows again after a change was made in it. */
	public static void refresh(ServerPlayer player) {
		PacketDistributor.sendToPlayer(player, buildData(player, false));
	}

	/**
	 * A fresh command source is made for each build, so every permission reflects the player's
	 * current state. Sections the player may not see are sent as empty lists rather than left out,
	 * so the packet always has the same shape.
	 */
	private static CBPanelData buildData(ServerPlayer player, boolean open) {
		CommandSourceStack src = player.createCommandSourceStack();

		// The panel permissions are the permissions the commands ask for, re-checked on every
		// action. Hiding a button only saves a click - the server is what refuses.
		List<String> editableKeys = editableKeys(player);
		// Each check ORs in its flag or 0. For example, a player with only CAN_LIST_KEYS and
		// CAN_VANISH ends with PERM_LIST_KEYS | PERM_VANISH.
		int perms = 0;
		perms |= has(src, Perms.CAN_BE_ON_DUTY) ? CBPanelData.PERM_BE_ON_DUTY : 0;
		perms |= has(src, Perms.CAN_LIST_KEYS) ? CBPanelData.PERM_LIST_KEYS : 0;
		// PERM_EDIT_KEYS does not come from one permission. It is set when at least one key passes
		// the per-key check in editableKeys.
		perms |= !editableKeys.isEmpty() ? CBPanelData.PERM_EDIT_KEYS : 0;
		perms |= has(src, Perms.CAN_GO_THRU) ? CBPanelData.PERM_THRU : 0;
		perms |= has(src, Perms.CAN_GAMEMODE) ? CBPanelData.PERM_GAMEMODE : 0;
		// Changing the blacklist also grants viewing it (256 | 32).
		perms |= has(src, Perms.CAN_BLACKLIST) ? CBPanelData.PERM_VIEW_BLACKLIST | CBPanelData.PERM_BLACKLIST : 0;
		// ORing the view flag a second time changes nothing, so a player with both blacklist
		// permissions ends with the same bits as one with only CAN_BLACKLIST.
		perms |= has(src, Perms.CAN_VIEW_BLACKLIST) ? CBPanelData.PERM_VIEW_BLACKLIST : 0;
		perms |= has(src, Perms.CAN_AREA_BORDER) ? CBPanelData.PERM_AREA_BORDER : 0;
		perms |= has(src, Perms.CAN_DIMENSION_LOCKS) ? CBPanelData.PERM_DIMENSION_LOCKS : 0;
		perms |= has(src, Perms.CAN_VANISH) ? CBPanelData.PERM_VANISH : 0;
		// The reports right comes from ReportManager.canHandle rather than a Perm, which matches
		// the check made by the report actions in handleAction.
		perms |= ReportManager.canHandle(player) ? CBPanelData.PERM_REPORTS : 0;

		OnDutyManager onDuty = OnDutyManager.of(player.server);
		// The list is copied into a new ArrayList so that it can be sorted in place. Both player
		// lists below start from this already filtered list.
		List<ServerPlayer> online = new ArrayList<>(VanishManager.visibleTo(player,
				player.server.getPlayerList().getPlayers()));
		// Names are sorted case-insensitively, so "alex" comes before "Bob", and the on-duty list
		// and the roster share one order.
		online.sort(Comparator.comparing(p -> p.getGameProfile().getName(), String.CASE_INSENSITIVE_ORDER));
		// The on-duty list is built from the filtered online players and is sent whatever the
		// viewer's permissions.
		List<CBPanelData.PanelPlayer> onDutyPlayers = online.stream()
				.filter(onDuty::isOnDuty)
				.map(PanelService::toPanelPlayer)
				.toList();

		// The player roster is only sent to those who may list or edit keys.
		boolean canSeeKeys = (perms & (CBPanelData.PERM_LIST_KEYS | CBPanelData.PERM_EDIT_KEYS)) != 0;
		List<CBPanelData.PanelPlayer> onlinePlayers = canSeeKeys
				? online.stream().map(PanelService::toPanelPlayer).toList()
				: List.of();

		// Reports are only gathered when the viewer may handle them.
		List<CBPanelData.PanelReport> reports = (perms & CBPanelData.PERM_REPORTS) != 0
				? reports(player) : List.of();

		// Policy and lock data are only sent to those who may view or change the matching section.
		List<String> blacklist = (perms & CBPanelData.PERM_VIEW_BLACKLIST) != 0
				? List.copyOf(ServerConfigs.blacklistItemIds.get()) : List.of();
		// Gamemode, area border or dimension lock rights.
		boolean dimLocks = (perms & (CBPanelData.PERM_GAMEMODE | CBPanelData.PERM_AREA_BORDER | CBPanelData.PERM_DIMENSION_LOCKS)) != 0;
		// Any one of the three rights is enough to receive every dimension's difficulty, PvP and
		// gamemode lock settings.
		List<CBPanelData.PanelDimension> dimensionSettings = dimLocks ? dimensionSettings(player) : List.of();
		// Area locks need the gamemode right, which is the same right handleSaveLock and
		// REMOVE_LOCK check.
		List<CBPanelData.PanelAreaLock> areaLocks = (perms & CBPanelData.PERM_GAMEMODE) != 0
				? areaLocks(player) : List.of();

		boolean flyOn = FlySubCommands.isFlyOn(player);
		// The toggle is only offered while fly could also be turned back on afterwards.
		boolean flyAllowed = FlySubCommands.canToggleFly(player)
				&& (flyOn || has(src, Perms.CAN_FLY));
		// Arguments must stay in the order of the CBPanelData constructor. The worldedit flag
		// mirrors the check that sendWorldEditSelection makes before asking the integration for a
		// selection.
		return new CBPanelData(open, perms, onDuty.isOnDuty(player), VanishManager.isVanished(player),
				flyOn, flyAllowed,
				keyIds(player), onDutyPlayers, onlinePlayers, blacklist, dimensions(player),
				borders(player), ServerConfigs.dimensionKeyLockEntries(), dimensionSettings,
				player.server.isPvpAllowed(), ModList.get().isLoaded("worldedit"), areaLocks, editableKeys,
				reports);
	}

	/** Open reports as the panel lists them, with whether target and reporter are online for the viewer. */
	private static List<CBPanelData.PanelReport> reports(ServerPlayer player) {
		// now is read once so that every report is aged against the same instant. Integer division
		// gives whole seconds, so a report made 125,400 ms ago shows as 125.
		long now = System.currentTimeMillis();
		return ReportManager.of(player.server).open().stream()
				.map(report -> {
					// The spot drops the dimension's namespace and keeps the block coordinates,
					// e.g. "the_nether 10 64 -3".
					String spot = report.dimension().location().getPath()
							+ " " + report.pos().getX() + " " + report.pos().getY() + " " + report.pos().getZ();
					return new CBPanelData.PanelReport(report.id(), report.targetName(), report.reporterName(),
							report.message(), (now - report.time()) / 1000L, spot,
							isOnlineFor(player, report.target()), isOnlineFor(player, report.reporter()));
				})
				.toList();
	}

	/** Whether a player is online and visible to the viewer. */
	private static boolean isOnlineFor(ServerPlayer viewer, UUID id) {
		// getPlayer yields null when the player is offline, and canSee additionally hides players
		// the viewer cannot see, so a report row does not reveal them as online.
		ServerPlayer player = viewer.server.getPlayerList().getPlayer(id);
		return player != null && VanishManager.canSee(viewer, player);
	}

	/**
	 * Returns the ids of the keys the player may edit, in Keys.all order. A singleplayer op
	 * bypasses the per-key check entirely.
	 */
	private static List<String> editableKeys(ServerPlayer player) {
		// In singleplayer the op may edit every key.
		boolean singleplayerOp = Keys.isSingleplayerOp(player);
		// The capability is fetched once and passed to every mayEdit call.
		KeyPermissions perms = player.getCapability(CapabilitySetup.KEY_PERMISSIONS);
		return Keys.all().stream()
				.filter(key -> singleplayerOp || KeyEditing.mayEdit(perms, key))
				.map(key -> key.id().toString())
				.toList();
	}

	/**
	 * One entry is made per loaded level. -1 marks both a dimension with no configured difficulty
	 * and a dimension with no gamemode lock, and PvP counts as on unless the config blacklists
	 * that dimension.
	 */
	private static List<CBPanelData.PanelDimension> dimensionSettings(ServerPlayer player) {
		List<CBPanelData.PanelDimension> settings = new ArrayList<>();
		for (ServerLevel level : player.server.getAllLevels()) {
			ResourceLocation id = level.dimension().location();
			Difficulty configured = ServerConfigs.getConfiguredDifficulty(id);
			Optional<GameModeLock> lock = getLockManager(level).getDimensionLock();
			settings.add(new CBPanelData.PanelDimension(id.toString(),
					configured == null ? -1 : configured.getId(),
					level.getDifficulty().getId(),
					!ServerConfigs.isPvpDimensionBlacklisted(id),
					lock.map(l -> l.getGameMode().getId()).orElse(-1),
					lock.map(GameModeLock::allowFlightTrigger).orElse(false)));
		}
		return settings;
	}

	/**
	 * An empty name clears the dimension lock. Any other name must parse as a GameType, and the
	 * result replaces the gamemode of an existing lock or starts a new one.
	 */
	private static void setDimensionGamemode(CommandSourceStack src, ServerPlayer player,
			ServerLevel level, String name) {
		GameModeLockManager locks = getLockManager(level);
		Optional<GameModeLock> old = locks.getDimensionLock();
		ResourceLocation dimension = level.dimension().location();
		// Clearing when no lock exists still reports success and syncs, but logs nothing because
		// old is empty.
		if (name.isEmpty()) {
			locks.setDimensionLock(Optional.empty());
			old.ifPresent(lock -> logLock(player, "removed the dimension gamemode lock in "
					+ dimension + ": " + lock.describe()));
			src.sendSuccess(() -> Component.literal("Removed the gamemode lock of " + dimension + "."), false);
		} else {
			// byName with a null fallback yields null for unknown names. For example, "creative"
			// parses, while "god" fails and returns before anything is changed or synced.
			GameType gameType = GameType.byName(name, null);
			if (gameType == null) {
				src.sendFailure(Component.literal("Unknown gamemode '" + name + "'."));
				return;
			}
			// withGameMode keeps the existing lock's flight and targeting settings. A new lock
			// uses EVERYONE_EXCEPT with no exceptions, so it applies to all players.
			GameModeLock lock = old
					.map(previous -> previous.withGameMode(gameType))
					.orElseGet(() -> new GameModeLock(gameType, new Region(true), false,
							GameModeLock.TargetMode.EVERYONE_EXCEPT, List.of()));
			locks.setDimensionLock(lock);
			// The log reads "changed ... from X to Y" when a lock existed before, and "set ... to
			// Y" otherwise.
			logLock(player, old.map(previous -> "changed the dimension gamemode lock in " + dimension
					+ " from " + previous.describe() + " to " + lock.describe())
					.orElse("set the dimension gamemode lock in " + dimension + " to " + lock.describe()));
			src.sendSuccess(() -> Component.literal(
					"Locked " + dimension + " to " + gameType.getName() + "."), false);
		}
		// Both branches reach this sync, so clients receive the new lock state after either one.
		level.syncData(AttachmentSetup.SERVER_MANAGEMENT);
	}

	/**
	 * Applies an edit to the dimension's existing lock and fails if none has been set yet. change
	 * starts the log line, e.g. "allowed /fly on the dimension gamemode lock in
	 * minecraft:the_nether: ...". Nothing is synced on failure.
	 */
	private static void editDimensionGamemode(CommandSourceStack src, ServerPlayer player,
			ServerLevel level, Function<GameModeLock, GameModeLock> edit, String change) {
		GameModeLockManager locks = getLockManager(level);
		Optional<GameModeLock> lock = locks.getDimensionLock();
		if (lock.isEmpty()) {
			src.sendFailure(Component.literal("Pick a gamemode for " + level.dimension().location() + " first."));
			return;
		}
		GameModeLock edited = edit.apply(lock.get());
		locks.setDimensionLock(edited);
		logLock(player, change + " on the dimension gamemode lock in " + level.dimension().location()
				+ ": " + edited.describe());
		level.syncData(AttachmentSetup.SERVER_MANAGEMENT);
	}

	/**
	 * Lists the ids of all loaded levels, walked in the same getAllLevels order as the other
	 * per-level lists.
	 */
	private static List<String> dimensions(ServerPlayer player) {
		List<String> dimensions = new ArrayList<>();
		for (ServerLevel level : player.server.getAllLevels()) dimensions.add(level.dimension().location().toString());
		return dimensions;
	}

	/**
	 * Only levels with a managed border are listed. The radius is half the size truncated to an
	 * int, so a size of 1001 gives 500.
	 */
	private static List<CBPanelData.PanelBorder> borders(ServerPlayer player) {
		List<CBPanelData.PanelBorder> borders = new ArrayList<>();
		for (ServerLevel level : player.server.getAllLevels()) {
			WorldBorder border = level.getData(AttachmentSetup.SERVER_MANAGEMENT).getWorldBorderManager().getBorder();
			if (border != null)
				borders.add(new CBPanelData.PanelBorder(level.dimension().location().toString(),
						(int) (border.getSize() / 2.0), border.getCenterX(), border.getCenterZ()));
		}
		return borders;
	}

	private static CBPanelData.PanelPlayer toPanelPlayer(ServerPlayer player) {
		// Each row carries the same key list that keyIds builds for the viewer themself.
		return new CBPanelData.PanelPlayer(player.getUUID(), player.getGameProfile().getName(), keyIds(player));
	}

	/**
	 * Keys come out in Keys.all order. copyKeys gives the assigned list that is checked for each
	 * key.
	 */
	private static List<String> keyIds(Player player) {
		List<Key> assigned = player.getData(AttachmentSetup.KEY_HOLDER).copyKeys();
		return Keys.all().stream()
				// Both the keys the server knows the player holds and the keys they are merely carrying.
				.filter(key -> assigned.contains(key)
						|| (ServerConfigs.keyItemMode(key) == KeyItemMode.CARRY && KeyItem.isCarrying(player, key)))
				.map(key -> key.id().toString())
				.toList();
	}

	/**
	 * Every case except TOGGLE_FLY checks its own permission here. A refused case simply breaks
	 * without a message, and the refresh at the end still resends the panel.
	 */
	public static void handleAction(SBPanelAction msg, Player sender) {
		// Only a ServerPlayer has a server and a command source to act with, so any other sender
		// is ignored.
		if (!(sender instanceof ServerPlayer player)) return;

		CommandSourceStack src = player.createCommandSourceStack();
		switch (msg.action()) {
			case TOGGLE_FLY -> FlySubCommands.toggleFly(src, player);
			case SET_ON_DUTY -> {
				if (!has(src, Perms.CAN_BE_ON_DUTY)) break;

				if (msg.flag())
					OnDutyManager.of(player.server).putOnDuty(player);
				else
					OnDutyManager.of(player.server).takeOffDuty(player);
			}
			case SET_VANISHED -> {
				if (!has(src, Perms.CAN_VANISH)) break;

				VanishManager.setVanished(player, msg.flag());
			}
			case TOGGLE_VANISH_SPECTATOR -> {
				if (!has(src, Perms.CAN_VANISH)) break;

				VanishManager.toggleSpectator(player);
			}
			case THRU -> {
				if (!has(src, Perms.CAN_GO_THRU)) break;

				ThruSubCommands.goThru(player);
			}
			case SET_KEY -> {
				// Key edits are gated by KeySubCommands.canEditKeys instead of a single Perm.
				if (!KeySubCommands.canEditKeys(src)) break;

				setKey(src, player, msg.arg(), msg.arg2(), msg.flag());
			}
			case BLACKLIST_ADD -> {
				if (!has(src, Perms.CAN_BLACKLIST)) break;

				// Adding trims the text and requires an id in the item registry. Removing only
				// needs a parseable id, so an entry whose item is no longer registered can still
				// be removed.
				ResourceLocation itemId = ResourceLocation.tryParse(msg.arg().trim());
				if (itemId == null || !BuiltInRegistries.ITEM.containsKey(itemId)) {
					src.sendFailure(Component.literal("Unknown item '" + msg.arg() + "'."));
					break;
				}
				BlacklistSubCommands.addBlacklistedItem(src, player, itemId);
			}
			case BLACKLIST_REMOVE -> {
				ResourceLocation itemId = ResourceLocation.tryParse(msg.arg());
				if (!has(src, Perms.CAN_BLACKLIST) || itemId == null) break;

				BlacklistSubCommands.removeBlacklistedItem(src, player, itemId);
			}
			case SET_DIMENSION_GAMEMODE -> {
				// The level is resolved before the permission check, but nothing changes unless
				// both the permission and the level are present.
				ServerLevel level = level(player, msg.arg());
				if (!has(src, Perms.CAN_GAMEMODE) || level == null) break;

				setDimensionGamemode(src, player, level, msg.arg2());
			}
			case SET_DIMENSION_FLY -> {
				ServerLevel level = level(player, msg.arg());
				if (!has(src, Perms.CAN_GAMEMODE) || level == null) break;

				editDimensionGamemode(src, player, level,
						lock -> lock.withAllowFlight(msg.flag()),
						msg.flag() ? "allowed /fly" : "stopped allowing /fly");
			}
			case REMOVE_LOCK -> {
				ServerLevel level = level(player, msg.arg());
				if (!has(src, Perms.CAN_GAMEMODE) || level == null) break;

				removeLock(src, player, level, msg.arg2());
			}
			case SET_BORDER -> {
				ServerLevel level = level(player, msg.arg());
				if (!has(src, Perms.CAN_AREA_BORDER) || level == null) break;

				// withLevel makes the border command act on the chosen dimension instead of the
				// one the player stands in.
				setBorder(src.withLevel(level), msg.arg2());
			}
			case REMOVE_BORDER -> {
				ServerLevel level = level(player, msg.arg());
				if (!has(src, Perms.CAN_AREA_BORDER) || level == null) break;

				BorderSubCommands.removeBorder(src.withLevel(level));
			}
			case ADD_DIMENSION_LOCK, REMOVE_DIMENSION_LOCK -> {
				if (!has(src, Perms.CAN_DIMENSION_LOCKS)) break;

				// One helper serves both actions, and the action itself decides whether to add or
				// remove.
				setDimensionLock(src, player, msg.arg(), msg.arg2(), msg.action() == SBPanelAction.Action.ADD_DIMENSION_LOCK);
			}
			case REPORT_TP_TARGET -> {
				// Ints.tryParse yields null for non-numeric text, so a malformed report id is
				// ignored without a message.
				Integer id = Ints.tryParse(msg.arg());
				if (ReportManager.canHandle(player) && id != null)
					ReportManager.teleportToTarget(player, id);
			}
			case REPORT_TP_REPORTER -> {
				Integer id = Ints.tryParse(msg.arg());
				if (ReportManager.canHandle(player) && id != null)
					ReportManager.teleportToReporter(player, id);
			}
			case REPORT_TP_SPOT -> {
				Integer id = Ints.tryParse(msg.arg());
				if (ReportManager.canHandle(player) && id != null)
					ReportManager.teleportToSpot(player, id);
			}
			case REPORT_HANDLED -> {
				Integer id = Ints.tryParse(msg.arg());
				if (ReportManager.canHandle(player) && id != null)
					ReportManager.markHandled(player, id);
			}
			case WORLDEDIT_SELECTION -> {
				if (!has(src, Perms.CAN_GAMEMODE)) break;

				sendWorldEditSelection(src, player);
			}
		}

		// This refresh runs after every case, including refused and failed ones.
		refresh(player);
	}

	/**
	 * The integration is only called when a mod with the worldedit id is loaded. A selection is
	 * sent as its min and max corners as two vectors.
	 */
	private static void sendWorldEditSelection(CommandSourceStack src, ServerPlayer player) {
		BoundingBox selection = ModList.get().isLoaded("worldedit")
				? WorldEditIntegration.selection(player) : null;
		if (selection == null) {
			src.sendFailure(Component.literal("Select an area with WorldEdit in this dimension first."));
			return;
		}
		PacketDistributor.sendToPlayer(player, new CBWorldEditSelection(
				new Vec3(selection.minX(), selection.minY(), selection.minZ()),
				new Vec3(selection.maxX(), selection.maxY(), selection.maxZ())));
	}

	@Nullable
	private static UUID parseUuid(String text) {
		try {
			// A malformed string makes fromString throw, which is turned into null.
			return UUID.fromString(text);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * A malformed target UUID returns silently. An offline target and an unknown key id both end
	 * with the same "no longer online" message.
	 */
	private static void setKey(CommandSourceStack src, ServerPlayer player, String targetId, String keyId, boolean give) {
		UUID targetUuid = parseUuid(targetId);
		if (targetUuid == null) return;

		ServerPlayer target = player.server.getPlayerList().getPlayer(targetUuid);
		ResourceLocation id = ResourceLocation.tryParse(keyId);
		Key key = id == null ? null : Keys.fromId(id);
		if (target == null || key == null) {
			src.sendFailure(Component.literal("That player is no longer online."));
			return;
		}

		// A CommandSyntaxException from the key commands is shown to the player as a failure using
		// its raw message.
		try {
			if (give)
				KeySubCommands.assignKey(src, List.of(target), key);
			else
				KeySubCommands.revokeKey(src, List.of(target), key);
		} catch (CommandSyntaxException e) {
			src.sendFailure(ComponentUtils.fromMessage(e.getRawMessage()));
		}
	}

	@Nullable
	private static ServerLevel level(ServerPlayer player, String dimension) {
		// tryParse yields null for text that is not a valid id, and getLevel yields null for a
		// dimension that is not loaded. Callers treat null as a refusal.
		ResourceLocation id = ResourceLocation.tryParse(dimension);
		return id == null ? null : player.server.getLevel(ResourceKey.create(Registries.DIMENSION, id));
	}

	/** Parses "radius centerX centerZ" and sets the border from it. */
	private static void setBorder(CommandSourceStack src, String values) {
		// The text is trimmed and split on runs of spaces, so " 500  10.5 -3 " gives ["500",
		// "10.5", "-3"]. Fewer than three parts throws the index exception caught below, and extra
		// parts are ignored.
		String[] split = values.trim().split(" +");
		try {
			int radius = Integer.parseInt(split[0]);
			double centerX = Double.parseDouble(split[1]);
			double centerZ = Double.parseDouble(split[2]);
			// The radius is checked against BorderSubCommands.MAX_RADIUS before anything is set,
			// and the center is narrowed to float for the Vec2.
			if (radius < 1 || radius > BorderSubCommands.MAX_RADIUS) {
				src.sendFailure(Component.literal("The radius must be between 1 and 29999984."));
				return;
			}
			BorderSubCommands.setBorder(src, radius, new Vec2((float) centerX, (float) centerZ));
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			src.sendFailure(Component.literal("Enter a whole number radius and a center."));
		} catch (CommandSyntaxException e) {
			src.sendFailure(ComponentUtils.fromMessage(e.getRawMessage()));
		}
	}

	/**
	 * Adds or removes a dimension key lock entry as a list edit through the config.
	 */
	private static void setDimensionLock(CommandSourceStack src, ServerPlayer player, String dimension,
	                                     String keyId, boolean add) {
		// An unparseable or unknown key and an unknown dimension share one failure message.
		ResourceLocation keyLocation = ResourceLocation.tryParse(keyId);
		Key key = keyLocation == null ? null : Keys.fromId(keyLocation);
		ServerLevel level = level(player, dimension);
		if (key == null || level == null) {
			src.sendFailure(Component.literal("Unknown dimension or key."));
			return;
		}
		if (level.dimension() == Level.OVERWORLD) {
			src.sendFailure(Component.literal("The overworld can't be locked to a key."));
			return;
		}

		// Entries take the form "<dimension id>=<key id>", e.g. "minecraft:the_nether=" followed
		// by the key's id.
		String entry = level.dimension().location() + "=" + key.id();
		// The config list is copied, edited and then written back whole through
		// setDimensionKeyLocks.
		List<String> entries = new ArrayList<>(ServerConfigs.dimensionKeyLockEntries());
		// Adding an entry that is already present, or removing one that is missing, returns
		// without saving, logging or sending a message. When removing, the remove call in this
		// condition is itself the edit.
		if (add ? entries.contains(entry) : !entries.remove(entry)) return;
		if (add) entries.add(entry);
		ServerConfigs.setDimensionKeyLocks(entries);
		logLock(player, add
				? "locked " + level.dimension().location() + " to the " + key.displayName() + " key"
				: "took the " + key.displayName() + " key off the locks of " + level.dimension().location());
		src.sendSuccess(() -> Component.literal((add ? "Locked " : "Unlocked ") + level.dimension().location()
				+ (add ? " to the " : " from the ") + key.displayName() + " key."), false);
	}

	/**
	 * A null result means no lock has that id. The level is synced in both cases.
	 */
	private static void removeLock(CommandSourceStack src, ServerPlayer player, ServerLevel level, String id) {
		GameModeLock removed = getLockManager(level).removeAreaLock(id);
		if (removed != null) {
			logLock(player, "removed area lock '" + id + "' in "
					+ level.dimension().location() + ": " + removed.describe());
			src.sendSuccess(() -> Component.literal("Removed area lock '" + id + "' in "
					+ level.dimension().location() + "."), false);
		} else {
			src.sendFailure(Component.literal("Area lock '" + id + "' does not exist."));
		}
		level.syncData(AttachmentSetup.SERVER_MANAGEMENT);
	}

	/**
	 * Unlike handleAction, a failed permission check here returns before the refresh.
	 */
	public static void handleSaveLock(SBSaveLock msg, Player sender) {
		if (!(sender instanceof ServerPlayer player)) return;

		CommandSourceStack src = player.createCommandSourceStack();
		if (!has(src, Perms.CAN_GAMEMODE)) return;

		saveLock(src, player, msg);
		refresh(player);
	}

	private static void saveLock(CommandSourceStack src, ServerPlayer player, SBSaveLock msg) {
		// An empty oldId means a new lock. In that case oldLevel is the target level and
		// msg.oldDimension is ignored.
		String oldId = msg.oldId().isEmpty() ? null : msg.oldId();
		ServerLevel level = level(player, msg.dimension());
		ServerLevel oldLevel = oldId == null ? level : level(player, msg.oldDimension());
		if (level == null || oldLevel == null) {
			src.sendFailure(Component.literal("Unknown dimension."));
			return;
		}

		String id = msg.id().trim();
		// The trimmed id must be 1 to 32 characters with no space, so "spawn area" fails for its
		// space and a 33-character id fails for its length.
		if (id.isEmpty() || id.length() > MAX_LOCK_ID_LENGTH || id.contains(" ")) {
			src.sendFailure(Component.literal("A lock id needs 1 to " + MAX_LOCK_ID_LENGTH + " characters and no spaces."));
			return;
		}

		GameModeLockManager locks = getLockManager(level);
		GameModeLockManager oldLocks = getLockManager(oldLevel);

		// The region is the box spanned by the two corners sent by the client.
		Region region = new Region(new AABB(msg.from(), msg.to()));

		GameModeLock lock;
		if (msg.selector()) {
			// Selector mode: keeps the edited lock's selector, or targets everyone by default.
			String selector = Optional.ofNullable(oldId == null ? null : oldLocks.getAreaLocks().get(oldId))
					.map(GameModeLock::getTargetSelector)
					.orElse("@a");
			lock = new GameModeLock(msg.gameMode(), region, selector, msg.allowFlight());
		} else {
			// Otherwise the lock applies to everyone, with no exceptions.
			lock = new GameModeLock(msg.gameMode(), region, msg.allowFlight(),
					GameModeLock.TargetMode.EVERYONE_EXCEPT, List.of());
		}

		// previous is read before the save, because a rename or a move to another level would
		// replace or remove it.
		GameModeLock previous = oldId == null ? null : oldLocks.getAreaLocks().get(oldId);
		// When moving dimension first ensure the id is free in the target one, so a failed save
		// never takes the old lock away with it.
		boolean moved = oldLevel != level;
		// oldId is passed only when the level is unchanged, so a same-level save replaces the old
		// entry. Across levels the lock is saved as new, and the old one is removed only after
		// that succeeds.
		if (!locks.saveAreaLock(moved ? null : oldId, id, lock)) {
			src.sendFailure(Component.literal("Could not save, a lock called '" + id + "' already exists in "
					+ level.dimension().location() + "."));
			return;
		}

		if (moved) {
			oldLocks.removeAreaLock(oldId);
			oldLevel.syncData(AttachmentSetup.SERVER_MANAGEMENT);
		}

		// The "(now ...)" part appears only when the id or dimension changed, e.g. renaming
		// 'spawn' to 'hub' logs "'spawn' in minecraft:overworld (now 'hub' in
		// minecraft:overworld)".
		String after = "'" + id + "' in " + level.dimension().location();
		if (previous == null) {
			logLock(player, "added area lock " + after + ": " + lock.describe());
		} else {
			String before = "'" + oldId + "' in " + oldLevel.dimension().location();
			logLock(player, "changed area lock " + before
					+ (before.equals(after) ? "" : " (now " + after + ")")
					+ " from " + previous.describe() + " to " + lock.describe());
		}
		src.sendSuccess(() -> Component.literal("Saved area lock '" + id + "' in "
				+ level.dimension().location() + "."), false);
		level.syncData(AttachmentSetup.SERVER_MANAGEMENT);
	}

	/**
	 * Only locks with a raw region are listed. The max corner becomes the last block inside the
	 * box by subtracting 1, so an AABB max of 11.0 becomes block 10. The selector is sent only in
	 * SELECTOR mode and is "" otherwise.
	 */
	private static List<CBPanelData.PanelAreaLock> areaLocks(ServerPlayer player) {
		List<CBPanelData.PanelAreaLock> areaLocks = new ArrayList<>();
		for (ServerLevel level : player.server.getAllLevels()) {
			String dimension = level.dimension().location().toString();
			getLockManager(level).getAreaLocks().forEach((id, lock) ->
					lock.getRegion().rawRegion().ifPresent(area ->
							areaLocks.add(new CBPanelData.PanelAreaLock(dimension, id,
									lock.getGameMode().getId(), lock.allowFlightTrigger(),
									BlockPos.containing(area.minX, area.minY, area.minZ),
									BlockPos.containing(area.maxX - 1, area.maxY - 1, area.maxZ - 1),
									lock.getTargetMode() == GameModeLock.TargetMode.SELECTOR
											? lock.getTargetSelector() : ""))));
		}
		return areaLocks;
	}

	/** The same permission check the commands make. */
	private static boolean has(CommandSourceStack src, Perm perm) {
		// Delegates to Keys.hasPermission, so the panel and the commands grant exactly the same
		// rights.
		return Keys.hasPermission(src, perm);
	}

	private static void logLock(ServerPlayer player, String text) {
		// The player's name is put in front of the text so each entry reads as a sentence, e.g.
		// "<name> removed area lock 'x' in ...".
		SwpmLog.write(SwpmLog.with(LogType.LOCKS, SwpmLog.actionTypes(player)), SwpmLog.name(player) + " " + text, player);
	}

	private static GameModeLockManager getLockManager(Level level) {
		// Each level keeps its own lock manager on its SERVER_MANAGEMENT attachment, which is why
		// changes are synced through syncData on that same attachment.
		return level.getData(AttachmentSetup.SERVER_MANAGEMENT).getGameModeLockManager();
	}
}
