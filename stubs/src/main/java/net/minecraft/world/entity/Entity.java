// Stand-in for the game's Entity: only what swpm calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.EntityCapability;
import org.jetbrains.annotations.Nullable;

public abstract class Entity extends AttachmentHolder implements CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed, shiftKeyDown;
    private final List<Entity> passengers = new ArrayList<>();
    public int tickCount;
    private final SynchedEntityData entityData = new SynchedEntityData();
    protected final RandomSource random = RandomSource.create();

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    @Nullable public MinecraftServer getServer() { return level.getServer(); }

    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public int getBlockX() { return Mth.floor(position.x); }
    public int getBlockY() { return Mth.floor(position.y); }
    public int getBlockZ() { return Mth.floor(position.z); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    /**
     * Only this entity moves here; on a server level the game also moves its passengers along.
     */
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    /** Portal travel: EntityTravelToDimensionEvent (cancellable), then the move into the new level. */
    @Nullable public Entity changeDimension(DimensionTransition transition) {
        if (!(level instanceof ServerLevel from) || isRemoved()) return null;
        if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, transition.newLevel().dimension())).isCanceled()) return null;
        // Moves this same object; the game builds a fresh copy in the new level for a non-player
        // entity and removes the old one.
        from.removeEntity(this);
        setLevel(transition.newLevel());
        moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        transition.newLevel().addDuringTeleport(this);
        return this;
    }
    public float getEyeHeight() { return type.getEyeHeight(); }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public AABB getBoundingBox() {
        double w = type.getWidth() / 2;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + type.getHeight(), position.z + w);
    }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }

    /**
     * Nothing in this stub ever adds to passengers, so the stream always holds just this entity,
     * unlike the game.
     */
    public Stream<Entity> getSelfAndPassengers() { return Stream.concat(Stream.of(this), passengers.stream().flatMap(Entity::getSelfAndPassengers)); }

    public SynchedEntityData getEntityData() { return entityData; }
    public boolean isSilent() { return Boolean.TRUE.equals(entityData.get(4)); }
    public void setSilent(boolean silent) { entityData.set(4, silent); }

    public RandomSource getRandom() { return random; }
    public double getRandomX(double scale) { return getX() + type.getWidth() * (2 * random.nextDouble() - 1) * scale; }
    public double getRandomY() { return getY() + type.getHeight() * random.nextDouble(); }
    public double getRandomZ(double scale) { return getZ() + type.getWidth() * (2 * random.nextDouble() - 1) * scale; }
    public DamageSources damageSources() { return level.damageSources(); }
    public boolean hurt(DamageSource source, float amount) { return false; }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; level.removeEntity(this); }
    public void tick() { tickCount++; }

    public Component getName() { return type.getDescription(); }
    public String getScoreboardName() { return getStringUUID(); }
    @Nullable public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }
    public Component getDisplayName() { return PlayerTeam.formatNameForTeam(getTeam(), getName()); }
    public boolean isSpectator() { return false; }
    public boolean broadcastToPlayer(net.minecraft.server.level.ServerPlayer player) { return true; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    protected int getPermissionLevel() { return 0; }
    public boolean hasPermissions(int level) { return getPermissionLevel() >= level; }
    @Override public void sendSystemMessage(Component message) {}
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), new Vec2(xRot, yRot), level instanceof ServerLevel sl ? sl : null, getPermissionLevel(),
                getName().getString(), getDisplayName(), getServer(), this);
    }

    @Nullable public <T> T getCapability(EntityCapability<T, Void> capability) { return capability.getCapability(this, null); }

    public void syncData(AttachmentType<?> type) { standin.AttachmentSync.sync(this, type); }
    public void syncData(Supplier<? extends AttachmentType<?>> type) { syncData(type.get()); }
}
