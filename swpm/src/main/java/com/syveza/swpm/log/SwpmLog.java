package com.syveza.swpm.log;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.registry.AttachmentSetup;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;

/**
 * The staff log: every line goes, with its time and its subjects, to one file per {@link LogType} in
 * {@code logs/swpm/} of the game folder.
 */
public final class SwpmLog {

    /**
     * Local time to the second, with no time zone in the line.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A place passed to {@link #write} as a subject. */
    public record At(String place) {}

    private SwpmLog() {
    }

    public static void write(LogType type, String message, Object... subjects) {
        // List.of gives a one-element list, so this writes to exactly one file.
        write(List.of(type), message, subjects);
    }

    /**
     * Appends the line to the file of every given type; an empty list writes nothing. Subjects are listed after
     * the message: players, entities and command sources by name and place, {@link At} by its place.
     */
    public static synchronized void write(List<LogType> types, String message, Object... subjects) {
        // The time is read once, so every file gets the same timestamp for this line. Synchronized
        // so lines from concurrent callers of this method do not interleave.
        StringBuilder line = new StringBuilder("[").append(LocalDateTime.now().format(TIME)).append("] ").append(message);
        for (int i = 0; i < subjects.length; i++) {
            // The first subject follows " | " and later ones follow "; ", so two subjects give
            // "message | a; b".
            line.append(i == 0 ? " | " : "; ").append(describe(subjects[i]));
        }
        line.append('\n');

        Path folder = FMLPaths.GAMEDIR.get().resolve("logs").resolve("swpm");
        for (LogType type : types) {
            Path file = folder.resolve(type.name().toLowerCase(Locale.ROOT) + ".log");
            try {
                // Called on every write, so a folder removed while the game runs is created again.
                Files.createDirectories(folder);
                // CREATE with APPEND starts a missing file or adds to the end of an existing one,
                // and never truncates.
                Files.writeString(file, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                // A failed write only costs the log line, never the action being logged.
                ModRef.LOGGER.error("Could not write to {}", file, e);
            }
        }
    }

    /**
     * A new, changeable list: the type first, then the others.
     */
    public static List<LogType> with(LogType type, List<LogType> others) {
        List<LogType> types = new ArrayList<>(others.size() + 1);
        types.add(type);
        types.addAll(others);
        return types;
    }

    /**
     * The types an actor's own actions are filed under: ACTIONS, and AUDIT as well while they hold the audit key.
     */
    public static List<LogType> actionTypes(Player player) {
        // The key is checked at each call, so audit filing starts and stops as soon as the key is
        // given or taken.
        return player.getData(AttachmentSetup.KEY_HOLDER).hasKey(Keys.AUDIT)
                ? List.of(LogType.ACTIONS, LogType.AUDIT)
                : List.of(LogType.ACTIONS);
    }

    /** Sources without a player behind them, like the console, are never audited. */
    public static List<LogType> actionTypes(CommandSourceStack src) {
        return src.getEntity() instanceof Player player ? actionTypes(player) : List.of(LogType.ACTIONS);
    }

    public static String name(Entity entity) {
        return entity.getName().getString();
    }

    /** The entity's name, or the source's own name, like "Server" for the console. */
    public static String name(CommandSourceStack src) {
        return src.getTextName();
    }

    /** A place as text: the dimension, then the block coordinates. */
    public static String place(Level level, BlockPos pos) {
        // For example "minecraft:overworld 10 64 -3".
        return level.dimension().location() + " " + pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    public static At at(Level level, BlockPos pos) {
        return new At(place(level, pos));
    }

    private static String describe(Object subject) {
        if (subject instanceof Entity entity) {
            return name(entity) + " at " + place(entity.level(), entity.blockPosition());
        }
        if (subject instanceof CommandSourceStack src) {
            // A source with an entity is described as that entity, so the entity's position is
            // used rather than the source's.
            return src.getEntity() != null
                    ? describe(src.getEntity())
                    : name(src) + " at " + place(src.getLevel(), BlockPos.containing(src.getPosition()));
        }
        // Any other subject goes through String.valueOf, so a null subject prints as "null".
        return subject instanceof At at ? "at " + at.place() : String.valueOf(subject);
    }
}
