package com.syveza.swpm.menu;

import com.syveza.swpm.capabilities.backpack.Backpack;
import com.syveza.swpm.container.LockedSlot;
import com.syveza.swpm.registry.ItemSetup;
import com.syveza.swpm.registry.MenuSetup;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Menu for a knapsack: its rows of nine slots come first, then the 27 main inventory slots, then
 * the 9 hotbar slots, so indices below ROWS * 9 always belong to the knapsack.
 */
public class KnapsackMenu extends AbstractContainerMenu {
    public static final int ROWS = 3;

    public KnapsackMenu(int id, Inventory playerInv, Backpack backpack) {
        super(MenuSetup.KNAPSACK.get(), id);

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                // Slot index runs row by row: row 1, col 2 is handler slot 11, drawn at x 44, y
                // 36. A knapsack can never be placed inside another knapsack.
                this.m_38897_(new SlotItemHandler(backpack.getInv(), col + row * 9, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean m_5857_(@NotNull ItemStack stack) {
                        return !stack.m_150930_(ItemSetup.KNAPSACK.get());
                    }
                });
            }
        }

        for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < 9; ++col) {
                // Player main inventory starts at index 9 because indices 0 to 8 are the hotbar.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 85 + row * 18));
            }
        }

        for(int hotbar = 0; hotbar < 9; ++hotbar) {
            // The slot holding the open knapsack cannot be touched.
            if (hotbar == playerInv.f_35977_) {
                // The open knapsack sits in the selected hotbar slot; a LockedSlot there keeps it
                // from being moved while the menu is open.
                this.m_38897_(new LockedSlot(playerInv, hotbar, 8 + hotbar * 18, 143));
            } else {
                this.m_38897_(new Slot(playerInv, hotbar, 8 + hotbar * 18, 143));
            }
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always valid, so the menu never closes on its own because of distance or state.
        return true;
    }

    @Override
    public boolean m_5882_(ItemStack pStack, Slot pSlot) {
        // Double-click collecting must not pull items out of the locked slot.
        return !(pSlot instanceof LockedSlot);
    }

    @Override
    public void m_150399_(int pSlotId, int pDragType, ClickType pClickType, Player pPlayer) {
        // Number-key swaps move the hotbar stack directly, so a locked slot must be refused here
        // too; negative ids mean clicks outside any slot.
        if (pClickType == ClickType.SWAP) {
            if (pSlotId >= 0) {
                Slot slot = this.m_38853_(pSlotId);
                if (slot instanceof LockedSlot) {
                    return;
                }
            }
        }
        super.m_150399_(pSlotId, pDragType, pClickType, pPlayer);
    }

    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(pIndex);
        if (slot != null && slot.m_6657_()) {
            ItemStack itemstack1 = slot.m_7993_();
            itemstack = itemstack1.m_41777_();
            if (pIndex < ROWS * 9) {
                // Item in container - shift into inventory+hotbar.
                if (!this.m_38903_(itemstack1, ROWS * 9, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else // Item in inventory/hotbar.
                if (!this.m_38903_(itemstack1, 0, ROWS * 9, false)) {
                    return ItemStack.f_41583_;
                }

            // An emptied slot is set to the empty stack; otherwise it is only marked changed so
            // the partial move syncs.
            if (itemstack1.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return itemstack;
    }
}
