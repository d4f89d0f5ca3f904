// Stand-in for the game's RecipeOutput (with NeoForge's withConditions): takes each built recipe and its unlock advancement as JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;
import org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.Nullable;

public interface RecipeOutput {
    void accept(ResourceLocation id, JsonObject recipe, ResourceLocation advancementId, @Nullable JsonObject advancement, ICondition... conditions);

    default RecipeOutput withConditions(ICondition... conditions) {
        return (id, recipe, advId, adv, more) -> accept(id, recipe, advId, adv, ArrayUtils.addAll(conditions, more));
    }
}
