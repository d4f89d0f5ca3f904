// Stand-in for the game's ServerLevel: only what swpm calls.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.VanillaGameEvent;
import org.jetbrains.annotations.Nullable;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerLevelData serverLevelData;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final ServerChunkCache chunkSource;
    private final boolean tickTime;
    private final Path attachmentsFile, blocksFile;
    /** The blocks of every chunk ever saved, by chunk: "pos block stateIndex" strings. */
    private final CompoundTag blocks;
    private final List<LevelChunk> loaded = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    private record ScheduledTick(BlockPos pos, Block block, long dueTime) {}

    public ServerLevel(MinecraftServer server, ServerLevelData levelData, ResourceKey<Level> dimension, Holder<DimensionType> dimensionType, boolean tickTime) {
        super(levelData, dimension, server.registryAccess(), dimensionType, () -> null, false, false, 0, 1000000);
        this.server = server;
        this.serverLevelData = levelData;
        this.tickTime = tickTime;
        Path data = getStorageFolder(server, dimension).resolve("data");
        this.chunkSource = new ServerChunkCache(this, new DimensionDataStorage(data, server.registryAccess()));
        this.attachmentsFile = data.resolve("neoforge_data_attachments.dat");
        this.blocksFile = getStorageFolder(server, dimension).resolve("blocks.dat");
        try {
            CompoundTag tag = Files.exists(attachmentsFile) ? NbtIo.read(attachmentsFile) : null;
            if (tag != null) deserializeAttachments(server.registryAccess(), tag);
            blocks = Files.exists(blocksFile) ? NbtIo.read(blocksFile) : new CompoundTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The overworld's folder is the world folder; the nether's is DIM-1, the end's DIM1, others dimensions/<namespace>/<path>. */
    public static Path getStorageFolder(MinecraftServer server, ResourceKey<Level> dimension) {
        Path root = server.getWorldPath(LevelResource.ROOT);
        if (dimension == OVERWORLD) return root;
        if (dimension == NETHER) return root.resolve("DIM-1");
        if (dimension == END) return root.resolve("DIM1");
        return root.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> players() { return players; }
    @Override public Scoreboard getScoreboard() { return server.getScoreboard(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public DimensionDataStorage getDataStorage() { return chunkSource.getDataStorage(); }
    public void setSpawnSettings(boolean spawnEnemies, boolean spawnFriendlies) { chunkSource.setSpawnSettings(spawnEnemies, spawnFriendlies); }
    public void setDayTime(long time) { serverLevelData.setDayTime(time); }

    public void tick(BooleanSupplier hasTimeLeft) {
        if (tickTime) {
            serverLevelData.setGameTime(levelData.getGameTime() + 1);
            // Day time advances every tick here, even where the game would stop it because the
            // doDaylightCycle rule is off.
            serverLevelData.setDayTime(levelData.getDayTime() + 1);
        }
        for (ScheduledTick t : List.copyOf(scheduledTicks)) {
            if (t.dueTime() > getGameTime()) continue;
            scheduledTicks.remove(t);
            BlockState state = getBlockState(t.pos());
            if (state.is(t.block())) state.tick(this, t.pos());
        }
        // Chunks within a view distance of 2 around each player are loaded.
        for (ServerPlayer p : players) for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) getChunk((p.getBlockX() >> 4) + x, (p.getBlockZ() >> 4) + z);
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        chunkSource.chunkMap.tick();
    }

    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {
        for (ScheduledTick t : scheduledTicks) if (t.pos().equals(pos) && t.block() == block) return;
        // Pending ticks live only in memory here; the game saves them with the chunk.
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, getGameTime() + delay));
    }

    @Override public void gameEvent(@Nullable Entity cause, Holder<GameEvent> event, Vec3 pos) {
        // Only the NeoForge event is posted; the game, unless that event is cancelled, also passes
        // the event to nearby game event listeners.
        NeoForge.EVENT_BUS.post(new VanillaGameEvent(this, pos, cause));
    }

    /** A chunk comes back with its saved blocks, put in without their onPlace as the game's chunk loading does. */
    @Override protected void onChunkLoaded(LevelChunk chunk) {
        loaded.add(chunk);
        for (Tag t : blocks.getList(Long.toString(chunk.getPos().toLong()), Tag.TAG_STRING)) {
            String[] b = t.getAsString().split(" ");
            BlockPos pos = BlockPos.of(Long.parseLong(b[0]));
            chunk.getSections()[chunk.getSectionIndex(pos.getY())].setBlockState(pos.getX(), pos.getY(), pos.getZ(),
                    BuiltInRegistries.BLOCK.get(ResourceLocation.parse(b[1])).getStateDefinition().getPossibleStates().get(Integer.parseInt(b[2])));
        }
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this, !blocks.contains(Long.toString(chunk.getPos().toLong()))));
    }

    @Override public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        // Unlike the game, an entity already in the level or already removed is not refused here.
        entity.setLevel(this);
        entities.add(entity);
        if (entity instanceof ServerPlayer p) players.add(p);
        chunkSource.chunkMap.addEntity(entity);
        return true;
    }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }

    @Override public void removeEntity(Entity entity) {
        chunkSource.chunkMap.removeEntity(entity);
        entities.remove(entity);
        if (entity instanceof ServerPlayer p) players.remove(p);
    }
    public void removePlayerImmediately(ServerPlayer player) { removeEntity(player); }

    /** Saves the SavedData entries, the blocks of the loaded chunks (block entities are not kept) and this level's serializable attachments. */
    public void save() {
        getDataStorage().save();
        // Entities are not written either; the game stores them in their own region files.
        for (LevelChunk chunk : loaded) {
            ListTag list = new ListTag();
            for (int i = 0; i < chunk.getSections().length; i++)
                for (int n = 0; n < 4096 && !chunk.getSections()[i].hasOnlyAir(); n++) {
                    BlockState s = chunk.getSections()[i].getBlockState(n & 15, n >> 8, n >> 4 & 15);
                    if (!s.isAir()) list.add(StringTag.valueOf(BlockPos.asLong(chunk.getPos().getMinBlockX() + (n & 15), (chunk.getSectionYFromSectionIndex(i) << 4) + (n >> 8),
                            chunk.getPos().getMinBlockZ() + (n >> 4 & 15)) + " " + BuiltInRegistries.BLOCK.getKey(s.getBlock()) + " " + s.getBlock().getStateDefinition().getPossibleStates().indexOf(s)));
                }
            if (list.isEmpty()) blocks.remove(Long.toString(chunk.getPos().toLong()));
            else blocks.put(Long.toString(chunk.getPos().toLong()), list);
        }
        CompoundTag tag = serializeAttachments(server.registryAccess());
        try {
            Files.createDirectories(attachmentsFile.getParent());
            NbtIo.write(blocks, blocksFile);
            if (tag != null) {
                NbtIo.write(tag, attachmentsFile);
            } else Files.deleteIfExists(attachmentsFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override public String toString() { return "ServerLevel[" + dimension().location() + "]"; }
}
