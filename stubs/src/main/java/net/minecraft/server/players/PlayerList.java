// Stand-in for the game's PlayerList: only what swpm calls. Player data (position, dimension, game
// mode, abilities, attachments) is kept as NBT in <world>/playerdata/<uuid>.dat between logins.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private static final Logger LOGGER = LogManager.getLogger();
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new HashMap<>();
    /**
     * Ops live only in this map and are lost on restart, unlike the game's ops list, which is kept
     * in a file.
     */
    private final Map<UUID, Integer> ops = new HashMap<>();
    private final Path playerDir;
    /**
     * Fixed at 20, where the game reads the limit from the server settings; nothing here refuses a
     * login past it.
     */
    protected final int maxPlayers = 20;

    public PlayerList(MinecraftServer server) {
        this.server = server;
        this.playerDir = server.getWorldPath(LevelResource.PLAYER_DATA_DIR);
    }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }
    @Nullable public ServerPlayer getPlayer(UUID id) { return playersByUUID.get(id); }
    @Nullable public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }
    public int getPlayerCount() { return players.size(); }
    public int getMaxPlayers() { return maxPlayers; }

    /** Logs the player in: loads its saved data, puts it in its level, tells everyone, then posts PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        load(player);
        ServerLevel level = player.serverLevel();
        player.refreshTabListName();
        players.add(player);
        playersByUUID.put(player.getUUID(), player);
        broadcastSystemMessage(Component.translatable("multiplayer.player.joined", player.getDisplayName()).withStyle(ChatFormatting.YELLOW), false);
        broadcastAll(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(player)));
        player.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(players));
        level.addNewPlayer(player);
        sendLevelInfo(player, level);
        server.invalidateStatus();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Logs the player out: PlayerLoggedOutEvent first, then the save, then it leaves its level and the list. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.serverLevel().removePlayerImmediately(player);
        players.remove(player);
        playersByUUID.remove(player.getUUID());
        broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID())));
        server.invalidateStatus();
    }

    /** Replaces a dead player with a fresh one in the same place; copyOnDeath attachments carry over. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerLevel level = old.serverLevel();
        level.removePlayerImmediately(old);
        // Unlike the game, no bed or anchor respawn point is sought, the player stays in the old
        // player's level at its shared spawn, and no PlayerRespawnEvent is posted.
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        player.connection = old.connection;
        player.connection.player = player;
        player.restoreFrom(old, keepEverything);
        players.set(players.indexOf(old), player);
        playersByUUID.put(player.getUUID(), player);
        level.addNewPlayer(player);
        sendLevelInfo(player, level);
        return player;
    }

    public void sendLevelInfo(ServerPlayer player, ServerLevel level) {
        // Only the world-border packet is sent; the game also sends the time, spawn position and
        // weather.
        player.connection.send(new ClientboundInitializeBorderPacket(server.overworld().getWorldBorder()));
    }

    public void broadcastAll(Packet<?> packet) { for (ServerPlayer p : players) p.connection.send(packet); }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer p : players) p.sendSystemMessage(message, overlay);
    }

    public void op(GameProfile profile) { op(profile, server.getOperatorUserPermissionLevel()); }
    public void op(GameProfile profile, int level) { ops.put(profile.getId(), level); refreshPermissions(profile); }
    public void deop(GameProfile profile) { ops.remove(profile.getId()); refreshPermissions(profile); }
    public boolean isOp(GameProfile profile) { return ops.containsKey(profile.getId()); }
    public int getOpLevel(GameProfile profile) { return ops.getOrDefault(profile.getId(), 0); }
    private void refreshPermissions(GameProfile profile) {
        ServerPlayer p = getPlayer(profile.getId());
        if (p != null) sendPlayerPermissionLevel(p);
    }
    public void sendPlayerPermissionLevel(ServerPlayer player) { server.getCommands().sendCommands(player); }

    public void saveAll() { players.forEach(this::save); }
    public void removeAll() { for (ServerPlayer p : List.copyOf(players)) remove(p); }

    protected void save(ServerPlayer player) {
        // Only these fields are written, where the game saves the player's full entity data, so
        // inventory, health and experience are lost between logins; no PlayerEvent.SaveToFile is
        // posted either.
        CompoundTag tag = new CompoundTag();
        tag.putString("Dimension", player.level().dimension().location().toString());
        tag.putDouble("X", player.getX());
        tag.putDouble("Y", player.getY());
        tag.putDouble("Z", player.getZ());
        tag.putFloat("YRot", player.getYRot());
        tag.putFloat("XRot", player.getXRot());
        tag.putInt("playerGameType", player.gameMode.getGameModeForPlayer().getId());
        tag.putBoolean("flying", player.getAbilities().flying);
        tag.putBoolean("mayfly", player.getAbilities().mayfly);
        CompoundTag attachments = player.serializeAttachments(server.registryAccess());
        if (attachments != null) tag.put("neoforge:attachments", attachments);
        try {
            Files.createDirectories(playerDir);
            NbtIo.write(tag, playerDir.resolve(player.getStringUUID() + ".dat"));
        } catch (IOException e) {
            LOGGER.error("Failed to save player data for {}", player.getGameProfile().getName(), e);
        }
    }

    @Nullable protected CompoundTag load(ServerPlayer player) {
        CompoundTag tag;
        try {
            Path file = playerDir.resolve(player.getStringUUID() + ".dat");
            tag = Files.exists(file) ? NbtIo.read(file) : null;
        } catch (IOException e) {
            LOGGER.error("Failed to load player data for {}", player.getGameProfile().getName(), e);
            tag = null;
        }
        if (tag == null) {
            player.setGameMode(server.getDefaultGameType());
            return null;
        }
        ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension")));
        ServerLevel level = server.getLevel(dim);
        if (level != null) player.setLevel(level);
        player.moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("YRot"), tag.getFloat("XRot"));
        player.setGameMode(GameType.byId(tag.getInt("playerGameType")));
        player.getAbilities().flying = tag.getBoolean("flying");
        player.getAbilities().mayfly = tag.getBoolean("mayfly");
        if (tag.contains("neoforge:attachments")) player.deserializeAttachments(server.registryAccess(), tag.getCompound("neoforge:attachments"));
        return tag;
    }
}
