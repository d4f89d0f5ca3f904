// Stand-in for the game's DataGenerator: the providers of a data run, each writing under one output folder.
package net.minecraft.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) { output = new PackOutput(outputFolder); }

    public PackOutput getPackOutput() { return output; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Host: runs every provider; a file written twice fails the run. */
    public void run() {
        Set<Path> written = ConcurrentHashMap.newKeySet();
        CachedOutput cache = (path, data) -> {
            if (!written.add(path)) throw new IllegalStateException("Duplicate file " + path);
            Files.createDirectories(path.getParent());
            Files.write(path, data);
        };
        CompletableFuture.allOf(providers.stream().map(p -> p.run(cache)).toArray(CompletableFuture[]::new)).join();
    }
}
