// Stand-in host: the data a server loads at start from the mods on the class path (each jar or folder holding a
// mods.toml), as the game's reload does, with only what swpm's data uses: tags bound to the holders of their
// registries, recipes (their ids and types) and global loot modifiers, both through ConditionalOps.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.conditions.ConditionalOps;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ServerData {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Codec<Optional<ResourceLocation>> RECIPE = ConditionalOps.createConditionalCodec(ResourceLocation.CODEC.fieldOf("type").codec());
    private static final Codec<Optional<IGlobalLootModifier>> MODIFIER = ConditionalOps.createConditionalCodec(IGlobalLootModifier.DIRECT_CODEC);
    /** Recipe id to recipe type, of the recipes whose conditions passed. */
    private static Map<ResourceLocation, ResourceLocation> recipes = Map.of();
    private static int skippedRecipes;
    private static List<IGlobalLootModifier> modifiers = List.of();

    private ServerData() {}

    public static Map<ResourceLocation, ResourceLocation> recipes() { return recipes; }

    public static int skippedRecipes() { return skippedRecipes; }

    /** NeoForge's hook at the end of a loot table roll: every global loot modifier, in order, with the context's table id. */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : modifiers) loot = m.apply(loot, context);
        return loot;
    }

    /** Reads data/ of every mod root: tags, then recipes and global loot modifiers. */
    public static void load() {
        List<FileSystem> jars = new ArrayList<>();
        try {
            List<Path> data = new ArrayList<>();
            for (URL toml : Collections.list(ServerData.class.getClassLoader().getResources(ModLoading.MODS_TOML))) {
                if (toml.openConnection() instanceof JarURLConnection jar) {
                    FileSystem fs = FileSystems.newFileSystem(Path.of(jar.getJarFileURL().toURI()));
                    jars.add(fs);
                    data.add(fs.getPath("/data"));
                } else data.add(Path.of(toml.toURI()).getParent().getParent().resolve("data"));
            }
            data.removeIf(d -> !Files.isDirectory(d));
            // Only the static built-in registries get tags here; the registries a server loads
            // from data packs, such as biomes, get none, unlike the game's reload.
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) bindTags(registry, data);
            loadRecipes(data);
            loadModifiers(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        } finally {
            for (FileSystem fs : jars) try { fs.close(); } catch (IOException ignored) {}
        }
    }

    /** data/NS/DIR/**.json of every root as NS:path -> the JSON of each root that has it, in root order. */
    private static Map<ResourceLocation, List<JsonElement>> files(List<Path> data, String dir) throws IOException {
        Map<ResourceLocation, List<JsonElement>> found = new TreeMap<>();
        for (Path root : data)
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path ns : namespaces.toList()) {
                    Path folder = ns.resolve(dir);
                    if (!Files.isDirectory(folder)) continue;
                    try (Stream<Path> walk = Files.walk(folder)) {
                        for (Path f : walk.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                            String path = folder.relativize(f).toString().replace('\\', '/');
                            found.computeIfAbsent(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                    k -> new ArrayList<>()).add(JsonParser.parseString(Files.readString(f)));
                        }
                    }
                }
            }
        return found;
    }

    private record Entry(ResourceLocation id, boolean tag, boolean required) {}

    /** The registry's tags (data/NS/tags/REGISTRY/**.json, "replace" honoured), resolved and bound to its holders; a tag with a missing required entry is left out. */
    private static <T> void bindTags(Registry<T> registry, List<Path> data) throws IOException {
        ResourceLocation key = registry.key().location();
        Map<ResourceLocation, List<Entry>> raw = new LinkedHashMap<>();
        files(data, "tags/" + (key.getNamespace().equals("minecraft") ? "" : key.getNamespace() + "/") + key.getPath()).forEach((id, jsons) -> {
            List<Entry> entries = raw.computeIfAbsent(id, k -> new ArrayList<>());
            for (JsonElement json : jsons) {
                JsonObject o = json.getAsJsonObject();
                if (o.has("replace") && o.get("replace").getAsBoolean()) entries.clear();
                for (JsonElement v : o.getAsJsonArray("values")) {
                    String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                    boolean required = !v.isJsonObject() || !v.getAsJsonObject().has("required") || v.getAsJsonObject().get("required").getAsBoolean();
                    entries.add(new Entry(ResourceLocation.parse(s.startsWith("#") ? s.substring(1) : s), s.startsWith("#"), required));
                }
            }
        });
        Map<ResourceLocation, Set<Holder.Reference<T>>> resolved = new HashMap<>();
        for (ResourceLocation id : raw.keySet()) {
            Set<Holder.Reference<T>> members = resolve(registry, id, raw, resolved, new HashSet<>());
            if (members == null) LOGGER.error("Couldn't load tag {} of {}: a required entry is missing", id, key);
        }
        Map<Holder.Reference<T>, List<TagKey<T>>> byHolder = new HashMap<>();
        resolved.forEach((id, members) -> {
            if (members != null) for (Holder.Reference<T> h : members) byHolder.computeIfAbsent(h, k -> new ArrayList<>()).add(TagKey.create(registry.key(), id));
        });
        registry.holders().forEach(h -> h.bindTags(byHolder.getOrDefault(h, List.of())));
    }

    /** The holders of a tag, its references resolved; null when a required element or tag is missing. */
    private static <T> Set<Holder.Reference<T>> resolve(Registry<T> registry, ResourceLocation id, Map<ResourceLocation, List<Entry>> raw,
                                                        Map<ResourceLocation, Set<Holder.Reference<T>>> resolved, Set<ResourceLocation> visiting) {
        if (resolved.containsKey(id)) return resolved.get(id);
        if (!raw.containsKey(id) || !visiting.add(id)) return null;
        Set<Holder.Reference<T>> members = new HashSet<>();
        for (Entry e : raw.get(id)) {
            Set<Holder.Reference<T>> add = e.tag() ? resolve(registry, e.id(), raw, resolved, visiting)
                    : registry.getHolder(e.id()).map(Set::of).orElse(null);
            if (add != null) members.addAll(add);
            else if (e.required()) { members = null; break; }
        }
        resolved.put(id, members);
        return members;
    }

    private static void loadRecipes(List<Path> data) throws IOException {
        Map<ResourceLocation, ResourceLocation> loaded = new TreeMap<>();
        int skipped = 0;
        for (var file : files(data, "recipe").entrySet()) {
            JsonElement json = file.getValue().getLast();
            // Only the type field and the conditions are decoded, so a recipe whose other fields
            // are invalid still counts as loaded here, where the game's recipe loading would log
            // it and leave it out.
            var result = RECIPE.parse(JsonOps.INSTANCE, json);
            if (result.isError()) LOGGER.error("Couldn't load recipe {}: {}", file.getKey(), result.error().orElseThrow().message());
            else if (result.getOrThrow().isEmpty()) skipped++;
            else loaded.put(file.getKey(), result.getOrThrow().get());
        }
        recipes = Collections.unmodifiableMap(loaded);
        skippedRecipes = skipped;
    }

    /** data/neoforge/loot_modifiers/global_loot_modifiers.json of every root ("replace" honoured) names the modifier files, in order. */
    private static void loadModifiers(List<Path> data) throws IOException {
        Map<ResourceLocation, List<JsonElement>> files = files(data, "loot_modifiers");
        List<ResourceLocation> names = new ArrayList<>();
        for (JsonElement json : files.getOrDefault(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"), List.of())) {
            if (json.getAsJsonObject().has("replace") && json.getAsJsonObject().get("replace").getAsBoolean()) names.clear();
            for (JsonElement e : json.getAsJsonObject().getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(e.getAsString());
                names.remove(id);
                names.add(id);
            }
        }
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        for (ResourceLocation id : names) {
            if (!files.containsKey(id)) { LOGGER.error("Couldn't find global loot modifier {}", id); continue; }
            var result = MODIFIER.parse(JsonOps.INSTANCE, files.get(id).getLast());
            if (result.isError()) LOGGER.error("Couldn't load global loot modifier {}: {}", id, result.error().orElseThrow().message());
            else result.getOrThrow().ifPresent(loaded::add);
        }
        modifiers = List.copyOf(loaded);
    }
}
