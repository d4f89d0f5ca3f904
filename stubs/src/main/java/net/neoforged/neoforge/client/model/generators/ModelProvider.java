// Stand-in for NeoForge's ModelProvider: model builders by name (one per name), written to assets/<ns>/models/.
package net.neoforged.neoforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final String modid;
    private final String folder;
    private final Function<ResourceLocation, T> factory;
    private final PackOutput.PathProvider paths;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder, Function<ResourceLocation, T> factory) {
        paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        this.modid = modid; this.folder = folder; this.factory = factory;
    }

    /**
     * Empty here; in NeoForge it is abstract.
     */
    protected void registerModels() {}

    public T getBuilder(String path) {
        ResourceLocation loc = path.contains(":") ? ResourceLocation.parse(path) : modLoc(path);
        if (!loc.getPath().contains("/")) loc = ResourceLocation.fromNamespaceAndPath(loc.getNamespace(), folder + "/" + loc.getPath());
        return generatedModels.computeIfAbsent(loc, factory);
    }

    public T withExistingParent(String name, String parent) { return withExistingParent(name, mcLoc(parent)); }
    public T withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(getExistingFile(parent)); }
    /**
     * Never checks the file; NeoForge's getExistingFile throws when the ExistingFileHelper cannot
     * find the model.
     */
    public ModelFile getExistingFile(ResourceLocation path) { return new ModelFile(path); }
    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }
    public ResourceLocation mcLoc(String name) { return ResourceLocation.withDefaultNamespace(name); }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        registerModels();
        return CompletableFuture.allOf(generatedModels.values().stream().map(m -> DataProvider.saveStable(cache, m.toJson(), paths.json(m.getLocation()))).toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() { return "Models: " + modid + " " + folder; }
}
