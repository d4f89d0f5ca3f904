// Stand-in for NeoForge's CompoundIngredient: only what swpm calls. Matches what any child matches (their values in one list).
package net.neoforged.neoforge.common.crafting;

import java.util.Arrays;
import net.minecraft.world.item.crafting.Ingredient;

public final class CompoundIngredient {
    /**
     * This flattens the children into one plain ingredient, while NeoForge builds a compound
     * custom ingredient that is written with its own type.
     */
    public static Ingredient of(Ingredient... children) { return Ingredient.fromValues(Arrays.stream(children).flatMap(c -> Arrays.stream(c.getValues()))); }
}
