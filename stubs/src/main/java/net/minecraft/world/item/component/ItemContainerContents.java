// Stand-in for the game's ItemContainerContents: only what swpm calls. An immutable list of slots.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int last = items.size();
        while (last > 0 && items.get(last - 1).isEmpty()) last--;
        if (last == 0) return EMPTY;
        List<ItemStack> copy = new ArrayList<>(last);
        for (int i = 0; i < last; i++) copy.add(items.get(i).copy());
        return new ItemContainerContents(List.copyOf(copy));
    }

    public void copyInto(List<ItemStack> target) {
        for (int i = 0; i < target.size(); i++) target.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }
    public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }
    public int getSlots() { return items.size(); }
    public ItemStack getStackInSlot(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot).copy() : ItemStack.EMPTY; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }
    @Override public int hashCode() {
        int h = 0;
        // Unlike the game, components are left out of this hash; equals still compares them.
        for (ItemStack s : items) h = h * 31 + s.getItem().hashCode() * 31 + s.getCount();
        return h;
    }
}
