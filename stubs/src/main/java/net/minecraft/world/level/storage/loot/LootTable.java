// Stand-in for the game's LootTable: only what swpm calls. Pools of single-item entries, each with
// its conditions; written as the game's loot table JSON. A roll ends in the global loot modifiers, as NeoForge's does.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, Optional.empty(), List.of());
    /**
     * This codec reads and writes no table-level "functions" field, unlike the game's codec.
     */
    public static final Codec<LootTable> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            LootContextParamSets.CODEC.lenientOptionalFieldOf("type", LootContextParamSets.ALL_PARAMS).forGetter(t -> t.paramSet),
            ResourceLocation.CODEC.optionalFieldOf("random_sequence").forGetter(t -> t.randomSequence),
            LootPool.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter(t -> t.pools)
    ).apply(i, LootTable::new));

    private final LootContextParamSet paramSet;
    private final Optional<ResourceLocation> randomSequence;
    private final List<LootPool> pools;

    LootTable(LootContextParamSet paramSet, Optional<ResourceLocation> randomSequence, List<LootPool> pools) {
        this.paramSet = paramSet; this.randomSequence = randomSequence; this.pools = pools;
    }

    public static Builder lootTable() { return new Builder(); }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(out, context);
        return standin.ServerData.modifyLoot(out, context);
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();
        private LootContextParamSet paramSet = LootContextParamSets.ALL_PARAMS;
        private Optional<ResourceLocation> randomSequence = Optional.empty();

        public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }
        public Builder setParamSet(LootContextParamSet set) { paramSet = set; return this; }
        public Builder setRandomSequence(ResourceLocation id) { randomSequence = Optional.of(id); return this; }
        public LootTable build() { return new LootTable(paramSet, randomSequence, List.copyOf(pools)); }
    }
}
