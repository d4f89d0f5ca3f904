// Stand-in for the game's ServerChunkCache: only what swpm calls.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final DimensionDataStorage dataStorage;
    private boolean spawnEnemies = true, spawnFriendlies = true;

    public ServerChunkCache(ServerLevel level, DimensionDataStorage dataStorage) { chunkMap = new ChunkMap(level); this.dataStorage = dataStorage; }

    /** Sends the packet to every player tracking the entity. */
    public void broadcast(Entity entity, Packet<?> packet) {
        ChunkMap.TrackedEntity tracked = chunkMap.entityMap.get(entity.getId());
        if (tracked != null) for (ServerPlayer p : tracked.seenBy) p.connection.send(packet);
    }

    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public void setSpawnSettings(boolean spawnEnemies, boolean spawnFriendlies) { this.spawnEnemies = spawnEnemies; this.spawnFriendlies = spawnFriendlies; }
    public boolean spawnsEnemies() { return spawnEnemies; }
    public boolean spawnsFriendlies() { return spawnFriendlies; }
}
