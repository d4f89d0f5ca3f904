package com.syveza.swpm.management.keyblock;

import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;

import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Every known key block of one level, indexed by column, saved as level data.
 */
public class KeyBlockManager extends SavedData {

    public static final String NAME = "swpm_key_blocks";
    public static final Factory<KeyBlockManager> FACTORY = new Factory<>(KeyBlockManager::new, KeyBlockManager::load);

    private static final List<Key> KEYS = Keys.all();

    //== Column data ==============================================================================================
    /**
     * The first entry of each column is stored inline; further entries of the same column go to a list.
     * Packed entry: {@code y << 8 | key index}.
     */
    private final Long2LongMap columns = new Long2LongOpenHashMap();
    private final Long2ObjectMap<LongArrayList> extraColumnBlocks = new Long2ObjectOpenHashMap<>();

    /** The number of known blocks per key, indexed like {@link #KEYS}. */
    private final int[] counts = new int[KEYS.size()];

    /** Set on changes, cleared by {@link #takeChanged()}. */
    private boolean changed;

    public static KeyBlockManager load(CompoundTag tag, HolderLookup.Provider provider) {
        KeyBlockManager manager = new KeyBlockManager();
        CompoundTag blocks = tag.getCompound("key_blocks");
        for (String id : blocks.getAllKeys()) {
            ResourceLocation keyId = ResourceLocation.tryParse(id);
            Key key = keyId == null ? null : Keys.fromId(keyId);
            if (key == null) {
                // Blocks of a key that no longer resolves are left out, and the next save no
                // longer writes them.
                continue; // unknown key - its blocks are dropped
            }
            // Saved arrays hold deltas of sorted packed positions, so the running sum rebuilds
            // each absolute position.
            long pos = 0;
            for (long delta : blocks.getLongArray(id)) {
                pos += delta;
                manager.add(BlockPos.of(pos), key);
            }
        }
        // Rebuilding through add set the flags; clearing them keeps a fresh load from counting as
        // a change or forcing a save.
        manager.changed = false;
        manager.setDirty(false);
        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // The per-key lists are not sorted in iteration order, so they are sorted below before
        // delta encoding.
        Map<ResourceLocation, LongArrayList> byKey = new HashMap<>();
        forEach((pos, key) -> byKey.computeIfAbsent(key.id(), $ -> new LongArrayList()).add(pos.asLong()));

        CompoundTag blocks = new CompoundTag();
        byKey.forEach((id, positions) -> {
            // positions are stored as deltas between the sorted values
            long[] sorted = positions.toLongArray();
            // Sorting makes every delta after the first non-negative and usually small, e.g. 100,
            // 101, 105 is stored as 100, 1, 4.
            Arrays.sort(sorted);
            long[] deltas = new long[sorted.length];
            long previous = 0;
            for (int i = 0; i < sorted.length; i++) {
                deltas[i] = sorted[i] - previous;
                previous = sorted[i];
            }
            blocks.put(id.toString(), new LongArrayTag(deltas));
        });
        tag.put("key_blocks", blocks);
        return tag;
    }

    //== Updates ==================================================================================================

    /**
     * Records a block as a key block of the given key, replacing any block known at that position.
     */
    public void add(BlockPos pos, Key key) {
        // Removing first keeps at most one entry per position and keeps counts exact when a block
        // changes key.
        remove(pos);
        int keyIndex = KEYS.indexOf(key);
        long column = column(pos.getX(), pos.getZ());
        long entry = entry(pos.getY(), keyIndex);

        // A column's first block goes in columns; each later one in that column goes to its extra
        // list.
        if (columns.containsKey(column)) {
            extraColumnBlocks.computeIfAbsent(column, c -> new LongArrayList(1)).add(entry);
        } else {
            columns.put(column, entry);
        }

        counts[keyIndex]++;
        markChanged();
    }

