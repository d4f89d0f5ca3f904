/*
 * Declares the common config's single boolean, clear_mappings, which defaults to false.
 * clearMappings stays null until register has run on the builder.
 */
package com.syveza.swpm.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class CommonConfig {
    public static ForgeConfigSpec.BooleanValue clearMappings;

    public static void register(ForgeConfigSpec.Builder builder) {
        clearMappings = builder
                .comment("When set to true, ignores missing ids from the world.",
                        "Make sure to set back to false after the initial world reload.")
                .define("clear_mappings", false);
    }
}
