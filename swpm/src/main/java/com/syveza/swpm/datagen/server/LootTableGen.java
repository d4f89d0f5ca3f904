/*
 * Writes block loot tables as JSON, each wrapped with the load conditions that BlockLootGen
 * recorded for it. Once the registry lookup resolves, it runs BlockLootGen. For each table it
 * builds the table, attaches its conditions, encodes the result with a conditional codec and
 * starts a save. The returned future finishes when every save has finished.
 */
package com.syveza.swpm.datagen.server;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.neoforge.common.conditions.ConditionalOps;
import net.neoforged.neoforge.common.conditions.WithConditions;

public class LootTableGen implements DataProvider {

    /**
     * Encodes a table together with its conditions; only Optional.of values are passed here.
     */
    private static final Codec<Optional<WithConditions<LootTable>>> CODEC = ConditionalOps.createConditionalCodecWithConditions(LootTable.DIRECT_CODEC);

    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public LootTableGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.pathProvider = output.createRegistryElementsPathProvider(Registries.LOOT_TABLE);
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return this.registries.thenCompose(registries -> {
            final List<CompletableFuture<?>> saves = new ArrayList<>();
            final BlockLootGen blockLoot = new BlockLootGen(registries);
            blockLoot.generate((key, builder) -> {
                // The BLOCK param set marks the table as block loot, and the random sequence is
                // named after the table's location.
                final LootTable table = builder.setParamSet(LootContextParamSets.BLOCK).setRandomSequence(key.location()).build();
                // For example, the fuel block table gets one ItemControlCondition, while a glass
                // table gets an empty list.
                final var conditional = new WithConditions<>(blockLoot.conditions(key), table);
                saves.add(DataProvider.saveStable(output, registries, CODEC, Optional.of(conditional), this.pathProvider.json(key.location())));
            });
            return CompletableFuture.allOf(saves.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }
}
