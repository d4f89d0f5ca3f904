/*
 * Declares item and entity-type tag keys as shared constants, grouped by registry into nested
 * holder classes. Each key only names a tag; creating it does not decide which entries the tag
 * holds.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.ModRef;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class TagSetup {

	public static class Items {
		public static final TagKey<Item> COAL_BLOCKS = register("coal_blocks");
		public static final TagKey<Item> MEDICAL_ITEMS = register("medical_items");
		public static final TagKey<Item> FUEL_BLOCKS = register("fuel_blocks");
		/**
		 * This key and the next one skip the local helper, so each is built directly from its full
		 * namespace and path.
		 */
		public static final TagKey<Item> STAR_WORM_GOOPS = ItemTags.create(ResourceLocation.parse("swem:star_worm_goops"));
		public static final TagKey<Item> CURIOS_BACK = ItemTags.create(ResourceLocation.fromNamespaceAndPath("curios", "back"));

		private static TagKey<Item> register(String path) {
			return ItemTags.create(ModRef.res(path));
		}
	}

	public static class Entities {
		public static final TagKey<EntityType<?>> MERCY_BLADE_IMMUNE = register("mercy_blade_immune");

		private static TagKey<EntityType<?>> register(String path) {
			return TagKey.create(Registries.ENTITY_TYPE, ModRef.res(path));
		}
	}
}
