package com.syveza.swpm.management.vanish;

import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.registry.AttachmentSetup;
import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Server-side vanish. Vanished players are hidden from players who can not vanish: removed from
 * their tab list, given a leave message, dropped from entity tracking and from the server list.
 * Viewers who can vanish keep seeing them.
 */
public final class VanishManager {

    /** Vanished players by UUID. */
    private static final Set<UUID> VANISHED = ConcurrentHashMap.newKeySet();

    /**
     * Radius in blocks around a vanishing player within which mobs drop it as their target.
     */
    private static final double MOB_RANGE = 64.0;

    private VanishManager() {
    }

    public static boolean isVanished(Entity entity) {
        return VANISHED.contains(entity.getUUID());
    }

    /** Operators in singleplayer and players holding {@link Perms#CAN_VANISH} can vanish. */
    public static boolean canVanish(ServerPlayer player) {
        return Keys.isSingleplayerOp(player) || Keys.hasPermission(player, Perms.CAN_VANISH);
    }

    /** Whether the viewer can see the target. Non vanished players are visible to everyone. */
    public static boolean canSee(ServerPlayer viewer, Entity target) {
        // A vanished player always sees itself, and viewers who can vanish see every vanished
        // player.
        return !isVanished(target) || viewer.getUUID().equals(target.getUUID()) || canVanish(viewer);
    }

    /** Whether the target is a player hidden from the viewer. */
    public static boolean hides(ServerPlayer viewer, Entity target) {
        // The empty check skips the visibility test for every entity while nobody is vanished.
        return !VANISHED.isEmpty() && target instanceof ServerPlayer && !canSee(viewer, target);
    }

    public static List<ServerPlayer> visibleTo(ServerPlayer viewer, Collection<ServerPlayer> players) {
        return players.stream().filter(player -> canSee(viewer, player)).toList();
    }

    /** Entity selectors resolve for viewers who can see the one they target. */
    public static boolean canBeSelectedBy(CommandSourceStack source, Entity target) {
        // Non-player sources such as the console or command blocks never select a vanished target.
        return !isVanished(target) || (source.getEntity() instanceof ServerPlayer viewer
                && canSee(viewer, target));
    }

