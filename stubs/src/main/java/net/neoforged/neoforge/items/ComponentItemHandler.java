// Stand-in for NeoForge's ComponentItemHandler: slots stored in a data component (such as
// DataComponents.CONTAINER) of a stack; every change writes a new component value back.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.MutableDataComponentHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public class ComponentItemHandler implements IItemHandlerModifiable {
    protected final MutableDataComponentHolder parent;
    protected final DataComponentType<ItemContainerContents> component;
    protected final int size;

    public ComponentItemHandler(MutableDataComponentHolder parent, DataComponentType<ItemContainerContents> component, int size) {
        this.parent = parent;
        this.component = component;
        this.size = size;
    }

    protected ItemContainerContents getContents() { return parent.getOrDefault(component, ItemContainerContents.EMPTY); }

    @Override public int getSlots() { return size; }

    @Override public ItemStack getStackInSlot(int slot) {
        ItemStackHandler.check(this, slot);
        return getContents().getStackInSlot(slot);
    }

    /**
     * NeoForge throws when isItemValid rejects the stack; this stub stores any stack without
     * asking.
     */
    @Override public void setStackInSlot(int slot, ItemStack stack) {
        ItemStackHandler.check(this, slot);
        ItemContainerContents contents = getContents();
        List<ItemStack> items = new ArrayList<>(Collections.nCopies(Math.max(size, contents.getSlots()), ItemStack.EMPTY));
        contents.copyInto(items);
        ItemStack old = items.set(slot, stack);
        if (ItemStack.matches(old, stack)) return;
        parent.set(component, ItemContainerContents.fromItems(items));
        onContentsChanged(slot, old, stack);
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return ItemStackHandler.insert(this, slot, stack, simulate); }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStackHandler.extract(this, slot, amount, simulate); }
    @Override public int getSlotLimit(int slot) { return 99; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return stack.getItem().canFitInsideContainerItems(); }

    protected void onContentsChanged(int slot, ItemStack oldStack, ItemStack newStack) {}
}
