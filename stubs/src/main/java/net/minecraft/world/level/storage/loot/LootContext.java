// Stand-in for the game's LootContext: only what swpm calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    public LootContext(ServerLevel level, RandomSource random, ResourceLocation queriedLootTableId) {
        this.level = level; this.random = random; this.queriedLootTableId = queriedLootTableId;
    }

    public ServerLevel getLevel() { return level; }
    public RandomSource getRandom() { return random; }
    /** NeoForge patch: the id of the table being rolled. */
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
