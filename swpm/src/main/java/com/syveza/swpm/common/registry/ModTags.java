/*
 * Declares item tag keys: three under the swpm namespace through register and one under the swem
 * namespace built directly. Only the keys live here; which items belong to each tag comes from tag
 * data files.
 */
package com.syveza.swpm.common.registry;

import com.syveza.swpm.SWPM;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {

    public static class Blocks {


    }

    public static class Items {
        public static final TagKey<Item> COAL_BLOCKS = register("coal_blocks");
        public static final TagKey<Item> MEDICAL_ITEMS = register("medical_items");
        public static final TagKey<Item> FUEL_BLOCKS = register("fuel_blocks");
        public static final TagKey<Item> STAR_WORM_GOOPS = ItemTags.create(new ResourceLocation("swem:star_worm_goops"));


        private static TagKey<Item> register(String path) {
            return ItemTags.create(new ResourceLocation(SWPM.MODID, path));
        }
    }

}
