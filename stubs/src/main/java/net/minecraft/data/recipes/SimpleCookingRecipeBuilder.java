// Stand-in for the game's SimpleCookingRecipeBuilder: only what swpm calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder extends RecipeBuilder<SimpleCookingRecipeBuilder> {
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;

    private SimpleCookingRecipeBuilder(RecipeCategory category, ItemLike result, Ingredient ingredient, float experience, int cookingTime) {
        super(category, result, 1);
        this.ingredient = ingredient; this.experience = experience; this.cookingTime = cookingTime;
    }

    public static SimpleCookingRecipeBuilder smelting(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder(category, result, ingredient, experience, cookingTime);
    }

    @Override
    protected JsonObject recipe(ResourceLocation id) {
        // The book category here is only blocks or misc; the game's builder also chooses food when
        // the result is edible.
        JsonObject json = json("minecraft:smelting", result instanceof BlockItem ? "blocks" : "misc", false);
        json.add("ingredient", json(ingredient));
        json.addProperty("experience", experience);
        json.addProperty("cookingtime", cookingTime);
        return json;
    }
}
