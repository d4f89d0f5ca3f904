// Stand-in for JEI's RecipeIngredientRole: only what swpm calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { OUTPUT }
