/*
 * Loads the item switches from swpm-limits.properties. init creates the file if needed, reads it
 * into one shared Properties and renames two old keys. It then creates the eight switches, each
 * true by default and bound to those properties. Last, it rewrites the file from a fixed header
 * plus one line from each switch. Every switch field stays null until init has run.
 */
package com.syveza.swpm.config;

import com.syveza.swpm.config.values.BooleanValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Switches that turn SWPM items off, kept in a plain properties file that is read and then
 * rewritten with every setting when {@link #init()} runs.
 */
public class LimitConfig {
    private static final Path CONFIG_FILE = FMLPaths.CONFIGDIR.get().resolve("swpm-limits.properties");
    /**
     * Shared by every switch, and filled by init before any BooleanValue is created.
     */
    private static final Properties CONFIG = new Properties();

    public static BooleanValue ENABLE_MERCY_BLADE;
    public static BooleanValue ENABLE_PAINT_FILLER;
    public static BooleanValue ENABLE_BANDAGE;
    public static BooleanValue ENABLE_SALVE;
    public static BooleanValue ENABLE_MEDICATED_BANDAGE;
    public static BooleanValue ENABLE_FUEL_BLOCK;
    public static BooleanValue ENABLE_CHARCOAL_BLOCK;
    public static BooleanValue ENABLE_KNAPSACK;

    public static void init() {
        try {
            // createNewFile does nothing if the file already exists. It means the reader below has
            // a file to open on the first run.
            CONFIG_FILE.toFile().createNewFile();
            try (BufferedReader reader = Files.newBufferedReader(CONFIG_FILE)) {
                CONFIG.load(reader);
            }
        } catch (IOException ex) {
            // I/O errors are wrapped in an unchecked exception, which ends init.
            throw new RuntimeException(ex);
        }

        // The renames must come before the switches are created, or the values under the old keys
        // would not be seen.
        renameKey("enable-fuel_block", "enable-fuel-block");
        renameKey("enable-charcoal_block", "enable-charcoal-block");

        ENABLE_MERCY_BLADE = new BooleanValue(CONFIG, "enable-mercy-blade", true);
        ENABLE_PAINT_FILLER = new BooleanValue(CONFIG, "enable-paint-filler", true);
        ENABLE_BANDAGE = new BooleanValue(CONFIG, "enable-bandage", true);
        ENABLE_SALVE = new BooleanValue(CONFIG, "enable-salve", true);
        ENABLE_MEDICATED_BANDAGE = new BooleanValue(CONFIG, "enable-medicated-bandage", true);
        ENABLE_FUEL_BLOCK = new BooleanValue(CONFIG, "enable-fuel-block", true);
        ENABLE_CHARCOAL_BLOCK = new BooleanValue(CONFIG, "enable-charcoal-block", true);
        ENABLE_KNAPSACK = new BooleanValue(CONFIG, "enable-knapsack", true);

        List<String> lines = new ArrayList<>(List.of(
            "# || =========== [Item Limits] =========== ||",
            "# || SWPM items that can be turned off. Set one to false to remove that item from the game completely. (Default = True = Yes)",
            "# || A turned-off item isn't registered at all, so any of it already in a world disappears.",
            "# || Changes need a restart, and the server and every player must use the same settings."
        ));
        // The order of this list is the order of the lines in the file.
        for (BooleanValue value : List.of(ENABLE_MERCY_BLADE, ENABLE_PAINT_FILLER, ENABLE_BANDAGE, ENABLE_SALVE, ENABLE_MEDICATED_BANDAGE, ENABLE_FUEL_BLOCK, ENABLE_CHARCOAL_BLOCK, ENABLE_KNAPSACK)) {
            lines.add(value.line());
        }

        try {
            // Files.write replaces the whole file. Nothing from the old file is carried over
            // except what the header and the switches' lines write out again.
            Files.write(CONFIG_FILE, lines);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Moves a value from an old key to its new one, unless the new key is already set.
     * The old key is removed either way.
     */
    private static void renameKey(String oldKey, String newKey) {
        // Example: a file with only enable-fuel_block=false gets enable-fuel-block=false. If both
        // keys are present, the new one wins and the old value is dropped.
        Object value = CONFIG.remove(oldKey);
        if (value != null && !CONFIG.containsKey(newKey)) {
            CONFIG.put(newKey, value);
        }
    }
}
