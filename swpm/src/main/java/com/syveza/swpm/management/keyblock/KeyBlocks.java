package com.syveza.swpm.management.keyblock;

import com.syveza.swpm.block.KeyBlock;
import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.item.KeyItem;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.KeyItemMode;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.registry.CapabilitySetup;
import com.syveza.swpm.utilities.MessageBuilder;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The key block rules. A key block locks its whole column, above and below it, to players with its key: held, or its
 * item carried while that key's item mode is CARRY. Players with the bypass perm pass as well. Players with the jail
 * key are kept on a jail block, and a dimension in the key_locks config only lets in players with one of its keys.
 */
public final class KeyBlocks {

    /** Ticks between two warnings to the same player (40 ticks = 2 seconds). */
    private static final int WARNING_INTERVAL = 40;

    /** Per online player: where they last stood where they may be, and when they were last warned. */
    private static final Map<UUID, Tracked> TRACKED = new HashMap<>();

    /**
     * Entries are created by tick and removed only by forget, so each logout must reach forget or
     * the map keeps growing.
     */
    private static final class Tracked {
        @Nullable
        private ResourceKey<Level> dimension;
        @Nullable
        private Vec3 safe;
        /**
         * Starts one interval in the past so the very first warning goes out: at tick 0, 0 - (-40)
         * = 40, which meets the interval.
         */
        private int warnedAt = -WARNING_INTERVAL;
    }

    private KeyBlocks() {
    }

    //== Index ====================================================================================================

    /** The level's key block index, created empty on first use. */
    public static KeyBlockManager get(ServerLevel level) {
        // Every rule below goes through this, so asking about a level that never had a key block
        // creates its empty index instead of failing.
        return level.getDataStorage().computeIfAbsent(KeyBlockManager.FACTORY, KeyBlockManager.NAME);
    }

    public static void add(ServerLevel level, BlockPos pos, Key key) {
        get(level).add(pos, key);
    }

    public static void remove(ServerLevel level, BlockPos pos) {
        get(level).remove(pos);
    }

    /**
     * A block changed without going through the block's own callbacks, as WorldEdit does.
     *
     * @param newKey The key of the new block, or null when it is no key block.
     */
    public static void onExternalChange(ServerLevel level, int x, int y, int z, @Nullable Key newKey) {
        if (newKey == null) {
            remove(level, new BlockPos(x, y, z));
        } else {
            add(level, new BlockPos(x, y, z), newKey);
        }
    }

