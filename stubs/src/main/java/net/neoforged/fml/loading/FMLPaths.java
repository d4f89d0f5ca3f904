// Stand-in for NeoForge's FMLPaths: the game folder and the config folder in it.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path root = Path.of(System.getProperty("standin.gameDir", "")).toAbsolutePath().normalize();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** The folder, created if missing. */
    public Path get() {
        // Creates the folder; NeoForge's get only returns the path.
        Path path = root.resolve(relative);
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host: moves the game folder (tests and the launcher). */
    public static void loadAbsolutePaths(Path gameDir) {
        root = gameDir.toAbsolutePath().normalize();
    }
}