    /** Forgets a block. */
    public void remove(BlockPos pos) {
        long column = column(pos.getX(), pos.getZ());
        if (!columns.containsKey(column)) {
            return;
        }
        LongArrayList extra = extraColumnBlocks.get(column);
        long first = columns.get(column);
        // When the inline entry goes, the last extra entry is moved inline so a column in columns
        // always holds its first block there.
        if (entryY(first) == pos.getY()) {
            counts[entryKey(first)]--;
            if (extra == null) {
                columns.remove(column);
            } else {
                // Popping from the end avoids shifting the rest of the list.
                columns.put(column, extra.removeLong(extra.size() - 1));
                if (extra.isEmpty()) {
                    extraColumnBlocks.remove(column);
                }
            }
            markChanged();
        } else if (extra != null) {
            for (int i = 0; i < extra.size(); i++) {
                if (entryY(extra.getLong(i)) == pos.getY()) {
                    // The key index is read from the removed entry itself before the count is
                    // lowered.
                    counts[entryKey(extra.removeLong(i))]--;
                    if (extra.isEmpty()) {
                        extraColumnBlocks.remove(column);
                    }
                    markChanged();
                    return;
                }
            }
        }
    }

    /** Whether no key blocks are known in this level. */
    public boolean isEmpty() {
        // columns holds an entry for every column that has any block, so its emptiness covers the
        // extra lists too.
        return columns.isEmpty();
    }

    //== Lookups ==================================================================================================

    /** Whether any known key block is in this column. */
    public boolean isLocked(int x, int z) {
        return columns.containsKey(column(x, z));
    }

    /**
     * Every known key block of this column, mapped to its key.
     */
    public Map<BlockPos, Key> getColumn(int x, int z) {
        long column = column(x, z);
        if (!columns.containsKey(column)) {
            return Collections.emptyMap();
        }
        Map<BlockPos, Key> blocks = new HashMap<>(2);
        long first = columns.get(column);
        blocks.put(new BlockPos(x, entryY(first), z), KEYS.get(entryKey(first)));
        LongArrayList extra = extraColumnBlocks.get(column);
        if (extra != null) {
            for (int i = 0; i < extra.size(); i++) {
                long entry = extra.getLong(i);
                blocks.put(new BlockPos(x, entryY(entry), z), KEYS.get(entryKey(entry)));
            }
        }
        return blocks;
    }

    /** Does this level have at least one known block of this key? */
    public boolean hasBlocks(Key key) {
        return counts[KEYS.indexOf(key)] > 0;
    }

    /** Every known block of this key in this level. */
    public List<BlockPos> getBlocks(Key key) {
        List<BlockPos> blocks = new ArrayList<>();
        forEach((pos, blockKey) -> {
            if (blockKey.equals(key)) {
                blocks.add(pos);
            }
        });
        return blocks;
    }

    /** Calls the action on every known key block. */
    public void forEach(BiConsumer<BlockPos, Key> action) {
        for (Long2LongMap.Entry first : columns.long2LongEntrySet()) {
            // This splits the ChunkPos packing used by column: x in the low 32 bits, z in the high
            // 32.
            int x = (int) first.getLongKey();
            int z = (int) (first.getLongKey() >>> 32);
            action.accept(new BlockPos(x, entryY(first.getLongValue()), z), KEYS.get(entryKey(first.getLongValue())));
            LongArrayList extra = extraColumnBlocks.get(first.getLongKey());
            if (extra != null) {
                for (int i = 0; i < extra.size(); i++) {
                    action.accept(new BlockPos(x, entryY(extra.getLong(i)), z), KEYS.get(entryKey(extra.getLong(i))));
                }
            }
        }
    }

    /**
     * @return Whether the known key blocks changed since the last call.
     */
    public boolean takeChanged() {
        boolean changed = this.changed;
        this.changed = false;
        return changed;
    }

    private void markChanged() {
        changed = true;
        setDirty();
    }

    private static long column(int x, int z) {
        return ChunkPos.asLong(x, z);
    }

    private static long entry(int y, int keyIndex) {
        // The low 8 bits hold the key index, so it fits only for up to 256 keys; y is shifted
        // above it and keeps its sign.
        return ((long) y << 8) | keyIndex;
    }

    private static int entryY(long entry) {
        // An arithmetic shift restores negative y values.
        return (int) (entry >> 8);
    }

    private static int entryKey(long entry) {
        return (int) (entry & 0xFF);
    }
}
