/*
 * Rewrites swpm-server.toml so that settings once kept in the "swpm" section live under their new
 * section paths. run does nothing when the file is missing, and only logs a warning when the file
 * can't be parsed. Otherwise it moves each mapped key, drops the swpm section if it is left empty,
 * and saves only when at least one key was handled.
 */
package com.syveza.swpm.config;

import com.syveza.swpm.ModRef;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Moves the server settings that 2.9.5 kept in the swpm section into their new sections.
 * A value already present under its new name is kept.
 */
public final class ServerConfigMigration {
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("swpm-server.toml");

    /**
     * Maps old dotted paths to new ones. NightConfig splits string paths on dots, so
     * "dimensions.no_pvp" means the key no_pvp inside the dimensions section. LinkedHashMap keeps
     * the moves in a fixed order.
     */
    private static final Map<String, String> MOVED_FROM_2_9_5 = new LinkedHashMap<>();

    static {
        MOVED_FROM_2_9_5.put("swpm.remove_renaming_xp_cost", "anvil.remove_renaming_xp_cost");
        MOVED_FROM_2_9_5.put("swpm.dimensional_difficulty", "dimensions.difficulty");
        MOVED_FROM_2_9_5.put("swpm.default_difficulty", "dimensions.default_difficulty");
        MOVED_FROM_2_9_5.put("swpm.dimensional_pvp_blacklist", "dimensions.no_pvp");
        MOVED_FROM_2_9_5.put("swpm.blacklist_item_ids", "blacklist.items");
        MOVED_FROM_2_9_5.put("swpm.blacklist_entity_ids", "blacklist.entities");
    }

    private ServerConfigMigration() {
    }

    public static void run() {
        if (!Files.exists(FILE)) {
            return;
        }

        // preserveInsertionOrder keeps the existing order of entries when the file is saved again.
        try (CommentedFileConfig config = CommentedFileConfig.builder(FILE, TomlFormat.instance()).preserveInsertionOrder().build()) {
            try {
                config.load();
            } catch (ParsingException e) {
                ModRef.LOGGER.warn("Couldn't read {} to move the 2.9.5 settings into their new sections: {}", FILE, e.getMessage());
                return;
            }

            boolean moved = false;
            for (Map.Entry<String, String> entry : MOVED_FROM_2_9_5.entrySet()) {
                if (!config.contains(entry.getKey())) {
                    continue;
                }

                // The old key is always removed. When its new path is already set, the old value
                // is thrown away.
                Object value = config.remove(entry.getKey());
                if (!config.contains(entry.getValue())) {
                    config.set(entry.getValue(), value);
                }
                // This is set even when the value was thrown away, so the save still removes the
                // old key.
                moved = true;
            }

            // Drop the old section once nothing is left in it.
            if (config.get("swpm") instanceof Config old && old.isEmpty()) {
                config.remove("swpm");
            }

            // If nothing was moved, the file is left as it was, including any removal of an empty
            // swpm section.
            if (moved) {
                config.save();
                ModRef.LOGGER.info("Moved the SWPM 2.9.5 server settings in {} into their new sections", FILE);
            }
        }
    }
}
