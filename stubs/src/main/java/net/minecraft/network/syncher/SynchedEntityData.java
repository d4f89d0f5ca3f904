// Stand-in for the game's SynchedEntityData: only what swpm calls. Entity values by id; changes
// are collected until packDirty() hands them out for a data packet.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import org.jetbrains.annotations.Nullable;

public class SynchedEntityData {
    private final Map<Integer, Object> values = new TreeMap<>();
    private final Map<Integer, Boolean> dirty = new TreeMap<>();

    public record DataValue<T>(int id, T value) {}

    @SuppressWarnings("unchecked") @Nullable
    public <T> T get(int id) { return (T) values.get(id); }

    /**
     * Ids are plain ints here; the game keys by EntityDataAccessor.
     */
    public void set(int id, Object value) {
        if (!Objects.equals(values.put(id, value), value)) dirty.put(id, true);
    }

    public boolean isDirty() { return !dirty.isEmpty(); }

    /** The values changed since the last call, or null when none did. */
    @Nullable public List<DataValue<?>> packDirty() {
        if (dirty.isEmpty()) return null;
        List<DataValue<?>> out = new ArrayList<>();
        for (Integer id : dirty.keySet()) out.add(new DataValue<>(id, values.get(id)));
        dirty.clear();
        return out;
    }
}
