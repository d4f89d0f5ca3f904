// Stand-in for the game's Container: only what swpm calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false;
        return true;
    }
    /**
     * The game leaves removeItem abstract; this default splits the stack in place and never calls
     * setChanged.
     */
    default ItemStack removeItem(int slot, int amount) {
        ItemStack s = getItem(slot);
        return s.isEmpty() || amount <= 0 ? ItemStack.EMPTY : s.split(amount);
    }
    default int getMaxStackSize() { return 99; }
    default void setChanged() {}
    default void startOpen(Player player) {}
    default void stopOpen(Player player) {}
}
