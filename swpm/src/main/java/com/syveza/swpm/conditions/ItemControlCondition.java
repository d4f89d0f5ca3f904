/*
 * Load condition that passes only when the item named in its "item" field is switched on. The id
 * is read as a resource location and looked up in ItemSetup.ITEM_ENABLE_STATES, and the value
 * found there is asked for its current boolean.
 */
package com.syveza.swpm.conditions;

import com.syveza.swpm.registry.ItemSetup;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

public record ItemControlCondition(ResourceLocation itemId) implements ICondition {
    public static final MapCodec<ItemControlCondition> CODEC = ResourceLocation.CODEC.fieldOf("item")
        .xmap(ItemControlCondition::new, ItemControlCondition::itemId);

    @Override
    public boolean test(IContext context) {
        return ItemSetup.ITEM_ENABLE_STATES.get(itemId).get();
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
