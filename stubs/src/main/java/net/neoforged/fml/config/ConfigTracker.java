// Stand-in for NeoForge's ConfigTracker: loads, corrects, saves, reloads (when a file changed on disk) and unloads the registered config files.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.neoforged.fml.ModList;
import net.neoforged.fml.event.config.ModConfigEvent;

public final class ConfigTracker {
    private static final Logger LOGGER = LogManager.getLogger();
    /** The loaded config files, each with its text as last read or written, so a change on disk is noticed. */
    private static final Map<ModConfig, Watched> WATCHED = new ConcurrentHashMap<>();

    private record Watched(Path file, CommentedFileConfig data, String text) {
    }

    private ConfigTracker() {
    }

    /** Loads every registered config of this type from dir/<fileName> and posts ModConfigEvent.Loading. */
    public static void loadConfigs(ModConfig.Type type, Path dir) {
        for (var mod : ModList.get().getMods())
            for (ModConfig config : mod.getConfigs())
                if (config.getType() == type)
                    load(config, dir.resolve(config.getFileName()));
    }

    public static void unloadConfigs(ModConfig.Type type) {
        for (var mod : ModList.get().getMods())
            for (ModConfig config : mod.getConfigs())
                if (config.getType() == type) {
                    WATCHED.remove(config);
                    config.getSpec().acceptConfig(null);
                    mod.getEventBus().post(new ModConfigEvent.Unloading(config));
                }
    }

    /** Reads each loaded config again whose file changed on disk since it was last read or written, and posts ModConfigEvent.Reloading. */
    public static void reloadChanged() {
        // Runs only when the host calls it; NeoForge watches config files and reloads changed ones
        // by itself.
        WATCHED.forEach((config, watched) -> {
            if (text(watched.file()).equals(watched.text()))
                return;
            LOGGER.info("Config file {} changed on disk; reloading it", watched.file());
            read(config, watched.file(), watched.data());
            config.getContainer().getEventBus().post(new ModConfigEvent.Reloading(config));
        });
    }

    static void load(ModConfig config, Path file) {
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().writingMode(WritingMode.REPLACE).sync().build();
        read(config, file, data);
        config.getSpec().acceptConfig(new IConfigSpec.ILoadedConfig() {
            @Override
            public CommentedConfig config() {
                return data;
            }

            @Override
            public void save() {
                data.save();
                WATCHED.put(config, new Watched(file, data, text(file)));
                config.getContainer().getEventBus().post(new ModConfigEvent.Reloading(config));
            }
        });
        config.getContainer().getEventBus().post(new ModConfigEvent.Loading(config));
    }

    /** Reads the file into data (a file that isn't TOML is backed up), corrects and writes it if entries are missing or invalid, and watches it. */
    private static void read(ModConfig config, Path file, CommentedFileConfig data) {
        boolean exists = Files.exists(file);
        if (exists) {
            try {
                data.load();
            } catch (ParsingException e) {
                LOGGER.warn("Config file {} isn't valid TOML ({}); backing it up and using the defaults", file, e.getMessage());
                backUp(file);
                data.clear();
                exists = false;
            }
        }
        if (!exists || !config.getSpec().isCorrect(data)) {
            if (exists)
                LOGGER.warn("Config file {} has missing or invalid entries; correcting them", file);
            config.getSpec().correct(data);
            data.save();
        }
        WATCHED.put(config, new Watched(file, data, text(file)));
    }

    private static String text(Path file) {
        try {
            return Files.exists(file) ? Files.readString(file) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void backUp(Path file) {
        try {
            Files.move(file, file.resolveSibling(file.getFileName() + ".bak"), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            LOGGER.warn("Couldn't back up {}: {}", file, e.getMessage());
        }
    }
}
