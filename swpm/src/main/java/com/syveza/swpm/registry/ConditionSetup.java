/*
 * Registers the codecs for two data-loading conditions, so a condition whose type is
 * swpm:recipe_control or swpm:item_control decodes through the matching class's codec. Each
 * supplier hands back a codec that already exists rather than building a new one.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.conditions.ItemControlCondition;
import com.syveza.swpm.conditions.RecipeControlCondition;
import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ConditionSetup {
    private static final DeferredRegister<MapCodec<? extends ICondition>> REGISTRY = DeferredRegister.create(NeoForgeRegistries.CONDITION_SERIALIZERS, "swpm");

    public static final DeferredHolder<MapCodec<? extends ICondition>, MapCodec<RecipeControlCondition>> RECIPE_CONTROL = REGISTRY.register("recipe_control", () -> RecipeControlCondition.CODEC);
    public static final DeferredHolder<MapCodec<? extends ICondition>, MapCodec<ItemControlCondition>> ITEM_CONTROL = REGISTRY.register("item_control", () -> ItemControlCondition.CODEC);


    /**
     * Needs the mod event bus before registration fires, like the other setup classes.
     */
    public static void init(IEventBus bus) {
        REGISTRY.register(bus);
    }

}