    /**
     * Switches a vanished player between spectator and creative mode.
     *
     * @return whether the mode changed.
     */
    public static boolean toggleSpectator(ServerPlayer player) {
        if (!isVanished(player)) {
            player.sendSystemMessage(Component.literal("You can only switch to spectator while vanished.")
                    .withStyle(ChatFormatting.RED));
            return false;
        }
        // Creative is always the way out of spectator, whatever mode the player had before
        // vanishing.
        GameType next = player.isSpectator() ? GameType.CREATIVE : GameType.SPECTATOR;
        player.setGameMode(next);
        player.sendSystemMessage(Component.literal("You are now in " + next.getName() + " mode.")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        SwpmLog.write(SwpmLog.with(LogType.DUTY, SwpmLog.actionTypes(player)),
                SwpmLog.name(player) + " switched to " + next.getName() + " while vanished", player);
        return true;
    }

    /**
     * For a player who still has a game mode saved from a vanish that was never ended, restores
     * that game mode and logs it.
     */
    public static void restoreLeftoverGameMode(ServerPlayer player) {
        // The saved game mode outlives a logout without reappearing, so it is restored at the next
        // login.
        if (player.hasData(AttachmentSetup.GAME_MODE_BEFORE_VANISH)) {
            restoreGameMode(player);
            SwpmLog.write(LogType.DUTY, SwpmLog.name(player) + " logged in with vanish left over from the"
                    + " last run, game mode set back to "
                    + player.gameMode.getGameModeForPlayer().getName(), player);
        }
    }

    /**
     * Vanishes the player, or reappears them.
     *
     * @return whether the vanished state changed.
     */
    public static boolean setVanished(ServerPlayer player, boolean state) {
        if (state == isVanished(player)) {
            player.sendSystemMessage(Component.literal(
                    state ? "You are already vanished." : "You are not vanished.")
                    .withStyle(ChatFormatting.RED));
            return false;
        }
        if (state) {
            vanish(player);
        } else {
            // An empty reason leaves the log line ending at "reappeared".
            reappear(player, "");
        }
        return true;
    }

    /**
     * Reappears a player who can no longer vanish and renews the vanished players' visibility
     * for them.
     */
    public static void onPermissionsChanged(ServerPlayer viewer, String reason) {
        if (isVanished(viewer) && !canVanish(viewer)) {
            reappear(viewer, " because " + reason);
        }
        // Runs even when the viewer stayed vanished, since gaining or losing the permission
        // changes which vanished players the viewer may see.
        refreshViewer(viewer);
    }

    /** Clears the vanish state of a player who logs out. */
    public static void forget(ServerPlayer player) {
        // Restored before the set is cleared so the saved game mode never lingers past the
        // session.
        restoreGameMode(player);
        if (VANISHED.remove(player.getUUID())) {
            SwpmLog.write(LogType.DUTY, SwpmLog.name(player) + " logged out while vanished, vanish turned off",
                    player);
        }
    }

    public static void clear() {
        VANISHED.clear();
    }

    /** Sends the message to the server console and to every player who can see the player. */
    public static void tellViewers(ServerPlayer player, Component message) {
        player.server.sendSystemMessage(message);
        for (ServerPlayer viewer : player.server.getPlayerList().getPlayers()) {
            if (canSee(viewer, player)) {
                viewer.sendSystemMessage(message);
            }
        }
    }

    /**
     * Delivers a player info packet without telling anyone about vanished players. Returns
     * whether the packet was dealt with, false when a normal broadcast is fine.
     */
    public static boolean sendPlayerInfo(List<ServerPlayer> viewers, ClientboundPlayerInfoUpdatePacket packet) {
        // A packet naming no vanished player goes out through the normal broadcast unchanged.
        if (VANISHED.isEmpty() || packet.entries().stream().noneMatch(entry -> VANISHED.contains(entry.profileId()))) {
            return false;
        }
        // Only viewers named in the packet are kept in the entry list; entries for other players
        // are dropped from rebuilt packets.
        List<ServerPlayer> updated = viewers.stream()
                .filter(viewer -> packet.entries().stream().anyMatch(entry -> entry.profileId().equals(viewer.getUUID())))
                .toList();
        for (ServerPlayer viewer : viewers) {
            List<ServerPlayer> visible = visibleTo(viewer, updated);
            // If the viewer sees every entry the original packet is sent; otherwise a smaller
            // packet holds only the visible ones, and nothing is sent when none are visible.
            if (visible.size() == updated.size()) {
                viewer.connection.send(packet);
            } else if (!visible.isEmpty()) {
                viewer.connection.send(new ClientboundPlayerInfoUpdatePacket(packet.actions(), visible));
            }
        }
        return true;
    }

    /** Hides vanished players from the server list sample and count. */
    public static ServerStatus.Players hideFromStatus(ServerStatus.Players players) {
        if (VANISHED.isEmpty()) {
            return players;
        }
        List<GameProfile> sample = players.sample().stream()
                .filter(profile -> !VANISHED.contains(profile.getId()))
                .toList();
        // Assumes every vanished player is counted in online; with 10 online and 2 vanished the
        // list shows 8.
        return new ServerStatus.Players(players.max(), players.online() - VANISHED.size(), sample);
    }

    private static void vanish(ServerPlayer player) {
        // Added first so canSee, tracking and the tab name below already treat the player as
        // vanished.
        VANISHED.add(player.getUUID());

        Component left = Component.translatable("multiplayer.player.left", player.getDisplayName())
                .withStyle(ChatFormatting.YELLOW);
        Component farewell = Component.literal(player.getGameProfile().getName() + " vanished.")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
        ClientboundPlayerInfoRemovePacket remove = new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID()));

        // Updates which players track the player now that it is vanished.
        updateTracking(player);

        for (ServerPlayer viewer : player.server.getPlayerList().getPlayers()) {
            // The vanishing player keeps itself in its own tab list and gets its own message
            // below.
            if (viewer == player) {
                continue;
            }
            if (canSee(viewer, player)) {
                viewer.sendSystemMessage(farewell);
            } else {
                // Viewers who can not see the player get a leave message as if the player logged
                // out.
                viewer.connection.send(remove);
                viewer.sendSystemMessage(left);
            }
        }

