// Stand-in for the game's RecipeType: only what swpm calls.
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
    RecipeType<?> CRAFTING = simple("crafting");
    RecipeType<?> SMELTING = simple("smelting");

    static <T> RecipeType<T> simple(String name) {
        return new RecipeType<>() { @Override public String toString() { return name; } };
    }
}
