// Stand-in for the game's ItemCombinerMenu: only what swpm calls. Slots 0-1 are the inputs, 2 the
// result, then the player's 27 + 9 inventory slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final SimpleContainer resultSlots = new SimpleContainer(1);

    public ItemCombinerMenu(@Nullable MenuType<?> type, int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(type, containerId);
        this.access = access;
        this.player = playerInventory.player;
        SimpleContainer inputs = new SimpleContainer(2);
        inputs.addListener(c -> slotsChanged(c));
        this.inputSlots = inputs;
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player p) { return ItemCombinerMenu.this.mayPickup(p, hasItem()); }
            @Override public ItemStack remove(int amount) {
                ItemStack taken = super.remove(amount);
                if (!taken.isEmpty()) onTake(player, taken);
                return taken;
            }
        });
        for (int i = 9; i < 36; i++) addSlot(new Slot(playerInventory, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(playerInventory, i, 8 + i * 18, 142));
    }

    protected abstract boolean mayPickup(Player player, boolean hasStack);
    protected abstract void onTake(Player player, ItemStack stack);
    public abstract void createResult();

    public void slotsChanged(Container container) { if (container == inputSlots) createResult(); }
    @Override public boolean stillValid(Player player) { return true; }

    @Override public void removed(Player player) {
        super.removed(player);
        // The game returns inputs through access.execute with clearContainer, which empties the
        // input slots and drops what does not fit; here access is not consulted, the slots are not
        // emptied and nothing is dropped.
        for (int i = 0; i < inputSlots.getContainerSize(); i++) {
            ItemStack s = inputSlots.getItem(i);
            if (!s.isEmpty() && !player.getInventory().add(s.copy())) player.getInventory().add(s);
        }
    }

    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), copy = stack.copy();
        boolean moved = index < 3 ? moveItemStackTo(stack, 3, 39, true) : moveItemStackTo(stack, 0, 2, false);
        if (!moved) return ItemStack.EMPTY;
        if (index == 2) onTake(player, copy);
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        return copy;
    }
}
