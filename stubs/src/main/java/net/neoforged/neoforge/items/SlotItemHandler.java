// Stand-in for NeoForge's SlotItemHandler: a menu slot that reads and writes one slot of an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private static final Container NO_CONTAINER = new Container() {
        public int getContainerSize() { return 0; }
        public ItemStack getItem(int slot) { return ItemStack.EMPTY; }
        public void setItem(int slot, ItemStack stack) {}
    };
    private final IItemHandler itemHandler;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(NO_CONTAINER, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
    }

    public IItemHandler getItemHandler() { return itemHandler; }

    @Override public ItemStack getItem() { return itemHandler.getStackInSlot(getContainerSlot()); }

    @Override public void set(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(getContainerSlot(), stack);
        setChanged();
    }

    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && itemHandler.isItemValid(getContainerSlot(), stack); }
    @Override public boolean mayPickup(Player player) { return !itemHandler.extractItem(getContainerSlot(), 1, true).isEmpty(); }
    @Override public int getMaxStackSize() { return itemHandler.getSlotLimit(getContainerSlot()); }
    /**
     * NeoForge works this out by simulating an insert of a full stack into the emptied slot, so
     * the handler's own rules limit it. This stub only takes the smaller of the slot limit and the
     * stack's maximum.
     */
    @Override public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
    @Override public ItemStack remove(int amount) { return itemHandler.extractItem(getContainerSlot(), amount, false); }
}
