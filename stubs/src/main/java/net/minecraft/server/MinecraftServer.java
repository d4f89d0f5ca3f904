// Stand-in for the game's MinecraftServer: only what swpm calls. Three levels (overworld, nether,
// end) share the overworld's level data; ticks post the NeoForge tick events.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.BorderChangeListener;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Path worldDir;
    private final boolean singleplayer;
    private final RegistryAccess.Frozen registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final PrimaryLevelData worldData;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Scoreboard scoreboard = new Scoreboard();
    private Commands commands;
    @Nullable private GameProfile singleplayerProfile;
    private int tickCount;
    private boolean pvp = true;
    private boolean statusDirty = true;
    private ServerStatus.Players status;

    public MinecraftServer(Path worldDir, boolean singleplayer, PrimaryLevelData worldData) {
        this.worldDir = worldDir;
        this.singleplayer = singleplayer;
        this.worldData = worldData;
        this.playerList = new PlayerList(this);
    }

    /** Makes the three levels; the nether and end follow the overworld's border. */
    public void createLevels() {
        if (!levels.isEmpty()) return;
        ServerLevel overworld = new ServerLevel(this, worldData, Level.OVERWORLD, Holder.direct(DimensionType.OVERWORLD), true);
        levels.put(Level.OVERWORLD, overworld);
        overworld.getWorldBorder().applySettings(worldData.getWorldBorder());
        // Only these three levels are made; the game builds one for each dimension in the world's
        // level stems, custom ones included.
        for (ResourceKey<Level> key : List.of(Level.NETHER, Level.END)) {
            ServerLevel level = new ServerLevel(this, new DerivedLevelData(worldData), key,
                    Holder.direct(key == Level.NETHER ? DimensionType.NETHER : DimensionType.END), false);
            levels.put(key, level);
            level.getWorldBorder().applySettings(worldData.getWorldBorder());
            overworld.getWorldBorder().addListener(new BorderChangeListener.DelegateBorderChangeListener(level.getWorldBorder()));
        }
        updateMobSpawningFlags();
    }

    /** Builds the dispatcher; this posts RegisterCommandsEvent. */
    public void loadCommands() { commands = new Commands(singleplayer ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED, CommandBuildContext.simple()); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { if (commands == null) loadCommands(); return commands; }
    public RegistryAccess.Frozen registryAccess() { return registries; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public PrimaryLevelData getWorldData() { return worldData; }
    public int getTickCount() { return tickCount; }
    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.getId()).normalize(); }
    public boolean isSingleplayer() { return singleplayer; }
    public boolean isDedicatedServer() { return !singleplayer; }
    public boolean isPvpAllowed() { return pvp; }
    public void setPvpAllowed(boolean pvp) { this.pvp = pvp; }
    public GameType getDefaultGameType() { return worldData.getGameType(); }
    /**
     * Fixed at 4 here; a dedicated game server reads it from its op-permission-level setting.
     */
    public int getOperatorUserPermissionLevel() { return 4; }
    public void setSingleplayerProfile(@Nullable GameProfile profile) { singleplayerProfile = profile; }
    public boolean isSingleplayerOwner(GameProfile profile) { return singleplayerProfile != null && singleplayerProfile.getId().equals(profile.getId()); }
    public int getProfilePermissions(GameProfile profile) {
        if (playerList.isOp(profile)) return playerList.getOpLevel(profile);
        return isSingleplayerOwner(profile) ? 4 : 0;
    }

    @Override public void sendSystemMessage(Component message) { LOGGER.info(message.getString()); }
    public CommandSourceStack createCommandSourceStack() {
        ServerLevel level = overworld();
        return new CommandSourceStack(this, level == null ? Vec3.ZERO : Vec3.atLowerCornerOf(level.getSharedSpawnPos()), Vec2.ZERO, level, 4,
                "Server", Component.literal("Server"), this, null);
    }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        if (forced || !worldData.isDifficultyLocked()) {
            worldData.setDifficulty(worldData.isHardcore() ? Difficulty.HARD : difficulty);
            // The game's version also sends the new difficulty to every player; this stub sends
            // nothing.
            updateMobSpawningFlags();
        }
    }
    public boolean isSpawningMonsters() { return true; }
    public boolean isSpawningAnimals() { return true; }
    public void updateMobSpawningFlags() {
        for (ServerLevel level : getAllLevels()) level.setSpawnSettings(isSpawningMonsters(), isSpawningAnimals());
    }

    public void invalidateStatus() { statusDirty = true; }
    /** The player count and sample the server list shows, rebuilt after invalidateStatus(). */
    public ServerStatus.Players getStatusPlayers() {
        if (statusDirty) { status = buildPlayerStatus(); statusDirty = false; }
        return status;
    }
    private ServerStatus.Players buildPlayerStatus() {
        List<GameProfile> sample = new ArrayList<>();
        // Takes the first 12 players in list order; the game takes a random run of up to 12,
        // shuffles it and anonymises players who hide from listings.
        for (ServerPlayer p : playerList.getPlayers()) if (sample.size() < 12) sample.add(p.getGameProfile());
        return new ServerStatus.Players(playerList.getMaxPlayers(), playerList.getPlayerCount(), sample);
    }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        // No autosave, player or connection ticking happens here, unlike the game's tick.
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        tickChildren(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }
    protected void tickChildren(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTimeLeft, level));
            level.tick(hasTimeLeft);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, level));
        }
    }

    /** Saves the levels; the overworld's border goes into the world data. */
    public boolean saveAllChunks(boolean suppressLog, boolean flush, boolean forced) {
        // The three flags are ignored and no level.dat is written; the game's version uses them
        // for logging, flushing and no-save overrides and also saves the world data to disk.
        for (ServerLevel level : getAllLevels()) level.save();
        worldData.setWorldBorder(overworld().getWorldBorder().createSettings());
        return true;
    }
    public boolean saveEverything(boolean suppressLog, boolean flush, boolean forced) {
        playerList.saveAll();
        return saveAllChunks(suppressLog, flush, forced);
    }

}
