// Stand-in for the game's DefaultedRegistry: only what swpm calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
