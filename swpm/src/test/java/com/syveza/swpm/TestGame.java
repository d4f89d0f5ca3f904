package com.syveza.swpm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLPaths;

import standin.Launcher;
import standin.ModLoading;
import standin.StandInServer;

/** Loads swpm once in the stand-in host the way the launcher does (a client, with the integrations loaded), and starts servers for the tests. */
public final class TestGame {

    public static final Path DIR;

    static {
        try {
            DIR = Files.createTempDirectory("swpm-test");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FMLPaths.loadAbsolutePaths(DIR);
        ModLoading.load(Dist.CLIENT, "worldedit", "curios", "jei", "iris");
    }

    private TestGame() {
    }

    /** A started dedicated server over a fresh world folder. */
    public static MinecraftServer start() {
        return start(false);
    }

    /** A started server over a fresh world folder, singleplayer as with the launcher's --singleplayer. */
    public static MinecraftServer start(boolean singleplayer) {
        try {
            // Each server gets its own world folder under DIR, so tests don't see each other's
            // worlds.
            MinecraftServer server = StandInServer.create(Files.createTempDirectory(DIR, "world"), singleplayer);
            StandInServer.start(server);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server and starts a new one over the same world folder (the configs are loaded again). */
    public static MinecraftServer restart(MinecraftServer server) {
        StandInServer.stop(server);
        return reopen(server);
    }

    /** Starts a new server over the world folder of one that never stopped, as after a crash; it saved only what `save` wrote. */
    public static MinecraftServer reopen(MinecraftServer server) {
        // The old server is not stopped here. The new one reads only what is already on disk in
        // the same world root.
        MinecraftServer again = StandInServer.create(server.getWorldPath(LevelResource.ROOT), false);
        StandInServer.start(again);
        return again;
    }

    /** A main class of the host in its own JVM, as the README's commands start it (the agent, this class path); its log goes to dir/log.txt. */
    public static Process launch(Path dir, String... args) throws IOException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        // Only the -javaagent flags of this JVM are passed on; other JVM options are not.
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent")).toList());
        command.addAll(List.of("-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(args));
        // Only stderr goes to log.txt. stdout is left for the caller to read.
        return new ProcessBuilder(command).redirectError(dir.resolve("log.txt").toFile()).start();
    }

    /** Launcher input lines run against the server; returns what they printed. */
    public static String act(MinecraftServer server, String... lines) {
        return output(() -> {
            for (String line : lines) {
                Launcher.run(server, line);
            }
        });
    }

    /** What the action printed, the `[to NAME] text` lines among it. */
    public static synchronized String output(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            // The stream is restored even when the action throws. The text is then not echoed.
            System.setOut(out);
        }
        String text = bytes.toString();
        out.print(text);
        return text;
    }
}
