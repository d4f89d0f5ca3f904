// Stand-in for the game's RecipeBuilder: what the recipe builders share (result, group, unlock criteria) and saving a recipe with its unlock advancement.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
public abstract class RecipeBuilder<B extends RecipeBuilder<B>> {
    protected final RecipeCategory category;
    protected final Item result;
    protected final int count;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private String group = "";

    protected RecipeBuilder(RecipeCategory category, ItemLike result, int count) { this.category = category; this.result = result.asItem(); this.count = count; }

    public B unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return (B) this; }
    public B group(@Nullable String group) { this.group = group == null ? "" : group; return (B) this; }
    public void save(RecipeOutput output) { save(output, BuiltInRegistries.ITEM.getKey(result)); }

    public void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        JsonObject recipe = recipe(id), unlocked = new JsonObject(), crit = new JsonObject(), rewards = new JsonObject(), adv = new JsonObject();
        if (!group.isEmpty()) recipe.addProperty("group", group);
        unlocked.addProperty("recipe", id.toString());
        crit.add("has_the_recipe", new Criterion<>("minecraft:recipe_unlocked", unlocked).toJson());
        criteria.forEach((name, c) -> crit.add(name, c.toJson()));
        JsonArray names = new JsonArray(), requirements = new JsonArray(), recipes = new JsonArray();
        crit.keySet().forEach(names::add);
        requirements.add(names);
        recipes.add(id.toString());
        rewards.add("recipes", recipes);
        adv.addProperty("parent", "minecraft:recipes/root");
        adv.add("criteria", crit);
        adv.add("requirements", requirements);
        adv.add("rewards", rewards);
        output.accept(id, recipe, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "recipes/" + category.getFolderName() + "/" + id.getPath()), adv);
    }

    /** The recipe's own fields: type, category, ingredients and result. */
    protected abstract JsonObject recipe(ResourceLocation id);

    protected JsonObject json(String type, String bookCategory, boolean withCount) {
        JsonObject json = new JsonObject(), stack = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("category", bookCategory);
        if (withCount) stack.addProperty("count", count);
        stack.addProperty("id", BuiltInRegistries.ITEM.getKey(result).toString());
        json.add("result", stack);
        return json;
    }

    protected static JsonElement json(Ingredient ingredient) { return Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, ingredient).getOrThrow(); }
}
