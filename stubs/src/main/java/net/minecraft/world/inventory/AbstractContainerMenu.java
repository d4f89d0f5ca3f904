// Stand-in for the game's AbstractContainerMenu: only what swpm calls. Clicks move stacks the
// way the game's menus do for pickup, quick move, hotbar swap and throw.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected DataSlot addDataSlot(DataSlot slot) { dataSlots.add(slot); return slot; }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    /**
     * Empty here; the game sends changed slots, data slots and the carried stack to the client.
     */
    public void broadcastChanges() {}
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }
    public void removed(Player player) {
        // For a server player the game puts the carried stack back into the inventory and drops it
        // only if the player was removed or disconnected; here it is dropped first, goes to the
        // inventory only when the drop returns null, and is cleared for any player.
        if (!carried.isEmpty() && player instanceof ServerPlayer sp && sp.drop(carried, false) == null) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }

    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.PICKUP && slotId == -999) {
            if (!carried.isEmpty() && player instanceof ServerPlayer sp) sp.drop(button == 0 ? carried : carried.split(1), true);
            if (button == 0) carried = ItemStack.EMPTY;
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        switch (type) {
            case PICKUP -> {
                if (carried.isEmpty()) {
                    if (!inSlot.isEmpty() && slot.mayPickup(player)) carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                } else if (slot.mayPlace(carried)) {
                    if (inSlot.isEmpty()) {
                        int n = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried));
                        slot.setByPlayer(carried.split(n));
                    } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                        int n = Math.min(Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - inSlot.getCount()), carried.getCount());
                        inSlot.grow(n); carried.shrink(n); slot.setChanged();
                    } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                        slot.setByPlayer(carried); carried = inSlot;
                    }
                }
            }
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            }
            case SWAP -> {
                Inventory inv = player.getInventory();
                ItemStack other = inv.getItem(button);
                if (!other.isEmpty() && !slot.mayPlace(other) || !inSlot.isEmpty() && !slot.mayPickup(player)) return;
                inv.setItem(button, inSlot);
                slot.setByPlayer(other);
            }
            case THROW -> {
                if (carried.isEmpty() && !inSlot.isEmpty() && slot.mayPickup(player) && player instanceof ServerPlayer sp)
                    sp.drop(slot.remove(button == 0 ? 1 : inSlot.getCount()), true);
            }
            // CLONE, QUICK_CRAFT and PICKUP_ALL do nothing here, unlike the game, which clones in
            // creative, drag-splits and gathers matching stacks.
            default -> {}
        }
    }

    /** Merges the stack into slots start..end (backwards when reverse); true when anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack s = slot.getItem();
                if (pass == 0 && !s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(stack) - s.getCount());
                    if (n > 0) { s.grow(n); stack.shrink(n); slot.setChanged(); moved = true; }
                } else if (pass == 1 && s.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
