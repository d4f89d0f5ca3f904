// Stand-in for the game's CycleButton: a press steps to the next value (the previous one with Shift),
// updates message and tooltip, and calls the OnValueChange callback.
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> toString;
    private final boolean displayOnlyValue;
    private final OptionInstance.TooltipSupplier<T> tooltip;
    private final OnValueChange<T> onValueChange;
    private T value;

    CycleButton(int x, int y, int w, int h, Component name, Builder<T> b, OnValueChange<T> onValueChange) {
        super(x, y, w, h, Component.empty());
        this.name = name; this.values = b.values; this.toString = b.toString; this.displayOnlyValue = b.displayOnlyValue;
        this.tooltip = b.tooltip; this.onValueChange = onValueChange;
        // An empty value list fails here at values.get(0), while the game's builder rejects an
        // empty list in create with its own exception.
        update(b.initial != null ? b.initial : values.get(0));
    }

    public static <T> Builder<T> builder(Function<T, Component> toString) { return new Builder<>(toString); }

    public T getValue() { return value; }

    private void update(T value) {
        this.value = value;
        Component text = toString.apply(value);
        setMessage(displayOnlyValue ? text : name.copy().append(": ").append(text));
        setTooltip(tooltip.apply(value));
    }

    /**
     * Only a press cycles here, while the game's CycleButton also steps through its values when
     * scrolled over.
     */
    @Override public void onPress() {
        int i = values.indexOf(value) + (Screen.hasShiftDown() ? -1 : 1);
        update(values.get(Math.floorMod(i, values.size())));
        onValueChange.onValueChange(this, value);
    }

    @Override protected void updateWidgetNarration(NarrationElementOutput output) {}

    @FunctionalInterface
    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }

    public static class Builder<T> {
        private final Function<T, Component> toString;
        private List<T> values = List.of();
        private T initial;
        private boolean displayOnlyValue;
        private OptionInstance.TooltipSupplier<T> tooltip = v -> null;

        public Builder(Function<T, Component> toString) { this.toString = toString; }

        public Builder<T> withValues(Collection<T> values) { this.values = List.copyOf(values); return this; }
        @SafeVarargs public final Builder<T> withValues(T... values) { return withValues(Arrays.asList(values)); }
        public Builder<T> withInitialValue(T value) { this.initial = value; return this; }
        public Builder<T> displayOnlyValue() { this.displayOnlyValue = true; return this; }
        public Builder<T> withTooltip(OptionInstance.TooltipSupplier<T> tooltip) { this.tooltip = tooltip; return this; }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, this, onValueChange);
        }
    }
}
