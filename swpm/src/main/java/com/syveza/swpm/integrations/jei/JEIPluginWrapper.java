/*
 * Keeps the current JEI runtime in a static singleton and hides or unhides every JEI recipe that
 * outputs a given item. getInstance returns null until setInstance is called with a runtime, and
 * passing null clears the singleton again. Hiding runs in two passes. First, an output focus is
 * built for the item and every category that has a matching recipe is found. Then the generic
 * helper looks up the matching recipes in each category and hides or unhides them as one batch.
 */
package com.syveza.swpm.integrations.jei;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class JEIPluginWrapper {
    private static JEIPluginWrapper INSTANCE;

    private final IJeiRuntime jeiRuntime;

    private JEIPluginWrapper(IJeiRuntime jeiRuntime) {
        this.jeiRuntime = jeiRuntime;
    }

    @Nullable
    public static JEIPluginWrapper getInstance() {
        return INSTANCE;
    }

    public static void setInstance(@Nullable IJeiRuntime jeiRuntime) {
        INSTANCE = jeiRuntime == null ? null : new JEIPluginWrapper(jeiRuntime);
    }

    public void hideRecipe(ResourceLocation itemId) {
        setRecipesHidden(itemId, true);
    }

    public void unhideRecipe(ResourceLocation itemId) {
        setRecipesHidden(itemId, false);
    }

    private void setRecipesHidden(ResourceLocation itemId, boolean hidden) {
        // Unknown ids return early, so no focus is ever built from the registry's default entry.
        if (!BuiltInRegistries.ITEM.containsKey(itemId)) {
            return;
        }
        IFocus<ItemStack> focus = this.jeiRuntime.getJeiHelpers().getFocusFactory().createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, new ItemStack(BuiltInRegistries.ITEM.get(itemId)));

        IRecipeManager recipeManager = this.jeiRuntime.getRecipeManager();
        // includeHidden is needed so that unhiding can still find categories and recipes that are
        // already hidden.
        recipeManager.createRecipeCategoryLookup()
                .limitFocus(List.of(focus))
                .includeHidden().get()
                .forEach(category -> setRecipesHidden(recipeManager, category.getRecipeType(), focus, hidden));
    }

    /**
     * The type parameter ties the looked-up recipe list to its RecipeType, so both can be passed
     * to hideRecipes or unhideRecipes. A category with no matching recipes is skipped.
     */
    private static <T> void setRecipesHidden(IRecipeManager recipeManager, RecipeType<T> type, IFocus<ItemStack> focus, boolean hidden) {
        List<T> recipes = recipeManager.createRecipeLookup(type)
                .limitFocus(List.of(focus))
                .includeHidden().get()
                .toList();
        if (recipes.isEmpty()) {
            return;
        }
        if (hidden) {
            recipeManager.hideRecipes(type, recipes);
        } else {
            recipeManager.unhideRecipes(type, recipes);
        }
    }
}
