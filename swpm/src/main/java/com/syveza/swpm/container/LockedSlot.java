package com.syveza.swpm.container;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A slot that can be neither taken from nor placed into, such as the hotbar slot holding an open
 * knapsack.
 */
public class LockedSlot extends Slot {
    public LockedSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    /**
     * Both checks return false, so clicks can neither take the held item out nor put another in.
     */
    @Override
    public boolean mayPickup(Player player) {
        return false;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }
}
