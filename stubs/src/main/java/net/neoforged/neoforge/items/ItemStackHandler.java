// Stand-in for NeoForge's ItemStackHandler: a fixed number of slots held in memory.
package net.neoforged.neoforge.items;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike NeoForge's ItemStackHandler, this stub cannot be saved to or loaded from NBT, and it has
 * no setSize or onLoad.
 */
public class ItemStackHandler implements IItemHandlerModifiable {
    protected final ItemStack[] stacks;

    public ItemStackHandler() { this(1); }

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override public int getSlots() { return stacks.length; }

    @Override public ItemStack getStackInSlot(int slot) {
        check(this, slot);
        return stacks[slot];
    }

    @Override public void setStackInSlot(int slot, ItemStack stack) {
        check(this, slot);
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return insert(this, slot, stack, simulate); }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return extract(this, slot, amount, simulate); }
    @Override public int getSlotLimit(int slot) { return 99; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    protected void onContentsChanged(int slot) {}

    // The slot rules shared with ComponentItemHandler, over getStackInSlot/setStackInSlot.
    static void check(IItemHandler handler, int slot) {
        if (slot < 0 || slot >= handler.getSlots())
            throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range - [0," + handler.getSlots() + ")");
    }

    static ItemStack insert(IItemHandlerModifiable handler, int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        check(handler, slot);
        if (!handler.isItemValid(slot, stack)) return stack;
        ItemStack existing = handler.getStackInSlot(slot);
        int room = Math.min(handler.getSlotLimit(slot), stack.getMaxStackSize());
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(stack, existing)) return stack;
            room -= existing.getCount();
        }
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.getCount());
        if (!simulate) handler.setStackInSlot(slot, stack.copyWithCount(existing.getCount() + moved));
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    static ItemStack extract(IItemHandlerModifiable handler, int slot, int amount, boolean simulate) {
        check(handler, slot);
        ItemStack existing = handler.getStackInSlot(slot);
        if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
        int taken = Math.min(amount, Math.min(existing.getCount(), existing.getMaxStackSize()));
        ItemStack result = existing.copyWithCount(taken);
        if (!simulate) handler.setStackInSlot(slot, taken == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - taken));
        return result;
    }
}
