// Stand-in for the game's DataProvider: one generator of data files, written as stable (key-sorted, indented) JSON.
package net.minecraft.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;

public interface DataProvider {
    Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    Comparator<String> KEY_COMPARATOR = Comparator.<String>comparingInt(k -> (List.of("neoforge:conditions", "type", "parent").indexOf(k) + 4) % 4).thenComparing(Comparator.naturalOrder());

    CompletableFuture<?> run(CachedOutput output);

    String getName();

    static <T> CompletableFuture<?> saveStable(CachedOutput output, HolderLookup.Provider registries, Codec<T> codec, T value, Path path) {
        // The registries argument is ignored: the value is encoded with plain JsonOps, while the
        // game encodes with registry-aware ops built from that provider.
        return saveStable(output, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow(), path);
    }

    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        try {
            output.writeIfNeeded(path, (GSON.toJson(sorted(json)) + "\n").getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private static JsonElement sorted(JsonElement json) {
        if (json instanceof JsonArray a) { JsonArray r = new JsonArray(); a.forEach(e -> r.add(sorted(e))); return r; }
        if (!(json instanceof JsonObject o)) return json;
        JsonObject r = new JsonObject();
        o.keySet().stream().sorted(KEY_COMPARATOR).forEach(k -> r.add(k, sorted(o.get(k))));
        return r;
    }
}
