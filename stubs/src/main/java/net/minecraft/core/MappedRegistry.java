// Stand-in for the game's MappedRegistry: only what swpm calls. Insertion-ordered id -> value map
// with NeoForge's aliases.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * The stub never refuses registration for a frozen registry, while the game's MappedRegistry
     * throws once the registry is frozen.
     */
    public synchronized Holder.Reference<T> register(ResourceKey<T> k, T value) {
        if (byLocation.containsKey(k.location())) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        byLocation.put(k.location(), ref);
        byValue.put(value, ref);
        byId.add(value);
        return ref;
    }

    protected ResourceLocation resolve(ResourceLocation id) {
        for (int i = 0; i < 16 && !byLocation.containsKey(id) && aliases.containsKey(id); i++) id = aliases.get(id);
        return id;
    }

    @Nullable
    private Holder.Reference<T> ref(@Nullable ResourceLocation id) { return id == null ? null : byLocation.get(resolve(id)); }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    @Nullable
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r == null ? null : r.key().location();
    }

    @Override
    @Nullable
    public T get(@Nullable ResourceLocation id) {
        Holder.Reference<T> r = ref(id);
        return r == null ? null : r.value();
    }

    @Override
    @Nullable
    public T get(@Nullable ResourceKey<T> k) {
        Holder.Reference<T> r = k == null ? null : ref(k.location());
        return r == null ? null : r.value();
    }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(ref(id)); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(ref(k.location())); }

    @Override public Stream<Holder.Reference<T>> holders() { return List.copyOf(byLocation.values()).stream(); }
    @Override public boolean containsKey(ResourceLocation id) { return ref(id) != null; }
    @Override public boolean containsKey(ResourceKey<T> k) { return containsKey(k.location()); }
    @Override public Set<ResourceLocation> keySet() { return Set.copyOf(byLocation.keySet()); }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byLocation.values().stream().map(r -> Map.entry(r.key(), r.value())).collect(Collectors.toSet());
    }

    @Override public synchronized void addAlias(ResourceLocation from, ResourceLocation to) { if (!from.equals(to)) aliases.put(from, to); }
    @Override public Iterator<T> iterator() { return List.copyOf(byId).iterator(); }
    @Override public String toString() { return "Registry[" + key + "]"; }
}
