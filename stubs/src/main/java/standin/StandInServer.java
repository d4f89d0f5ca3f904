// Stand-in host: the server part. Makes a MinecraftServer over a world folder (overworld, nether,
// end), starts and stops it with the lifecycle events, logs players in and out by name, ticks, and
// runs what players type (commands and chat). What a player receives is printed as [to NAME] text.
package standin;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

public final class StandInServer {
    private static final LevelResource LEVEL_DAT = new LevelResource("level.dat");

    private StandInServer() {}

    /** A server over worldDir; its level.dat (difficulty, times, spawn, border) is read back when present. */
    public static MinecraftServer create(Path worldDir, boolean singleplayer) {
        Bootstrap.bootStrap();
        PrimaryLevelData data = new PrimaryLevelData("world", GameType.SURVIVAL, Difficulty.NORMAL, false);
        MinecraftServer server = new MinecraftServer(worldDir, singleplayer, data);
        try {
            Path file = server.getWorldPath(LEVEL_DAT);
            CompoundTag tag = Files.exists(file) ? NbtIo.read(file) : null;
            if (tag != null) {
                data.setDifficulty(Difficulty.byId(tag.getInt("Difficulty")));
                data.setGameType(GameType.byId(tag.getInt("GameType")));
                data.setGameTime(tag.getLong("Time"));
                data.setDayTime(tag.getLong("DayTime"));
                data.setSpawn(new net.minecraft.core.BlockPos(tag.getInt("SpawnX"), tag.getInt("SpawnY"), tag.getInt("SpawnZ")), 0);
                WorldBorder border = new WorldBorder();
                border.setCenter(tag.getDouble("BorderCenterX"), tag.getDouble("BorderCenterZ"));
                border.setSize(tag.getDouble("BorderSize"));
                border.setDamagePerBlock(tag.getDouble("BorderDamagePerBlock"));
                border.setDamageSafeZone(tag.getDouble("BorderSafeZone"));
                border.setWarningBlocks(tag.getInt("BorderWarningBlocks"));
                border.setWarningTime(tag.getInt("BorderWarningTime"));
                data.setWorldBorder(border.createSettings());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    /** The mods' data (ServerData), ServerAboutToStart, then the SERVER configs, the levels and the commands, then ServerStarting and ServerStarted. */
    public static void start(MinecraftServer server) {
        ServerData.load();
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        ModLoading.loadServerConfigs();
        server.createLevels();
        server.loadCommands();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** ServerStopping, everyone logged out, everything saved (level.dat too), SERVER configs unloaded. */
    public static void stop(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        for (ServerPlayer p : server.getPlayerList().getPlayers().toArray(ServerPlayer[]::new)) leave(p);
        server.saveEverything(true, true, true);
        PrimaryLevelData data = server.getWorldData();
        WorldBorder.Settings b = data.getWorldBorder();
        // Only these fields are written, at the root of the tag, where vanilla's level.dat keeps
        // them and many more under a Data compound, so a vanilla level.dat is not read back here.
        CompoundTag tag = new CompoundTag();
        tag.putInt("Difficulty", data.getDifficulty().getId());
        tag.putInt("GameType", data.getGameType().getId());
        tag.putLong("Time", data.getGameTime());
        tag.putLong("DayTime", data.getDayTime());
        tag.putInt("SpawnX", data.getSpawnPos().getX());
        tag.putInt("SpawnY", data.getSpawnPos().getY());
        tag.putInt("SpawnZ", data.getSpawnPos().getZ());
        tag.putDouble("BorderCenterX", b.getCenterX());
        tag.putDouble("BorderCenterZ", b.getCenterZ());
        tag.putDouble("BorderSize", b.getSize());
        tag.putDouble("BorderDamagePerBlock", b.getDamagePerBlock());
        tag.putDouble("BorderSafeZone", b.getSafeZone());
        tag.putInt("BorderWarningBlocks", b.getWarningBlocks());
        tag.putInt("BorderWarningTime", b.getWarningTime());
        try {
            Files.createDirectories(server.getWorldPath(LevelResource.ROOT));
            NbtIo.write(tag, server.getWorldPath(LEVEL_DAT));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ModLoading.unloadServerConfigs();
    }

    /** Logs a player in by name (offline UUID), at the overworld spawn unless its saved data says otherwise. */
    public static ServerPlayer join(MinecraftServer server, String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        if (server.isSingleplayer() && server.getPlayerList().getPlayerCount() == 0 && !server.isSingleplayerOwner(profile))
            server.setSingleplayerProfile(profile);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, profile);
        TabList.listen(player);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Logs a player out the way a disconnect does: the leave message to the others, then PlayerList.remove. */
    public static void leave(ServerPlayer player) {
        Component left = Component.translatable("multiplayer.player.left", player.getDisplayName()).withStyle(ChatFormatting.YELLOW);
        player.server.sendSystemMessage(left);
        for (ServerPlayer p : player.server.getPlayerList().getPlayers()) if (p != player) p.sendSystemMessage(left);
        player.server.getPlayerList().remove(player);
    }

    /** Each tick first reloads the configs changed on disk, then ticks the server. */
    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            ModLoading.reloadChangedConfigs();
            server.tickServer(() -> true);
        }
    }

    /** Runs a command typed by the player (with or without the slash); returns its result. */
    public static int command(ServerPlayer player, String command) {
        return player.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    public static int console(MinecraftServer server, String command) {
        return server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command);
    }

    /** A chat line: ServerChatEvent (cancellable, message replaceable), then "<name> message" to everyone. */
    public static void chat(ServerPlayer player, String message) {
        if (message.startsWith("/")) { command(player, message); return; }
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, message, Component.literal(message)));
        if (event.isCanceled()) return;
        // This goes out as an unsigned system message, where vanilla broadcasts a signed player
        // chat message.
        player.server.getPlayerList().broadcastSystemMessage(Component.translatable("chat.type.text", player.getDisplayName(), event.getMessage()), false);
    }
}