        // Keeps the real game mode to restore when the player reappears.
        player.setData(AttachmentSetup.GAME_MODE_BEFORE_VANISH, player.gameMode.getGameModeForPlayer());
        // A player already in spectator stays there; everyone else becomes creative.
        if (!player.isSpectator()) {
            player.setGameMode(GameType.CREATIVE);
        }
        player.refreshTabListName();

        // Mobs would otherwise keep chasing a player their observers can no longer see.
        loseMobs(player);
        // Makes the server list recount without the vanished player.
        player.server.invalidateStatus();

        player.sendSystemMessage(Component.literal("You vanished. Only on-duty staff who can vanish can see you.")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        SwpmLog.write(SwpmLog.with(LogType.DUTY, SwpmLog.actionTypes(player)),
                SwpmLog.name(player) + " vanished", player);
    }

    private static void reappear(ServerPlayer player, String reason) {
        // Capture who could not see the player before the vanished state clears.
        List<ServerPlayer> hidden = player.server.getPlayerList().getPlayers().stream()
                .filter(viewer -> !canSee(viewer, player))
                .toList();

        restoreGameMode(player);
        VANISHED.remove(player.getUUID());
        player.refreshTabListName();

        ClientboundPlayerInfoUpdatePacket add = ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(
                List.of(player));
        Component entered = Component.translatable("multiplayer.player.joined",
                PlayerTeam.formatNameForTeam(player.getTeam(), Component.literal(player.getGameProfile().getName())))
                .withStyle(ChatFormatting.YELLOW);
        Component welcome = Component.literal(player.getGameProfile().getName() + " reappeared.")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);

        for (ServerPlayer viewer : player.server.getPlayerList().getPlayers()) {
            if (viewer == player) {
                continue;
            }
            if (hidden.contains(viewer)) {
                // Only viewers who lost the player on vanish get it added back with a join
                // message.
                viewer.connection.send(add);
                viewer.sendSystemMessage(entered);
            } else {
                viewer.sendSystemMessage(welcome);
            }
        }

        // Tracking is updated after the info packets went out.
        updateTracking(player);
        player.server.invalidateStatus();

        player.sendSystemMessage(Component.literal("You reappeared.")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        SwpmLog.write(SwpmLog.with(LogType.DUTY, SwpmLog.actionTypes(player)),
                SwpmLog.name(player) + " reappeared" + reason, player);
    }

    private static void restoreGameMode(ServerPlayer player) {
        if (player.hasData(AttachmentSetup.GAME_MODE_BEFORE_VANISH)) {
            player.setGameMode(player.getData(AttachmentSetup.GAME_MODE_BEFORE_VANISH));
            player.removeData(AttachmentSetup.GAME_MODE_BEFORE_VANISH);
        }
    }

    private static void refreshViewer(ServerPlayer viewer) {
        if (VANISHED.isEmpty()) {
            return;
        }
        for (ServerPlayer other : viewer.server.getPlayerList().getPlayers()) {
            if (other == viewer || !isVanished(other)) {
                continue;
            }
            if (canSee(viewer, other)) {
                viewer.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(other)));
            } else {
                viewer.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(other.getUUID())));
            }
            ChunkMap.TrackedEntity tracked = tracked(other);
            // Tracking is per level, so a viewer in another level is skipped.
            if (tracked != null && other.level() == viewer.level()) {
                tracked.updatePlayer(viewer);
            }
        }
    }

    private static void updateTracking(ServerPlayer player) {
        ChunkMap.TrackedEntity tracked = tracked(player);
        if (tracked != null) {
            // Each player in the level is rechecked, so hidden viewers stop or start tracking
            // according to canSee.
            tracked.updatePlayers(player.serverLevel().players());
        }
    }

    private static ChunkMap.TrackedEntity tracked(ServerPlayer player) {
        // Null when the player has no tracking entry in the level's chunk map.
        return player.serverLevel().getChunkSource().chunkMap.entityMap.get(player.getId());
    }

    private static void loseMobs(ServerPlayer player) {
        for (Mob mob : player.serverLevel().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(MOB_RANGE))) {
            if (mob.getTarget() == player) {
                mob.setTarget(null);
            }
            // Brain-driven mobs keep their target in memory apart from getTarget, so both are
            // cleared.
            if (mob.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET)
                    && mob.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).get() == player) {
                mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            }
        }
    }
}
