// Stand-in host: the data run, DataRun --output DIR [--client] [--server]. Loads the mods as a data run (disabled content
// registers too), posts GatherDataEvent and writes every added provider's files under DIR; any provider error fails the run.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.data.loading.DatagenModLoader;

public final class DataRun {
    public static void main(String[] args) throws Exception {
        Path output = null;
        boolean client = false, server = false;
        for (int i = 0; i < args.length; i++)
            switch (args[i]) {
                case "--output" -> output = Path.of(args[++i]);
                case "--client" -> client = true;
                case "--server" -> server = true;
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        if (output == null) throw new IllegalArgumentException("Missing --output DIR");
        DatagenModLoader.begin();
        FMLPaths.loadAbsolutePaths(Files.createTempDirectory("datarun"));
        ModLoading.load(Dist.DEDICATED_SERVER);
        DataGenerator generator = new DataGenerator(output);
        ModLoader.postEvent(new GatherDataEvent(generator, CompletableFuture.<HolderLookup.Provider>completedFuture(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY)),
                new ExistingFileHelper(), client, server));
        generator.run();
    }
}
