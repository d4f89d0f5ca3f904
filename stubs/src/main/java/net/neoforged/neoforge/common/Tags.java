// Stand-in for NeoForge's Tags: only what swpm calls (the common c: tags).
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> GLASS_BLOCKS = BlockTags.create(c("glass_blocks"));
        public static final TagKey<Block> GLASS_PANES = BlockTags.create(c("glass_panes"));
    }

    public static class Items {
        public static final TagKey<Item> CHESTS_WOODEN = ItemTags.create(c("chests/wooden"));
        public static final TagKey<Item> GLASS_BLOCKS = ItemTags.create(c("glass_blocks"));
        public static final TagKey<Item> GLASS_PANES = ItemTags.create(c("glass_panes"));
        public static final TagKey<Item> LEATHERS = ItemTags.create(c("leathers"));
    }

    private static ResourceLocation c(String path) { return ResourceLocation.fromNamespaceAndPath("c", path); }
}
