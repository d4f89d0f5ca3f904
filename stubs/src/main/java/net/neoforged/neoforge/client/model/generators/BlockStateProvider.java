// Stand-in for NeoForge's BlockStateProvider: only what swpm calls. Writes blockstates plus the block and item models it builds.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    private final Map<Block, Supplier<JsonObject>> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput.PathProvider paths;
    private final ModelProvider<BlockModelBuilder> blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        blockModels = new ModelProvider<>(output, modid, "block", BlockModelBuilder::new);
        // NeoForge's model providers use exFileHelper to check that parents and textures exist;
        // here it reaches only the item models, which ignore it, so nothing is checked.
        itemModels = new ItemModelProvider(output, modid, exFileHelper);
    }

    protected abstract void registerStatesAndModels();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        registerStatesAndModels();
        return CompletableFuture.allOf(Stream.concat(Stream.of(blockModels.run(cache), itemModels.run(cache)), registeredBlocks.entrySet().stream().map(e ->
                DataProvider.saveStable(cache, e.getValue().get(), paths.json(BuiltInRegistries.BLOCK.getKey(e.getKey()))))).toArray(CompletableFuture[]::new));
    }

    public ModelProvider<BlockModelBuilder> models() { return blockModels; }
    public ResourceLocation modLoc(String name) { return blockModels.modLoc(name); }
    public ResourceLocation mcLoc(String name) { return blockModels.mcLoc(name); }

    public BlockModelBuilder cubeAll(Block block) {
        String name = BuiltInRegistries.BLOCK.getKey(block).getPath();
        // The texture takes the mod id as namespace; NeoForge's cubeAll uses the block's own
        // registry namespace, which differs for other mods' blocks.
        return models().withExistingParent(name, mcLoc("block/cube_all")).texture("all", modLoc("block/" + name));
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        JsonObject variant = new JsonObject(), variants = new JsonObject(), json = new JsonObject();
        variant.addProperty("model", model.getLocation().toString());
        variants.add("", variant);
        json.add("variants", variants);
        if (registeredBlocks.put(block, () -> json) != null) throw new IllegalStateException("Duplicate block state " + BuiltInRegistries.BLOCK.getKey(block));
        itemModels.getBuilder(BuiltInRegistries.BLOCK.getKey(block).getPath()).parent(model);
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        return (MultiPartBlockStateBuilder) registeredBlocks.computeIfAbsent(block, b -> new MultiPartBlockStateBuilder());
    }

    @Override
    public String getName() { return "Block States: " + blockModels.modid; }
}
