// Stand-in for NeoForge's MutableDataComponentHolder: only what swpm calls.
package net.minecraft.core.component;

import javax.annotation.Nullable;

public interface MutableDataComponentHolder extends DataComponentHolder {
    @Nullable <T> T set(DataComponentType<? super T> type, @Nullable T value);

    @Nullable <T> T remove(DataComponentType<? extends T> type);
}
