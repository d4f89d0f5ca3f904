// Stand-in for the game's OptionInstance: only what swpm calls.
package net.minecraft.client;

import net.minecraft.client.gui.components.Tooltip;
import org.jetbrains.annotations.Nullable;

public final class OptionInstance<T> {
    @FunctionalInterface
    public interface TooltipSupplier<T> { @Nullable Tooltip apply(T value); }
}
