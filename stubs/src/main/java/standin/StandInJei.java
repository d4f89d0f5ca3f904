// Stand-in host: a plain JEI runtime for the client. One recipe category, with one recipe per item that makes
// it; the recipe manager records which recipes are hidden. The client's start builds each @JeiPlugin class and
// hands it the runtime when "jei" is loaded.
package standin;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.IRecipeCategoriesLookup;
import mezz.jei.api.recipe.IRecipeLookup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class StandInJei implements IJeiRuntime, IJeiHelpers, IFocusFactory, IRecipeManager {
    public record Recipe(Item output) {}
    private record Focus<V>(RecipeIngredientRole role, V ingredient) implements IFocus<V> {}
    public static final RecipeType<Recipe> CRAFTING = new RecipeType<>();
    private static final IRecipeCategory<Recipe> CATEGORY = () -> CRAFTING;
    /** The hidden recipes, in the order they were hidden. */
    public static final Set<Recipe> HIDDEN = new LinkedHashSet<>();

    /**
     * Only onRuntimeAvailable is called on each plugin here, whereas JEI first calls a plugin's
     * registration methods (categories, recipes and the rest) before handing it the runtime.
     */
    static void start() {
        StandInJei runtime = new StandInJei();
        for (Class<?> c : ModLoading.annotated(JeiPlugin.class)) {
            try {
                ((IModPlugin) c.getConstructor().newInstance()).onRuntimeAvailable(runtime);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't build the JEI plugin " + c.getName(), e);
            }
        }
    }

    @Override public IRecipeManager getRecipeManager() { return this; }
    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IFocusFactory getFocusFactory() { return this; }
    /**
     * The ingredient type is ignored in this stub, whereas JEI keeps it with the value in the
     * focus's typed ingredient.
     */
    @Override public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) { return new Focus<>(role, ingredient); }

    /** The recipes that make what the focuses hold (every recipe without focuses), without the hidden ones unless asked. */
    private static Stream<Recipe> recipes(List<IFocus<?>> focuses, boolean hidden) {
        return BuiltInRegistries.ITEM.stream().filter(i -> i != Items.AIR).map(Recipe::new).filter(r -> hidden || !HIDDEN.contains(r))
                .filter(r -> focuses.stream().allMatch(f -> f instanceof Focus<?> o && o.ingredient() instanceof ItemStack s && s.is(r.output())));
    }

    @Override public IRecipeCategoriesLookup createRecipeCategoryLookup() {
        return new IRecipeCategoriesLookup() {
            List<IFocus<?>> focuses = List.of();
            boolean hidden;
            @Override public IRecipeCategoriesLookup limitFocus(Collection<? extends IFocus<?>> f) { focuses = List.copyOf(f); return this; }
            @Override public IRecipeCategoriesLookup includeHidden() { hidden = true; return this; }
            @Override public Stream<IRecipeCategory<?>> get() { return recipes(focuses, hidden).findAny().isPresent() ? Stream.of(CATEGORY) : Stream.empty(); }
        };
    }

    @Override @SuppressWarnings("unchecked") public <T> IRecipeLookup<T> createRecipeLookup(RecipeType<T> type) {
        return new IRecipeLookup<>() {
            List<IFocus<?>> focuses = List.of();
            boolean hidden;
            @Override public IRecipeLookup<T> limitFocus(Collection<? extends IFocus<?>> f) { focuses = List.copyOf(f); return this; }
            @Override public IRecipeLookup<T> includeHidden() { hidden = true; return this; }
            @Override public Stream<T> get() { return type == CRAFTING ? (Stream<T>) recipes(focuses, hidden) : Stream.empty(); }
        };
    }

    /**
     * The recipe type is ignored here and any change is printed to standard output, which JEI does
     * not do.
     */
    @Override public <T> void hideRecipes(RecipeType<T> type, Collection<T> recipes) { show("hid", recipes, HIDDEN.addAll((Collection<Recipe>) recipes)); }
    @Override public <T> void unhideRecipes(RecipeType<T> type, Collection<T> recipes) { show("unhid", recipes, HIDDEN.removeAll(recipes)); }

    private static void show(String what, Collection<?> recipes, boolean changed) {
        if (changed) System.out.println("[JEI] " + what + " the recipes of " + recipes.stream().map(r -> BuiltInRegistries.ITEM.getKey(((Recipe) r).output()).toString()).toList());
    }
}
