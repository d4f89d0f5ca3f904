// Stand-in for the game's ShapelessRecipeBuilder: only what swpm calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends RecipeBuilder<ShapelessRecipeBuilder> {
    private final JsonArray ingredients = new JsonArray();

    private ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) { super(category, result, count); }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) { return shapeless(category, result, 1); }
    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) { return new ShapelessRecipeBuilder(category, result, count); }

    public ShapelessRecipeBuilder requires(TagKey<Item> tag) { return requires(Ingredient.of(tag)); }
    public ShapelessRecipeBuilder requires(ItemLike item) { return requires(item, 1); }
    public ShapelessRecipeBuilder requires(ItemLike item, int quantity) { for (int i = 0; i < quantity; i++) requires(Ingredient.of(item)); return this; }
    public ShapelessRecipeBuilder requires(Ingredient ingredient) { ingredients.add(json(ingredient)); return this; }

    @Override
    protected JsonObject recipe(ResourceLocation id) {
        JsonObject json = json("minecraft:crafting_shapeless", category == RecipeCategory.BUILDING_BLOCKS ? "building" : "misc", true);
        json.add("ingredients", ingredients);
        return json;
    }
}
