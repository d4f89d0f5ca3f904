// Stand-in for NeoForge's GlobalLootModifierProvider: writes data/<modid>/loot_modifiers/<name>.json and the
// neoforge:global_loot_modifiers list; a repeated name fails.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ConditionalOps;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.WithConditions;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public abstract class GlobalLootModifierProvider implements DataProvider {
    private static final Codec<Optional<WithConditions<IGlobalLootModifier>>> CODEC = ConditionalOps.createConditionalCodecWithConditions(IGlobalLootModifier.DIRECT_CODEC);
    private final PackOutput.PathProvider paths;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String modid;
    private final Map<String, WithConditions<IGlobalLootModifier>> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_modifiers");
        this.registries = registries;
        this.modid = modid;
    }

    protected abstract void start();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        start();
        return registries.thenCompose(lookup -> {
            List<CompletableFuture<?>> saves = new ArrayList<>();
            JsonArray entries = new JsonArray();
            toSerialize.forEach((name, modifier) -> {
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
                entries.add(id.toString());
                saves.add(DataProvider.saveStable(cache, lookup, CODEC, Optional.of(modifier), paths.json(id)));
            });
            JsonObject list = new JsonObject();
            // replace is always false here; NeoForge's provider writes true once its replacing()
            // method has been called.
            list.addProperty("replace", false);
            list.add("entries", entries);
            saves.add(DataProvider.saveStable(cache, list, paths.json(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"))));
            return CompletableFuture.allOf(saves.toArray(CompletableFuture[]::new));
        });
    }

    public <T extends IGlobalLootModifier> void add(String modifier, T instance, ICondition... conditions) {
        if (toSerialize.put(modifier, new WithConditions<>(List.of(conditions), instance)) != null) throw new IllegalStateException("Duplicate Loot Modifier " + modifier);
    }

    @Override
    public String getName() { return "Global Loot Modifiers : " + modid; }
}
