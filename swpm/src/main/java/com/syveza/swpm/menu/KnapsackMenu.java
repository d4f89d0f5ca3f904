/*
 * A menu of 27 storage slots backed by an item handler, followed by the player's 27 inventory
 * slots and 9 hotbar slots, giving menu indices 0–26, 27–53 and 54–62. When the menu is opened
 * with the main hand, the selected hotbar slot is built as a LockedSlot, and clicked and
 * canTakeItemForPickAll also refuse to move it. Storage slots reject knapsack items.
 * quickMoveStack moves stacks between the storage block and the player block.
 */
package com.syveza.swpm.menu;

import com.syveza.swpm.container.LockedSlot;
import com.syveza.swpm.registry.ItemSetup;
import com.syveza.swpm.registry.MenuSetup;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KnapsackMenu extends AbstractContainerMenu {
    /**
     * Also fixes where the player slots start in the menu: the hotbar begins at ROWS * 9 + 27 =
     * 54.
     */
    public static final int ROWS = 3;

    public KnapsackMenu(int id, Inventory playerInv, IItemHandler handler, @Nullable InteractionHand hand) {
        super(MenuSetup.KNAPSACK.get(), id);

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                // The handler index runs row by row on an 18-pixel grid, so row 1, column 2 is
                // handler slot 11, drawn at x 44, y 36.
                this.addSlot(new SlotItemHandler(handler, col + row * 9, 8 + col * 18, 18 + row * 18) {
                    // The stack's handler gives out copies, so the copy the menu last saw, and may
                    // have grown or shrunk in place, is written back when the menu marks it changed.
                    private ItemStack shown = ItemStack.EMPTY;

                    @Override
                    public @NotNull ItemStack getItem() {
                        // Keeping the returned stack means later in-place changes to it are the
                        // ones setChanged writes back.
                        return shown = super.getItem();
                    }

                    @Override
                    public void set(@NotNull ItemStack stack) {
                        shown = stack;
                        super.set(stack);
                    }

                    @Override
                    public @NotNull ItemStack remove(int amount) {
                        ItemStack taken = super.remove(amount);
                        // The slot is read again after removal so that shown matches what the
                        // handler now holds.
                        shown = super.getItem();
                        return taken;
                    }

                    // The cast requires the handler passed to the constructor to be an
                    // IItemHandlerModifiable; any other handler throws ClassCastException here.
                    @Override
                    public void setChanged() {
                        ((IItemHandlerModifiable) getItemHandler()).setStackInSlot(getContainerSlot(), shown);
                    }

                    @Override
                    public boolean mayPlace(@NotNull ItemStack stack) {
                        // This stops a knapsack being stored inside a knapsack, including through
                        // shift-clicks.
                        return !stack.is(ItemSetup.KNAPSACK.get());
                    }
                });
            }
        }

        for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < 9; ++col) {
                // Inventory indices start at 9 because indices 0–8 are the hotbar.
                this.addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 85 + row * 18));
            }
        }

        for(int hotbar = 0; hotbar < 9; ++hotbar) {
            // The slot holding the open knapsack cannot be touched.
            if (hand == InteractionHand.MAIN_HAND && hotbar == playerInv.selected) {
                this.addSlot(new LockedSlot(playerInv, hotbar, 8 + hotbar * 18, 143));
            } else {
                this.addSlot(new Slot(playerInv, hotbar, 8 + hotbar * 18, 143));
            }
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack pStack, Slot pSlot) {
        // Double-click gathering skips the locked slot.
        return !(pSlot instanceof LockedSlot);
    }

    @Override
    public void clicked(int pSlotId, int pDragType, ClickType pClickType, Player pPlayer) {
        // Number-key swaps move the hotbar stack directly, so a locked slot must be refused here
        // too, whether it is the hovered slot or the hotbar slot of the pressed key (pDragType);
        // negative ids mean clicks outside any slot.
        if (pClickType == ClickType.SWAP) {
            if (pSlotId >= 0) {
                Slot slot = this.getSlot(pSlotId);
                // Hotbar key 3 maps to menu slot 57. Button values of 9 and above are not hotbar
                // keys, so they skip that lookup.
                if (slot instanceof LockedSlot || pDragType < 9 && this.getSlot(ROWS * 9 + 27 + pDragType) instanceof LockedSlot) {
                    return;
                }
            }
        }
        super.clicked(pSlotId, pDragType, pClickType, pPlayer);
    }

    @Override
    public ItemStack quickMoveStack(Player pPlayer, int pIndex) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(pIndex);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            // The copy is returned to report what was moved; returning EMPTY reports that nothing
            // moved.
            itemstack = slotStack.copy();
            if (pIndex < ROWS * 9) {
                // Item in container - shift into inventory+hotbar.
                if (!this.moveItemStackTo(slotStack, ROWS * 9, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else // Item in inventory/hotbar.
                if (!this.moveItemStackTo(slotStack, 0, ROWS * 9, false)) {
                    return ItemStack.EMPTY;
                }

            // moveItemStackTo shrinks slotStack in place. If 40 of 64 items move, 24 remain, and
            // setChanged writes that 24 back to the handler.
            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return itemstack;
    }
}
