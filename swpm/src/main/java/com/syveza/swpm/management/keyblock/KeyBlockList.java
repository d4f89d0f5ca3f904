package com.syveza.swpm.management.keyblock;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.key.Key;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes a readable list of the known key blocks of every dimension, grouped into plates, to
 * {@code swpm-key-blocks.txt} in the world's {@code serverconfig} directory.
 */
public class KeyBlockList {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final String FILE_NAME = "swpm-key-blocks.txt";
    private static final LevelResource SERVER_CONFIG = new LevelResource("serverconfig");
    /** How many ticks to wait between checking for recorded changes (100 ticks = 5 seconds). */
    private static final int WRITE_INTERVAL = 100;

    /**
     * Set when the list needs to be written again. A pending change waits until it can start
     * writing the file in the background.
     */
    private static boolean dirty;

    /** The background write in progress, or a completed future when there is none. */
    private static CompletableFuture<Void> writing = CompletableFuture.completedFuture(null);

    /**
     * The contents of the file as plain data, so the file can be written on another thread
     * without touching the live block indexes of the running server.
     */
    private record DimensionSnapshot(String dimension, Set<Key> configLocks,
            Map<Key, LongArrayList> blocks) {}

    /** Marks the list as needing to be written again. */
    public static void markDirty() {
        dirty = true;
    }

    public static void tick(MinecraftServer server) {
        if (server.getTickCount() % WRITE_INTERVAL != 0) {
            return;
        }

        for (ServerLevel level : server.getAllLevels()) {
            // Each level's change flag is cleared here even while a write is still running, so the
            // pending change is carried in dirty until the next interval finds the previous write
            // done.
            dirty |= KeyBlocks.get(level).takeChanged();
        }

        // At most one background write runs at a time; a change that arrives during a write stays
        // dirty and is written at a later interval, never dropped.
        if (!dirty || !writing.isDone()) {
            return;
        }
        dirty = false;
        // Snapshot on the server thread; only the file write runs on the IO pool.
        Path file = path(server);
        List<DimensionSnapshot> snapshot = snapshot(server);
        // The file path and snapshot are captured before handing off, so the IO thread never reads
        // server state.
        writing = CompletableFuture.runAsync(() -> write(file, snapshot), Util.ioPool());
    }

    /** Waits for any background write, then writes the list right away. */
    public static void writeNow(MinecraftServer server) {
        // Waiting first keeps an older background write from finishing after this one and
        // overwriting the newer file.
        writing.join();
        for (ServerLevel level : server.getAllLevels()) {
            // Clearing the flags here stops tick from writing the same state again right after.
            KeyBlocks.get(level).takeChanged();
        }
        dirty = false;
        write(path(server), snapshot(server));
    }

    private static Path path(MinecraftServer server) {
        return server.getWorldPath(SERVER_CONFIG).resolve(FILE_NAME);
    }

