// Stand-in for the game's HoverEvent: only what swpm calls.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public final class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() { return action; }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> a) { return action == a ? (T) value : null; }

    @Override public boolean equals(Object o) { return o instanceof HoverEvent h && h.action == action && h.value.equals(value); }
    @Override public int hashCode() { return 31 * action.hashCode() + value.hashCode(); }
    @Override public String toString() { return "HoverEvent{action=" + action + ", value='" + value + "'}"; }

    public static final class Action<T> {
        /**
         * Only SHOW_TEXT is defined here; the game also has item and entity hover actions.
         */
        public static final Action<Component> SHOW_TEXT = new Action<>("show_text");
        private final String name;

        private Action(String name) { this.name = name; }

        public String getName() { return name; }
        @Override public String toString() { return "<action " + name + ">"; }
    }
}
