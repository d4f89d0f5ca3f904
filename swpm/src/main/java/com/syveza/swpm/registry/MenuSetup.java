/*
 * Registers the knapsack menu type and its client-side factory.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.menu.KnapsackMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MenuSetup {
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "swpm");

    /**
     * On the client the menu is built from the opening packet: a boolean, then a hand enum only if
     * the boolean was true, otherwise null. The handler is a fresh 27-slot ItemStackHandler, so
     * whoever opens the menu must write the fields in that order.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<KnapsackMenu>> KNAPSACK =
            REGISTRY.register("knapsack", () ->
                    IMenuTypeExtension.create((id, inv, buf) ->
                            new KnapsackMenu(id, inv, new ItemStackHandler(27),
                                    buf.readBoolean() ? buf.readEnum(InteractionHand.class) : null)));

    public static void init(IEventBus bus) {
        REGISTRY.register(bus);
    }
}
