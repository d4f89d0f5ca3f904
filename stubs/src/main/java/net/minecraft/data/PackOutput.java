// Stand-in for the game's PackOutput: the output folder and the paths of each kind of file in it.
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    public PathProvider createPathProvider(Target target, String kind) { return new PathProvider(outputFolder.resolve(target.directory), kind); }
    public PathProvider createRegistryElementsPathProvider(ResourceKey<? extends Registry<?>> registry) { return createPathProvider(Target.DATA_PACK, dir(registry)); }
    public PathProvider createRegistryTagsPathProvider(ResourceKey<? extends Registry<?>> registry) { return createPathProvider(Target.DATA_PACK, "tags/" + dir(registry)); }

    private static String dir(ResourceKey<?> registry) {
        ResourceLocation l = registry.location();
        return l.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE) ? l.getPath() : l.getNamespace() + "/" + l.getPath();
    }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");
        final String directory;
        Target(String directory) { this.directory = directory; }
    }

    public record PathProvider(Path root, String kind) {
        public Path json(ResourceLocation id) { return root.resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json"); }
    }
}
