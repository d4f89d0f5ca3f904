/*
 * Registers the knapsack menu type, whose factory builds a KnapsackMenu around a Backpack that
 * wraps ItemStack.f_41583_ instead of a held knapsack stack.
 */
package com.syveza.swpm.content.registry;

import com.syveza.swpm.capabilities.backpack.Backpack;
import com.syveza.swpm.menu.KnapsackMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MenuSetup {
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.CONTAINERS, "swpm");

    /**
     * The factory receives only an id and the player inventory, so it cannot reach the knapsack
     * stack and wraps ItemStack.f_41583_ instead.
     */
    public static final RegistryObject<MenuType<KnapsackMenu>> KNAPSACK = REGISTRY.register("knapsack", () ->
        new MenuType<>((id, inv) -> new KnapsackMenu(id, inv, new Backpack(ItemStack.f_41583_)))
    );
}
