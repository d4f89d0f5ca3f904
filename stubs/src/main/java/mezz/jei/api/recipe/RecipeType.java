// Stand-in for JEI's RecipeType: only what swpm calls (a key for one category's recipes of class T).
package mezz.jei.api.recipe;

public final class RecipeType<T> {}
