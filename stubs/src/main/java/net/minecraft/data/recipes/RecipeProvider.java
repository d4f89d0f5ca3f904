// Stand-in for the game's RecipeProvider (with NeoForge's conditions): writes each recipe and its unlock advancement; a repeated id fails.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.conditions.ConditionalOps;
import net.neoforged.neoforge.common.conditions.ICondition;

public class RecipeProvider implements DataProvider {
    private final PackOutput.PathProvider recipePaths, advancementPaths;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        recipePaths = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        advancementPaths = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(lookup -> {
            Set<Object> ids = new HashSet<>();
            List<CompletableFuture<?>> saves = new ArrayList<>();
            // Recipes reach this callback as ready-made JSON and are saved as given; the game's
            // RecipeProvider receives Recipe objects and encodes them with the recipe codec before
            // saving.
            buildRecipes((id, recipe, advId, adv, conditions) -> {
                if (!ids.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
                saves.add(DataProvider.saveStable(output, conditional(recipe, conditions), recipePaths.json(id)));
                if (adv != null) saves.add(DataProvider.saveStable(output, conditional(adv, conditions), advancementPaths.json(advId)));
            }, lookup);
            return CompletableFuture.allOf(saves.toArray(CompletableFuture[]::new));
        });
    }

    private static JsonObject conditional(JsonObject json, ICondition... conditions) {
        if (conditions.length > 0) json.add(ConditionalOps.CONDITIONAL_PROPERTY_KEY, ICondition.LIST_CODEC.encodeStart(JsonOps.INSTANCE, List.of(conditions)).getOrThrow());
        return json;
    }

    protected void buildRecipes(RecipeOutput output, HolderLookup.Provider registries) {}

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) { return InventoryChangeTrigger.TriggerInstance.hasItems(item); }
    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) { return InventoryChangeTrigger.TriggerInstance.hasItems("#" + tag.location()); }

    @Override
    public String getName() { return "Recipes"; }
}
