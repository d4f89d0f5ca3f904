/*
 * Checks a TOML file in the config directory against a config spec and only logs warnings, without
 * changing the file. logInvalidValues loads the file, then check walks the file's entries and the
 * spec's tree side by side. It reports unknown keys, plain values where a section belongs, and
 * values the spec rejects.
 */
package com.syveza.swpm.config;

import com.syveza.swpm.ModRef;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ConfigCheck {
    private ConfigCheck() {
    }

    /**
     * Reads the given config file and logs every entry the spec doesn't know or won't accept,
     * together with the value used instead.
     */
    public static void logInvalidValues(ModConfigSpec spec, String fileName) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);
        if (!Files.exists(file)) {
            // No file yet, so nothing to check.
            return;
        }

        // The try-with-resources block closes the file config even when the load fails.
        try (CommentedFileConfig user = CommentedFileConfig.builder(file, TomlFormat.instance()).build()) {
            try {
                user.load();
            } catch (ParsingException e) {
                ModRef.LOGGER.warn("{} isn't valid TOML ({}). Fix the file, or delete it to get the defaults back", fileName, e.getMessage());
                return;
            }
            // The empty prefix starts the dotted paths at the top level.
            check(spec.getSpec(), user, "", fileName);
        }
    }

    /**
     * The walk goes over the entries in the file, not the spec, so a setting missing from the file
     * is never reported.
     */
    private static void check(UnmodifiableConfig specs, UnmodifiableConfig user, String prefix, String fileName) {
        for (Map.Entry<String, Object> entry : user.valueMap().entrySet()) {
            // Inside the recipes section, the key limit_recipes gives the path
            // "recipes.limit_recipes".
            String path = prefix + entry.getKey();
            Object spec = specs.valueMap().get(entry.getKey());
            Object value = entry.getValue();

            if (spec == null) {
                ModRef.LOGGER.warn("Ignoring {} in {}, there is no such setting", path, fileName);
            } else if (spec instanceof UnmodifiableConfig section) {
                if (value instanceof UnmodifiableConfig sectionValues) {
                    check(section, sectionValues, path + ".", fileName);
                } else {
                    ModRef.LOGGER.warn("Ignoring {} = {} in {}, it should be a [{}] section", path, value, fileName, path);
                }
            } else if (spec instanceof ModConfigSpec.ValueSpec valueSpec && !valueSpec.test(value)) {
                ModRef.LOGGER.warn("Ignoring {} = {} in {}, it isn't a valid value. Using {} instead", path, value, fileName, valueSpec.correct(value));
            }
        }
    }
}
