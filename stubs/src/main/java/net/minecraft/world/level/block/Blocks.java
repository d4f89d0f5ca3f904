// Stand-in for the game's Blocks: only what swpm calls, plus the glass blocks it copies by name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5f, 6)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6f)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1, 3600000)));
    public static final Block COAL_BLOCK = register("coal_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(5, 6)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5f).sound(SoundType.WOOD)));
    public static final Block GLASS = register("glass", new TransparentBlock(glass()));
    public static final Block GLASS_PANE = register("glass_pane", new IronBarsBlock(glass()));

    static {
        for (DyeColor c : DyeColor.values()) {
            // Plain glass classes here; the game's stained glass and panes carry their dye colour
            // and tint beacon beams.
            register(c.getName() + "_stained_glass", new TransparentBlock(glass()));
            register(c.getName() + "_stained_glass_pane", new IronBarsBlock(glass()));
        }
    }

    /**
     * Lacks the game's glass settings against mob spawning, suffocation and redstone conduction.
     */
    private static Properties glass() { return Properties.of().strength(0.3f).sound(SoundType.GLASS).noOcclusion(); }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
