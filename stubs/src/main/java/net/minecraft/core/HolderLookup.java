// Stand-in for the game's HolderLookup: only what swpm calls.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    interface Provider {
        Stream<ResourceKey<? extends Registry<?>>> listRegistries();

        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);

        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Registry " + key.location() + " not found"));
        }

        static Provider create(Stream<RegistryLookup<?>> lookups) {
            List<RegistryLookup<?>> all = lookups.collect(Collectors.toList());
            return new Provider() {
                @Override
                public Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
                    return all.stream().map(l -> l.key());
                }

                @Override
                @SuppressWarnings("unchecked")
                public <E> Optional<RegistryLookup<E>> lookup(ResourceKey<? extends Registry<? extends E>> key) {
                    return all.stream().filter(l -> l.key() == key).findFirst().map(l -> (RegistryLookup<E>) l);
                }
            };
        }
    }
}
