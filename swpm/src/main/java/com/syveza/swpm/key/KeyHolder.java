/*
 * Holds a player's keys as an ordered list and converts it to and from a list of key ids; copyKeys
 * hands out a separate list for editing.
 */
package com.syveza.swpm.key;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class KeyHolder {
    /**
     * Decoding drops ids that resolve to no key and collapses duplicates, so an old alias and its
     * current id become one entry; encoding always writes current ids.
     */
    public static final Codec<KeyHolder> CODEC = ResourceLocation.CODEC.listOf()
            .xmap(ids -> new KeyHolder(new ArrayList<>(ids.stream()
                    .map(Keys::fromId)
                    .filter(Objects::nonNull)
                    .distinct()
                    .toList())),
                    holder -> holder.keys.stream().map(Key::id).toList());

    private final List<Key> keys;

    public KeyHolder(List<Key> keys) {
        this.keys = keys;
    }

    public List<Key> copyKeys() {
        return new ArrayList<>(this.keys);
    }

    public boolean hasKey(Key key) {
        return this.keys.contains(key);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KeyHolder keyHolder = (KeyHolder) o;
        return Objects.equals(keys, keyHolder.keys);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(keys);
    }
}
