// Stand-in for the game's Items: only the items swpm names (plus the block items of the stand-in Blocks).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item BEDROCK = block(Blocks.BEDROCK);
    public static final Item COAL_BLOCK = block(Blocks.COAL_BLOCK);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item GLASS_PANE = block(Blocks.GLASS_PANE);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item WHITE_DYE = register("white_dye", new DyeItem(DyeColor.WHITE, new Item.Properties()));
    public static final Item ORANGE_DYE = register("orange_dye", new DyeItem(DyeColor.ORANGE, new Item.Properties()));
    public static final Item MAGENTA_DYE = register("magenta_dye", new DyeItem(DyeColor.MAGENTA, new Item.Properties()));
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye", new DyeItem(DyeColor.LIGHT_BLUE, new Item.Properties()));
    public static final Item YELLOW_DYE = register("yellow_dye", new DyeItem(DyeColor.YELLOW, new Item.Properties()));
    public static final Item LIME_DYE = register("lime_dye", new DyeItem(DyeColor.LIME, new Item.Properties()));
    public static final Item PINK_DYE = register("pink_dye", new DyeItem(DyeColor.PINK, new Item.Properties()));
    public static final Item GRAY_DYE = register("gray_dye", new DyeItem(DyeColor.GRAY, new Item.Properties()));
    public static final Item LIGHT_GRAY_DYE = register("light_gray_dye", new DyeItem(DyeColor.LIGHT_GRAY, new Item.Properties()));
    public static final Item CYAN_DYE = register("cyan_dye", new DyeItem(DyeColor.CYAN, new Item.Properties()));
    public static final Item PURPLE_DYE = register("purple_dye", new DyeItem(DyeColor.PURPLE, new Item.Properties()));
    public static final Item BLUE_DYE = register("blue_dye", new DyeItem(DyeColor.BLUE, new Item.Properties()));
    public static final Item BROWN_DYE = register("brown_dye", new DyeItem(DyeColor.BROWN, new Item.Properties()));
    public static final Item GREEN_DYE = register("green_dye", new DyeItem(DyeColor.GREEN, new Item.Properties()));
    public static final Item RED_DYE = register("red_dye", new DyeItem(DyeColor.RED, new Item.Properties()));
    public static final Item BLACK_DYE = register("black_dye", new DyeItem(DyeColor.BLACK, new Item.Properties()));
    /**
     * The wools, leaves, logs, saplings, flowers, torches, carpet and other blocks from here on
     * are plain Items, not BlockItems as in the game. Using them on a block places nothing, and
     * Item.BY_BLOCK has no entry for them.
     */
    public static final Item WHITE_WOOL = item("white_wool", 64);
    public static final Item ORANGE_WOOL = item("orange_wool", 64);
    public static final Item MAGENTA_WOOL = item("magenta_wool", 64);
    public static final Item LIGHT_BLUE_WOOL = item("light_blue_wool", 64);
    public static final Item YELLOW_WOOL = item("yellow_wool", 64);
    public static final Item LIME_WOOL = item("lime_wool", 64);
    public static final Item PINK_WOOL = item("pink_wool", 64);
    public static final Item GRAY_WOOL = item("gray_wool", 64);
    public static final Item LIGHT_GRAY_WOOL = item("light_gray_wool", 64);
    public static final Item CYAN_WOOL = item("cyan_wool", 64);
    public static final Item PURPLE_WOOL = item("purple_wool", 64);
    public static final Item BLUE_WOOL = item("blue_wool", 64);
    public static final Item BROWN_WOOL = item("brown_wool", 64);
    public static final Item GREEN_WOOL = item("green_wool", 64);
    public static final Item RED_WOOL = item("red_wool", 64);
    public static final Item BLACK_WOOL = item("black_wool", 64);
    public static final Item ACACIA_LEAVES = item("acacia_leaves", 64);
    public static final Item ACACIA_LOG = item("acacia_log", 64);
    public static final Item ACACIA_SAPLING = item("acacia_sapling", 64);
    public static final Item ALLIUM = item("allium", 64);
    public static final Item AZURE_BLUET = item("azure_bluet", 64);
    public static final Item BARRIER = item("barrier", 64);
    public static final Item BIRCH_LEAVES = item("birch_leaves", 64);
    public static final Item BIRCH_LOG = item("birch_log", 64);
    public static final Item BIRCH_SAPLING = item("birch_sapling", 64);
    public static final Item BLUE_ORCHID = item("blue_orchid", 64);
    public static final Item BONE = item("bone", 64);
    public static final Item CHARCOAL = item("charcoal", 64);
    public static final Item CORNFLOWER = item("cornflower", 64);
    public static final Item DANDELION = item("dandelion", 64);
    public static final Item DARK_OAK_LEAVES = item("dark_oak_leaves", 64);
    public static final Item DARK_OAK_LOG = item("dark_oak_log", 64);
    public static final Item DARK_OAK_SAPLING = item("dark_oak_sapling", 64);
    public static final Item DIAMOND = item("diamond", 64);
    public static final Item DRIED_KELP = item("dried_kelp", 64);
    public static final Item FERN = item("fern", 64);
    public static final Item FLINT = item("flint", 64);
    public static final Item GOLD_INGOT = item("gold_ingot", 64);
    public static final Item GOLD_NUGGET = item("gold_nugget", 64);
    public static final Item GRAVEL = item("gravel", 64);
    public static final Item IRON_INGOT = item("iron_ingot", 64);
    public static final Item JUNGLE_LEAVES = item("jungle_leaves", 64);
    public static final Item JUNGLE_LOG = item("jungle_log", 64);
    public static final Item JUNGLE_SAPLING = item("jungle_sapling", 64);
    public static final Item LARGE_FERN = item("large_fern", 64);
    public static final Item LEATHER = item("leather", 64);
    public static final Item LILAC = item("lilac", 64);
    public static final Item LILY_OF_THE_VALLEY = item("lily_of_the_valley", 64);
    public static final Item NAME_TAG = item("name_tag", 64);
    public static final Item OAK_LEAVES = item("oak_leaves", 64);
    public static final Item OAK_LOG = item("oak_log", 64);
    public static final Item OAK_SAPLING = item("oak_sapling", 64);
    public static final Item ORANGE_TULIP = item("orange_tulip", 64);
    public static final Item OXEYE_DAISY = item("oxeye_daisy", 64);
    public static final Item PEONY = item("peony", 64);
    public static final Item PINK_TULIP = item("pink_tulip", 64);
    public static final Item PODZOL = item("podzol", 64);
    public static final Item POPPY = item("poppy", 64);
    public static final Item QUARTZ = item("quartz", 64);
    public static final Item QUARTZ_BLOCK = item("quartz_block", 64);
    public static final Item REDSTONE_BLOCK = item("redstone_block", 64);
    public static final Item REDSTONE_TORCH = item("redstone_torch", 64);
    public static final Item RED_TULIP = item("red_tulip", 64);
    public static final Item ROSE_BUSH = item("rose_bush", 64);
    public static final Item ROTTEN_FLESH = item("rotten_flesh", 64);
    public static final Item SHORT_GRASS = item("short_grass", 64);
    public static final Item SLIME_BALL = item("slime_ball", 64);
    public static final Item SPRUCE_LEAVES = item("spruce_leaves", 64);
    public static final Item SPRUCE_LOG = item("spruce_log", 64);
    public static final Item SPRUCE_SAPLING = item("spruce_sapling", 64);
    public static final Item STICK = item("stick", 64);
    public static final Item STRING = item("string", 64);
    public static final Item SUNFLOWER = item("sunflower", 64);
    public static final Item TORCH = item("torch", 64);
    public static final Item TRIPWIRE_HOOK = item("tripwire_hook", 64);
    public static final Item WHEAT_SEEDS = item("wheat_seeds", 64);
    public static final Item WHITE_CARPET = item("white_carpet", 64);
    public static final Item WHITE_TULIP = item("white_tulip", 64);
    /**
     * These are plain Items too, so unlike the game a water bucket pours nothing, a minecart
     * places no cart and a honey bottle cannot be drunk: use and useOn pass, and the use animation
     * is NONE.
     */
    public static final Item SADDLE = item("saddle", 1);
    public static final Item DIAMOND_HORSE_ARMOR = item("diamond_horse_armor", 1);
    public static final Item GOLDEN_HORSE_ARMOR = item("golden_horse_armor", 1);
    public static final Item IRON_HORSE_ARMOR = item("iron_horse_armor", 1);
    public static final Item LEATHER_HORSE_ARMOR = item("leather_horse_armor", 1);
    public static final Item WATER_BUCKET = item("water_bucket", 1);
    public static final Item MINECART = item("minecart", 1);
    public static final Item HONEY_BOTTLE = item("honey_bottle", 16);

    static {
        for (DyeColor c : DyeColor.values()) {
            // The stained glass and pane block items get no fields here, unlike the game's Items.
            // They can be reached only through the item registry, under the color name followed by
            // the block suffix.
            block(BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(c.getName() + "_stained_glass")));
            block(BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(c.getName() + "_stained_glass_pane")));
        }
    }

    private static Item item(String name, int stack) { return register(name, new Item(new Item.Properties().stacksTo(stack))); }
    private static Item block(Block block) { return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties())); }
    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item); }
}
