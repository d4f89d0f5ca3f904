// Stand-in for the game's DataComponentHolder: only what swpm calls.
package net.minecraft.core.component;

import javax.annotation.Nullable;

public interface DataComponentHolder {
    @Nullable <T> T get(DataComponentType<? extends T> type);

    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    default boolean has(DataComponentType<?> type) { return get(type) != null; }
}
