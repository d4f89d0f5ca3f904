/*
 * Registers one global loot modifier, named healing_items, that runs HealingLootModifier behind a
 * random chance condition.
 */
package com.syveza.swpm.datagen.server;

import com.syveza.swpm.loot.HealingLootModifier;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;

public class LootModifierGen extends GlobalLootModifierProvider {

    public LootModifierGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "swpm");
    }

    @Override
    protected void start() {
        // The condition passes with probability 0.10, so the modifier applies about one time in
        // ten.
        this.add("healing_items", new HealingLootModifier(new LootItemCondition[]{LootItemRandomChanceCondition.randomChance(0.10f).build()}));
    }
}
