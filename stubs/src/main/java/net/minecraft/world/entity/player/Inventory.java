// Stand-in for the game's Inventory: only what swpm calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36, SLOT_OFFHAND = 40;
    public final Player player;
    public int selected;
    private final ItemStack[] slots = new ItemStack[41]; // 36 main, 4 armour, 1 offhand

    public Inventory(Player player) { this.player = player; Arrays.fill(slots, ItemStack.EMPTY); }

    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }
    @Override public int getContainerSize() { return slots.length; }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.EMPTY; }
    @Override public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < slots.length) slots[slot] = stack; }
    public ItemStack getSelected() { return isHotbarSlot(selected) ? slots[selected] : ItemStack.EMPTY; }

    public boolean hasAnyMatching(Predicate<ItemStack> test) {
        for (ItemStack s : slots) if (!s.isEmpty() && test.test(s)) return true;
        return false;
    }

    /** Merges into matching stacks, then fills free main slots; true when all of it fit. */
    public boolean add(ItemStack stack) {
        // The game first tops up the selected stack, then the offhand; here merging covers main
        // slots 0 to 35 in order.
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack s = slots[i];
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                if (move > 0) { s.grow(move); stack.shrink(move); }
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) {
                int move = Math.min(stack.getCount(), stack.getMaxStackSize());
                slots[i] = stack.copyWithCount(move);
                stack.shrink(move);
            }
        }
        // An empty stack gives true here, where the game's add gives false.
        return stack.isEmpty();
    }

}