    /**
     * Brings the index in line with a chunk that just loaded: known blocks that are gone are dropped, unknown key
     * blocks are added. This covers worlds changed while the index wasn't watching.
     */
    public static void scanChunk(ServerLevel level, LevelChunk chunk) {
        // Two passes: stale entries first, then new blocks. A block whose key changed is dropped
        // by the first pass and added again with its new key by the second.
        KeyBlockManager manager = get(level);
        int minX = chunk.getPos().getMinBlockX();
        int minZ = chunk.getPos().getMinBlockZ();
        for (int x = minX; x < minX + 16; x++) {
            for (int z = minZ; z < minZ + 16; z++) {
                // getColumn returns a copy, so removing while going through it is safe.
                manager.getColumn(x, z).forEach((pos, key) -> {
                    // keyAt gives null once the block is no longer a key block, and equals(null)
                    // is false, so that entry is removed too.
                    if (!key.equals(keyAt(chunk.getBlockState(pos)))) {
                        manager.remove(pos);
                    }
                });
            }
        }

        LevelChunkSection[] sections = chunk.getSections();
        for (int i = 0; i < sections.length; i++) {
            // The palette check skips every section without a key block in it, which is nearly all of them.
            if (!sections[i].maybeHas(state -> state.getBlock() instanceof KeyBlock)) {
                continue;
            }
            // Section index to block Y: section -4 starts at -4 << 4 = -64.
            int minY = chunk.getSectionYFromSectionIndex(i) << 4;
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    // x, y and z are local to the section, 0 to 15; the block position adds the
                    // chunk and section origins.
                    for (int x = 0; x < 16; x++) {
                        Key key = keyAt(sections[i].getBlockState(x, y, z));
                        BlockPos pos = new BlockPos(minX + x, minY + y, minZ + z);
                        // Blocks the index already knows are left alone, so a load alone never counts as a change.
                        if (key != null && !key.equals(manager.getColumn(pos.getX(), pos.getZ()).get(pos))) {
                            manager.add(pos, key);
                        }
                    }
                }
            }
        }
    }

    @Nullable
    private static Key keyAt(BlockState state) {
        return state.getBlock() instanceof KeyBlock block ? block.getKey() : null;
    }

    //== Rules ====================================================================================================

    /** Whether the player may place, and so also break, key blocks of this key. */
    public static boolean canPlace(ServerPlayer player, Key key) {
        return player.getCapability(CapabilitySetup.KEY_PERMISSIONS).canPlaceKeyBlock(key);
    }

    /** Whether the player holds any of the keys, or carries one whose key items are in CARRY mode. */
    public static boolean holdsAny(ServerPlayer player, Collection<Key> keys) {
        for (Key key : keys) {
            if (holds(player, key)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(ServerPlayer player, Key key) {
        // && binds tighter than ||: a carried item counts only while that key is in CARRY mode,
        // while a held key counts in any mode.
        return player.getData(AttachmentSetup.KEY_HOLDER).hasKey(key)
                || ServerConfigs.keyItemMode(key) == KeyItemMode.CARRY && KeyItem.isCarrying(player, key);
    }

    /** Whether the player holds the jail key. */
    public static boolean isJailed(ServerPlayer player) {
        return player.getData(AttachmentSetup.KEY_HOLDER).hasKey(Keys.JAIL);
    }

    /**
     * Whether the player may go to this dimension. While there is a jail, a jailed player may only go where one is.
     * Otherwise a key-locked dimension needs one of its keys, or the perm to bypass dimension locks.
     */
    public static boolean mayEnter(ServerPlayer player, ServerLevel destination) {
        // A jailed player is only confined while some level has a jail block; with none left, the
        // normal dimension rule applies.
        if (isJailed(player) && jailExists(player)) {
            return get(destination).hasBlocks(Keys.JAIL);
        }
        return isUnlockedFor(player, destination);
    }

    private static boolean isUnlockedFor(ServerPlayer player, ServerLevel level) {
        Set<Key> keys = ServerConfigs.getDimensionKeyLocks(level.dimension());
        // An empty set means the dimension has no lock.
        return keys.isEmpty() || holdsAny(player, keys) || Keys.hasPermission(player, Perms.BYPASS_DIMENSION_LOCKS);
    }

    private static boolean jailExists(ServerPlayer player) {
        for (ServerLevel level : player.server.getAllLevels()) {
            if (get(level).hasBlocks(Keys.JAIL)) {
                return true;
            }
        }
        return false;
    }

    //== Enforcement ==============================================================================================

    /**
     * Runs every tick for every player: a jailed player off the jail is sent to it, a player in a dimension they
     * may not be in is sent to spawn, and a player in a column they may not be in is put back where they came from.
     */
    public static void tick(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        BlockPos pos = player.blockPosition();
        Tracked tracked = TRACKED.computeIfAbsent(player.getUUID(), id -> new Tracked());

        // The jail branch always returns, so while a jail exists a jailed player is never held by
        // dimension or column locks, and sendToJail may take them into a locked dimension.
        if (isJailed(player) && jailExists(player)) {
            // Any jail block in the column counts, at any height.
            if (!get(level).getColumn(pos.getX(), pos.getZ()).containsValue(Keys.JAIL)) {
                sendToJail(player);
                warn(player, tracked, new MessageBuilder().text("You are in jail, and can't leave until the ").red()
                        .text(Keys.JAIL.displayName()).color(Keys.JAIL.textColor()).bold()
                        .text(" key is removed.").red());
            }
            return;
        }

        // The dimension check comes before the column check, so a player in a locked dimension is
        // sent out instead of being bounced between columns.
        if (!isUnlockedFor(player, level)) {
            String keys = ServerConfigs.getDimensionKeyLocks(level.dimension()).stream()
                    .map(Key::displayName).collect(Collectors.joining(" or "));
            sendToSpawn(player);
            warn(player, tracked, new MessageBuilder()
                    .text("Only players with the " + keys + " key can be in " + level.dimension().location() + ".").red());
            return;
        }

        // One key the player lacks is enough to push them back, and only that key is named in the
        // warning.
        for (Key key : get(level).getColumn(pos.getX(), pos.getZ()).values()) {
            if (!holds(player, key) && !player.getCapability(CapabilitySetup.KEY_PERMISSIONS).canBypassKeyBlock(key)) {
                Vec3 safe = tracked.safe;
                // The saved spot is only used within the same dimension; a spot from another
                // dimension, or none yet, means spawn.
                if (safe != null && level.dimension().equals(tracked.dimension)) {
                    // The spot is used once: if it is locked too by the next tick, the player goes to spawn
                    // instead of bouncing back to it forever.
                    tracked.safe = null;
                    player.teleportTo(level, safe.x, safe.y, safe.z, player.getYRot(), player.getXRot());
                } else {
                    sendToSpawn(player);
                }
                warn(player, tracked, new MessageBuilder().text("Only players with the ").red()
                        .text(key.displayName()).color(key.textColor()).bold()
                        .text(" key can enter this column.").red());
                return;
            }
        }

        // Reached only when every check passed, so the saved spot is always one the player was
        // allowed to stand on at that tick.
        tracked.dimension = level.dimension();
        tracked.safe = player.position();
    }

    /** Sends the player onto the nearest jail block of their dimension, or else onto one in another dimension. */
    private static void sendToJail(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // Falls back to the first level with a jail, in server order; the nearest block there is
        // measured from the player's coordinates in their own dimension.
        if (!get(level).hasBlocks(Keys.JAIL)) {
            for (ServerLevel other : player.server.getAllLevels()) {
                if (get(other).hasBlocks(Keys.JAIL)) {
                    level = other;
                    break;
                }
            }
        }
        // Only called while a jail exists, so the chosen level has at least one jail block.
        BlockPos jail = get(level).getBlocks(Keys.JAIL).stream()
                .min(Comparator.comparingDouble(pos -> pos.distSqr(player.blockPosition())))
                .orElseThrow();
        // +0.5 centres on the block, and +1 stands the player on top of it.
        player.teleportTo(level, jail.getX() + 0.5, jail.getY() + 1, jail.getZ() + 0.5, player.getYRot(), player.getXRot());
    }

    /** The overworld's spawn, which can never be locked. */
    private static void sendToSpawn(ServerPlayer player) {
        ServerLevel overworld = player.server.overworld();
        BlockPos spawn = overworld.getSharedSpawnPos();
        player.teleportTo(overworld, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, player.getYRot(), player.getXRot());
    }

    /** Sends the warning, unless the player already got one in the last {@link #WARNING_INTERVAL} ticks. */
    private static void warn(ServerPlayer player, Tracked tracked, MessageBuilder message) {
        int now = player.server.getTickCount();
        // A player warned at tick 100 is warned again at tick 140 at the earliest, while the
        // teleports still happen every tick.
        if (now - tracked.warnedAt >= WARNING_INTERVAL) {
            tracked.warnedAt = now;
            message.send(player);
        }
    }

    /** Drops what is kept about a player who logged out. */
    public static void forget(Player player) {
        TRACKED.remove(player.getUUID());
    }
}
