// Stand-in for the game's ChunkMap: only what swpm calls. Keeps which players track each entity.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.world.entity.Entity;

public class ChunkMap {
    /**
     * One 160-block range for every entity, unlike the game, which uses each entity type's
     * tracking range capped by view distance.
     */
    private static final int TRACKING_RANGE = 10 * 16;
    private final ServerLevel level;
    public final Int2ObjectMap<TrackedEntity> entityMap = new Int2ObjectOpenHashMap<>();

    public ChunkMap(ServerLevel level) { this.level = level; }

    protected void addEntity(Entity entity) {
        if (entityMap.containsKey(entity.getId())) return;
        TrackedEntity tracked = new TrackedEntity(entity);
        entityMap.put(entity.getId(), tracked);
        tracked.updatePlayers(level.players());
        if (entity instanceof ServerPlayer player) for (TrackedEntity t : entityMap.values()) if (t.entity != player) t.updatePlayer(player);
    }

    protected void removeEntity(Entity entity) {
        if (entity instanceof ServerPlayer player) for (TrackedEntity t : entityMap.values()) t.removePlayer(player);
        TrackedEntity tracked = entityMap.remove(entity.getId());
        if (tracked != null) tracked.seenBy.clear();
    }

    protected void tick() { for (TrackedEntity t : List.copyOf(entityMap.values())) t.updatePlayers(level.players()); }

    public class TrackedEntity {
        final Entity entity;
        public final Set<ServerPlayer> seenBy = new HashSet<>();

        TrackedEntity(Entity entity) { this.entity = entity; }

        public void updatePlayers(List<ServerPlayer> players) { for (ServerPlayer p : players) updatePlayer(p); }

        public void updatePlayer(ServerPlayer player) {
            if (player == entity) return;
            double dx = player.getX() - entity.getX(), dz = player.getZ() - entity.getZ();
            // Only seenBy changes; the game also sends spawn or removal packets here.
            if (player.level() == entity.level() && dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE && entity.broadcastToPlayer(player)) seenBy.add(player);
            else seenBy.remove(player);
        }

        public void removePlayer(ServerPlayer player) { seenBy.remove(player); }
    }
}
