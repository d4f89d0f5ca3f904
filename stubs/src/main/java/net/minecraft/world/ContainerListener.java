// Stand-in for the game's ContainerListener: only what swpm calls.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
