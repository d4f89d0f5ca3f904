/*
 * Registers the codec for the healing loot modifier under healing_items, so a global loot modifier
 * entry of type swpm:healing_items decodes into a HealingLootModifier. init must receive the mod
 * event bus before registration fires.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.loot.HealingLootModifier;
import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootModifierSetup {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> REGISTRY = DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "swpm");

    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<HealingLootModifier>> HEALING_ITEMS = REGISTRY.register("healing_items", () -> HealingLootModifier.CODEC);

    public static void init(IEventBus bus) {
        REGISTRY.register(bus);
    }
}
