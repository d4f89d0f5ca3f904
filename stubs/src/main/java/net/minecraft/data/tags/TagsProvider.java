// Stand-in for the game's TagsProvider (IntrinsicHolderTagsProvider folded in): writes each tag as {"values": [...]};
// a required entry missing from the registry fails.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput.PathProvider paths;
    private final Registry<T> registry;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    /** Tag id to its entries: an id or #tag, and whether it is required. */
    protected final Map<ResourceLocation, Map<String, Boolean>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, Registry<T> registry, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        paths = output.createRegistryTagsPathProvider(registry.key());
        this.registry = registry;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected CompletableFuture<HolderLookup.Provider> createContentsProvider() {
        return lookupProvider.thenApply(p -> { addTags(p); return p; });
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return createContentsProvider().thenCompose(lookup -> {
            contents.complete(tag -> Optional.ofNullable(builders.get(tag.location())));
            HolderLookup.RegistryLookup<T> elements = lookup.lookupOrThrow(registry.key());
            List<CompletableFuture<?>> saves = new ArrayList<>();
            builders.forEach((id, entries) -> {
                // Only required plain ids are checked against the registry; entries starting with
                // # are never checked here, while the game also fails on references to tags it
                // cannot find.
                List<String> missing = entries.keySet().stream().filter(e -> entries.get(e) && !e.startsWith("#")
                        && elements.get(ResourceKey.create(registry.key(), ResourceLocation.parse(e))).isEmpty()).toList();
                if (!missing.isEmpty()) throw new IllegalArgumentException("Couldn't define tag " + id + " as it is missing following references: " + missing);
                JsonArray values = new JsonArray();
                entries.forEach((e, required) -> {
                    if (required) { values.add(e); return; }
                    JsonObject optional = new JsonObject();
                    optional.addProperty("id", e);
                    optional.addProperty("required", false);
                    values.add(optional);
                });
                JsonObject json = new JsonObject();
                json.add("values", values);
                saves.add(DataProvider.saveStable(output, json, paths.json(id)));
            });
            return CompletableFuture.allOf(saves.toArray(CompletableFuture[]::new));
        });
    }

    protected TagAppender tag(TagKey<T> tag) { return new TagAppender(builders.computeIfAbsent(tag.location(), k -> new LinkedHashMap<>())); }

    public CompletableFuture<TagLookup<T>> contentsGetter() { return contents; }

    @Override
    public String getName() { return "Tags for " + registry.key().location(); }

    public class TagAppender {
        private final Map<String, Boolean> entries;

        TagAppender(Map<String, Boolean> entries) { this.entries = entries; }

        public TagAppender add(T value) { entries.put(registry.getKey(value).toString(), true); return this; }
        public TagAppender addOptional(ResourceLocation id) { entries.put(id.toString(), false); return this; }
    }

    public interface TagLookup<T> extends Function<TagKey<T>, Optional<Map<String, Boolean>>> {}
}
