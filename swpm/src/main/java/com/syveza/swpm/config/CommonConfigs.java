/*
 * Holds the built common config spec and its one setting: limit_recipes in the "recipes" section,
 * false by default. register has to fill a builder before the built spec is passed to setSpec.
 * Until register runs, limitRecipes is null.
 */
package com.syveza.swpm.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CommonConfigs {
    public static ModConfigSpec SPEC;

    public static void register(ModConfigSpec.Builder builder) {
        builder.comment(" || =========== [Recipes] =========== ||").push("recipes");

        limitRecipes = builder.comment(" || Turn off SWPM's extra recipes for vanilla items, like torches from coal blocks, saddles, horse armor, flowers and dyed wool.",
            " || SWPM's own items keep their recipes. This applies to every world on this game or server. (Default = False = No)").define("limit_recipes", false);

        // pop closes the "recipes" section, so any setting defined after it would go back to the
        // top level.
        builder.pop();
    }

    public static void setSpec(ModConfigSpec spec) {
        SPEC = spec;
    }

    public static ModConfigSpec.BooleanValue limitRecipes;
}