    private static List<DimensionSnapshot> snapshot(MinecraftServer server) {
        List<DimensionSnapshot> dimensions = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            Map<Key, LongArrayList> blocks = new LinkedHashMap<>();
            // Positions are grouped by key in the order forEach meets them, so plate order within
            // a key follows the index iteration order until the sort below.
            KeyBlocks.get(level).forEach((pos, key) ->
                    blocks.computeIfAbsent(key, $ -> new LongArrayList()).add(pos.asLong()));
            dimensions.add(new DimensionSnapshot(level.dimension().location().toString(),
                    ServerConfigs.getDimensionKeyLocks(level.dimension()), blocks));
        }
        return dimensions;
    }

    private static void write(Path file, List<DimensionSnapshot> dimensions) {
        StringBuilder text = new StringBuilder();
        text.append("SWPM key blocks, updated ")
                .append(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .append("\n\n");
        text.append("Each line is a plate: touching key blocks of the same key at the same height.\n");
        text.append("A plate keeps players without its key out of the columns above and below it.\n");
        text.append("Whole dimensions are locked with key_locks in the"
                + " [dimensions] section of swpm-server.toml.\n");

        for (DimensionSnapshot dimension : dimensions) {
            text.append('\n').append(dimension.dimension()).append('\n');

            for (Key key : dimension.configLocks()) {
                text.append("  ").append(key.displayName()).append(": the whole dimension, from the server config\n");
            }

            List<Plate> plates = new ArrayList<>();
            // Plates are found per key, so touching blocks of different keys always form separate
            // plates.
            dimension.blocks().forEach((key, positions) -> plates.addAll(findPlates(key, positions)));
            // Lower key levels first, then the larger plates ahead of the smaller ones.
            plates.sort(Comparator.comparingInt((Plate plate) -> plate.key().level())
                    .thenComparing(Comparator.comparingInt(Plate::blocks).reversed()));
            for (Plate plate : plates) {
                text.append("  ").append(describe(plate)).append('\n');
            }

            if (plates.isEmpty() && dimension.configLocks().isEmpty()) {
                text.append("  No key blocks\n");
            }
        }

        try {
            Files.createDirectories(file.getParent());
            // Writing to a sibling temp file and moving it over the target means a reader sees
            // either the old list or the whole new one, never a half-written file.
            Path temp = file.resolveSibling(FILE_NAME + ".tmp");
            Files.writeString(temp, text);
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // A failed write is only logged; the dirty flag was already cleared, so the list is
            // not retried until another change is recorded.
            LOGGER.error("Could not write {}", file, e);
        }
    }

    private static String describe(Plate plate) {
        String key = plate.key().displayName();
        // A single block has min equal to max, so only its one position is printed.
        if (plate.blocks() == 1) {
            return key + ": 1 block at " + plate.minX() + " " + plate.y() + " " + plate.minZ();
        }
        // floorDiv rounds toward negative infinity, so the center stays consistent on negative
        // coordinates: minX -3 and maxX 0 give -2 rather than -1.
        int centerX = Math.floorDiv(plate.minX() + plate.maxX(), 2);
        int centerZ = Math.floorDiv(plate.minZ() + plate.maxZ(), 2);
        return key + ": " + plate.blocks() + " blocks, center "
                + centerX + " " + plate.y() + " " + centerZ
                + ", from " + plate.minX() + " " + plate.y() + " " + plate.minZ()
                + " to " + plate.maxX() + " " + plate.y() + " " + plate.maxZ();
    }

    /**
     * Groups the positions into plates: connected runs of same-key blocks on the same
     * horizontal plane.
     */
    private static List<Plate> findPlates(Key key, LongArrayList positions) {
        // The set tracks positions not yet in any plate; removing from it both marks a block
        // visited and stops it being queued twice.
        LongOpenHashSet remaining = new LongOpenHashSet(positions);
        List<Plate> plates = new ArrayList<>();
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();

        for (int i = 0; i < positions.size(); i++) {
            long start = positions.getLong(i);
            // A position already taken by an earlier plate is skipped, so each block counts in
            // exactly one plate.
            if (!remaining.remove(start)) {
                continue;
            }

            // The whole plate shares the start's y because neighbours are only looked up on that
            // plane.
            int y = BlockPos.getY(start);
            int blocks = 0;
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minZ = Integer.MAX_VALUE;
            int maxZ = Integer.MIN_VALUE;

            queue.enqueue(start);
            while (!queue.isEmpty()) {
                long pos = queue.dequeueLong();
                int x = BlockPos.getX(pos);
                int z = BlockPos.getZ(pos);
                blocks++;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minZ = Math.min(minZ, z);
                maxZ = Math.max(maxZ, z);

                // Only the four edge neighbours count; diagonal blocks start their own plate.
                for (long next : new long[] {
                        BlockPos.asLong(x + 1, y, z),
                        BlockPos.asLong(x - 1, y, z),
                        BlockPos.asLong(x, y, z + 1),
                        BlockPos.asLong(x, y, z - 1)
                }) {
                    if (remaining.remove(next)) {
                        queue.enqueue(next);
                    }
                }
            }

            plates.add(new Plate(key, blocks, minX, maxX, y, minZ, maxZ));
        }

        return plates;
    }

    /** A connected group of same-key blocks on one horizontal plane. */
    private record Plate(Key key, int blocks, int minX, int maxX, int y, int minZ, int maxZ) {}
}
