// Stand-in for the game's Level: only what swpm calls. Blocks live in chunks made on first use.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.attachment.AttachmentType;
import org.jetbrains.annotations.Nullable;

public abstract class Level extends AttachmentHolder implements LevelAccessor {
    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = ResourceKey.codec(Registries.DIMENSION);
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final boolean isClientSide;
    protected final WritableLevelData levelData;
    private final ResourceKey<Level> dimension;
    private final Holder<DimensionType> dimensionTypeRegistration;
    private final WorldBorder worldBorder;
    private final Long2ObjectOpenHashMap<LevelChunk> chunks = new Long2ObjectOpenHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    /**
     * The registry access, profiler, debug flag, biome zoom seed and chained-update limit are
     * accepted but ignored here.
     */
    protected Level(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> dimensionType,
                    Supplier<ProfilerFiller> profiler, boolean isClientSide, boolean isDebug, long biomeZoomSeed, int maxChainedNeighborUpdates) {
        this.levelData = levelData;
        this.dimension = dimension;
        this.dimensionTypeRegistration = dimensionType;
        this.isClientSide = isClientSide;
        double scale = dimensionType.value().coordinateScale();
        this.worldBorder = scale == 1 ? new WorldBorder() : new WorldBorder() {
            @Override public double getCenterX() { return super.getCenterX() / scale; }
            @Override public double getCenterZ() { return super.getCenterZ() / scale; }
        };
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType dimensionType() { return dimensionTypeRegistration.value(); }
    public Holder<DimensionType> dimensionTypeRegistration() { return dimensionTypeRegistration; }
    @Override public LevelData getLevelData() { return levelData; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    @Override public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return levelData.getGameTime(); }
    public long getDayTime() { return levelData.getDayTime(); }
    public BlockPos getSharedSpawnPos() { return levelData.getSpawnPos(); }
    @Override @Nullable public MinecraftServer getServer() { return null; }
    public abstract Scoreboard getScoreboard();
    public abstract List<? extends Player> players();

    @Override public int getHeight() { return dimensionType().height(); }
    @Override public int getMinBuildHeight() { return dimensionType().minY(); }

    public LevelChunk getChunk(int x, int z) {
        long key = ChunkPos.asLong(x, z);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new LevelChunk(this, new ChunkPos(x, z));
            chunks.put(key, chunk);
            onChunkLoaded(chunk);
        }
        return chunk;
    }
    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    protected void onChunkLoaded(LevelChunk chunk) {}

    @Override public BlockState getBlockState(BlockPos pos) {
        // Outside the build height this gives plain air, where the game gives void air.
        return isOutsideBuildHeight(pos) ? Blocks.AIR.defaultBlockState() : getChunkAt(pos).getBlockState(pos);
    }
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        // Only flag 64 is read; the game's neighbour updates, client sync and redraws for the
        // other flags do not happen here.
        return getChunkAt(pos).setBlockState(pos.immutable(), state, (flags & 64) != 0) != null;
    }
    @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return isOutsideBuildHeight(pos) ? null : getChunkAt(pos).getBlockEntity(pos); }
    /** Asks for the block's tick() after the delay (server levels run them). */
    public void scheduleTick(BlockPos pos, Block block, int delay) {}
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean removeBlock(BlockPos pos, boolean moved) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3 | (moved ? 64 : 0)); }
    /**
     * Scans the column downward on each call, making its chunk if absent, where the game reads a
     * stored heightmap.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--)
            if (type.isOpaque().test(getBlockState(p.set(x, y, z)))) return y + 1;
        return getMinBuildHeight();
    }

    /**
     * Always empty here, even for waterlogged blocks; the game reads the fluid from the block
     * state.
     */
    public FluidState getFluidState(BlockPos pos) { return Fluids.EMPTY.defaultFluidState(); }
    /** True when no block's collision shape overlaps the box. */
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        // Only block shapes in the cells the box spans are tested; the game also counts colliding
        // entities, the world border and taller shapes from neighbouring cells.
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = Mth.floor(box.minX); x < (int) Math.ceil(box.maxX); x++)
            for (int y = Mth.floor(box.minY); y < (int) Math.ceil(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z < (int) Math.ceil(box.maxZ); z++)
                    for (AABB b : getBlockState(p.set(x, y, z)).getCollisionShape(this, p).toAabbs())
                        if (b.move(x, y, z).intersects(box)) return false;
        return true;
    }
    /**
     * The state's interaction shape is not consulted, unlike the game, which can take the hit face
     * from it when it is nearer.
     */
    @Nullable public BlockHitResult clipWithInteractionOverride(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape, BlockState state) { return shape.clip(from, to, pos); }
    /** Announces a game event (VanillaGameEvent on the server); vibrations are not simulated. */
    public void gameEvent(@Nullable Entity cause, Holder<GameEvent> event, Vec3 pos) {}
    public DamageSources damageSources() { return damageSources; }
    public FeatureFlagSet enabledFeatures() { return FeatureFlags.DEFAULT_FLAGS; }
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    @Nullable public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return getEntitiesOfClass(type, area, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    /**
     * Never rejects an entity, even one already added; the game's server level refuses an entity
     * whose UUID is already present.
     */
    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
    public void removeEntity(Entity entity) { entities.remove(entity); }

    public void syncData(AttachmentType<?> type) { standin.AttachmentSync.sync(this, type); }
    public void syncData(Supplier<? extends AttachmentType<?>> type) { syncData(type.get()); }
}
