// Stand-in for the game's Registry (with NeoForge's alias extension): only what swpm calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable ResourceLocation getKey(T value);

    @Nullable T get(@Nullable ResourceLocation id);

    @Nullable T get(@Nullable ResourceKey<T> key);

    default Optional<T> getOptional(@Nullable ResourceLocation id) { return Optional.ofNullable(get(id)); }

    default Optional<T> getOptional(@Nullable ResourceKey<T> key) { return Optional.ofNullable(get(key)); }

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Stream<Holder.Reference<T>> holders();

    boolean containsKey(ResourceLocation id);

    boolean containsKey(ResourceKey<T> key);

    Set<ResourceLocation> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    /** NeoForge: makes {@code from} resolve to {@code to}, for ids of old worlds. */
    void addAlias(ResourceLocation from, ResourceLocation to);

    default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(
                id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                v -> {
                    ResourceLocation id = getKey(v);
                    // An unregistered value throws while encoding in this stub, while the game's
                    // byNameCodec returns an error result.
                    if (id == null) throw new IllegalStateException("Unknown registry element in " + key() + ": " + v);
                    return id;
                });
    }

    default HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return self.key(); }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return self.getHolder(k); }
            @Override public Stream<Holder.Reference<T>> listElements() { return self.holders(); }
        };
    }

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((MappedRegistry<V>) registry).register(key, value);
        return value;
    }
}
