/*
 * Creates tag keys for items and entity types, mostly under the swpm namespace; making a key only
 * names a tag, and its members come from data files. The Blocks group declares no keys.
 */
package com.syveza.swpm.content.registry;

import com.syveza.swpm.SWPM;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class TagSetup {

    public static class Blocks {

    }

    public static class Items {

        public static final TagKey<Item> COAL_BLOCKS = register("coal_blocks");

        public static final TagKey<Item> MEDICAL_ITEMS = register("medical_items");
        public static final TagKey<Item> FUEL_BLOCKS = register("fuel_blocks");

        /**
         * Built directly in the swem namespace, so it bypasses register, which would force the
         * swpm namespace.
         */
        public static final TagKey<Item> STAR_WORM_GOOPS = ItemTags.create(new ResourceLocation("swem:star_worm_goops"));

        private static TagKey<Item> register(String name) {
            return ItemTags.create(new ResourceLocation("swpm", name));
        }
    }

    public static class Entities {

        public static final TagKey<EntityType<?>> MERCY_BLADE_LIMIT = register("mercy_blade_limit");

        private static TagKey<EntityType<?>> register(final String name) {
            // Entity tag keys are built against Registry.f_122903_ with the swpm name, rather than
            // through ItemTags as the item keys are.
            return TagKey.m_203882_(Registry.f_122903_, SWPM.res(name));
        }
    }
}
