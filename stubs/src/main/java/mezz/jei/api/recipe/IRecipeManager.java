// Stand-in for JEI's IRecipeManager: only what swpm calls.
package mezz.jei.api.recipe;

import java.util.Collection;

public interface IRecipeManager {
    IRecipeCategoriesLookup createRecipeCategoryLookup();

    <T> IRecipeLookup<T> createRecipeLookup(RecipeType<T> recipeType);

    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);

    <T> void unhideRecipes(RecipeType<T> recipeType, Collection<T> recipes);
}
