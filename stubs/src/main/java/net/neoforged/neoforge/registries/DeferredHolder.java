// Stand-in for NeoForge's DeferredHolder: only what swpm calls. Binds lazily: it finds its entry in
// the registry once the RegisterEvent has put it there; an id never registered stays unbound.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    @Nullable private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return create(ResourceKey.create(registryKey, id));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    /**
     * When the registry itself is missing, this leaves the holder unbound and value() throws
     * NullPointerException. NeoForge's DeferredHolder throws IllegalStateException naming the
     * missing registry in that case.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    private Holder<R> bind() {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (registry != null) holder = registry.getHolder(key).orElse(null);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T value() {
        Holder<R> h = bind();
        if (h == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) h.value();
    }

    @Override public T get() { return value(); }

    public Optional<T> asOptional() { return isBound() ? Optional.of(value()) : Optional.empty(); }

    public ResourceLocation getId() { return key.location(); }

    @Override public ResourceKey<R> getKey() { return key; }

    @Override public boolean isBound() { return bind() != null && holder.isBound(); }
    @Override public boolean is(ResourceLocation id) { return key.location().equals(id); }
    @Override public boolean is(ResourceKey<R> k) { return key == k; }
    @Override public boolean is(TagKey<R> tag) { return bind() != null && holder.is(tag); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override public boolean equals(Object o) { return o instanceof Holder<?> h && h.unwrapKey().orElse(null) == key; }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
