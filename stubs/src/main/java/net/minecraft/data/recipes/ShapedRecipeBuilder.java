// Stand-in for the game's ShapedRecipeBuilder: only what swpm calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder extends RecipeBuilder<ShapedRecipeBuilder> {
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) { super(category, result, count); }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) { return shaped(category, result, 1); }
    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) { return new ShapedRecipeBuilder(category, result, count); }

    public ShapedRecipeBuilder define(char symbol, TagKey<Item> tag) { return define(symbol, Ingredient.of(tag)); }
    public ShapedRecipeBuilder define(char symbol, ItemLike item) { return define(symbol, Ingredient.of(item)); }

    public ShapedRecipeBuilder define(char symbol, Ingredient ingredient) {
        if (key.put(symbol, ingredient) != null) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        return this;
    }

    /**
     * Rows are stored without comparing their widths; the game's builder throws
     * IllegalArgumentException when a row is not as wide as the first one.
     */
    public ShapedRecipeBuilder pattern(String row) { rows.add(row); return this; }

    @Override
    protected JsonObject recipe(ResourceLocation id) {
        Set<Character> unused = new HashSet<>(key.keySet());
        JsonArray pattern = new JsonArray();
        JsonObject keys = new JsonObject();
        for (String row : rows) {
            pattern.add(row);
            for (char c : row.toCharArray())
                if (c != ' ' && !key.containsKey(c)) throw new IllegalStateException("Pattern references symbol '" + c + "' but it's not defined in the key, in recipe " + id);
                else unused.remove(c);
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Key defines symbols that aren't used in pattern: " + unused + ", in recipe " + id);
        key.forEach((c, i) -> keys.add(c.toString(), json(i)));
        JsonObject json = json("minecraft:crafting_shaped", category == RecipeCategory.BUILDING_BLOCKS ? "building" : "misc", true);
        json.add("pattern", pattern);
        json.add("key", keys);
        return json;
    }
}
