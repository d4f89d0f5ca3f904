/*
 * Opens the first knapsack found in the player's Curios slots; when there is no Curios inventory
 * or no knapsack equipped, nothing happens.
 */
package com.syveza.swpm.integrations.curios;

import com.syveza.swpm.item.KnapsackItem;
import com.syveza.swpm.registry.ItemSetup;

import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class CuriosIntegration {
    public static void openWornKnapsack(ServerPlayer player) {
        // Each step works on an Optional, so a missing inventory or missing knapsack ends the
        // chain quietly.
        CuriosApi.getCuriosInventory(player)
                .flatMap(inv -> inv.findFirstCurio(ItemSetup.KNAPSACK.get()))
                .map(SlotResult::stack)
                .ifPresent(knapsack -> KnapsackItem.open(player, knapsack, null));
    }
}
