// Stand-in for the game's ProfilerFiller: only what swpm calls. Profiling does nothing here.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    default void push(String name) {}
    default void pop() {}
}
