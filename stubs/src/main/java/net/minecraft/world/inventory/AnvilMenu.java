// Stand-in for the game's AnvilMenu: only what swpm calls. Renames the left item (the stand-in
// has no repairs or enchantment merging); the level cost is the items' repair costs plus one.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public class AnvilMenu extends ItemCombinerMenu {
    @Nullable private String itemName;
    private final DataSlot cost = DataSlot.standalone();

    public AnvilMenu(int containerId, Inventory playerInventory) { this(containerId, playerInventory, ContainerLevelAccess.NULL); }
    public AnvilMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, playerInventory, access);
        addDataSlot(cost);
    }

    @Override protected boolean mayPickup(Player player, boolean hasStack) {
        return (player.getAbilities().instabuild || player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    @Override protected void onTake(Player player, ItemStack stack) {
        // The game's onTake may also damage the anvil through access; this one never touches the
        // level.
        if (!player.getAbilities().instabuild) player.experienceLevel -= cost.get();
        inputSlots.setItem(0, ItemStack.EMPTY);
        cost.set(0);
    }

    @Override public void createResult() {
        ItemStack left = inputSlots.getItem(0), right = inputSlots.getItem(1);
        if (left.isEmpty()) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            cost.set(0);
        } else {
            ItemStack result = left.copy();
            int base = left.getOrDefault(DataComponents.REPAIR_COST, 0) + right.getOrDefault(DataComponents.REPAIR_COST, 0);
            int work = 0;
            if (itemName != null && !itemName.isBlank()) {
                if (!itemName.equals(left.getHoverName().getString())) { work = 1; result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName)); }
            } else if (left.has(DataComponents.CUSTOM_NAME)) {
                work = 1;
                result.remove(DataComponents.CUSTOM_NAME);
            }
            cost.set(base + work);
            // A rename-only cost of 40 or more is capped at 39 in the game; here it leaves no
            // result without instabuild.
            if (work == 0 || !right.isEmpty() || cost.get() >= 40 && !player.getAbilities().instabuild) result = ItemStack.EMPTY;
            resultSlots.setItem(0, result);
        }
        broadcastChanges();
    }

    public boolean setItemName(String name) {
        if (name == null || name.length() > 50 || name.equals(itemName)) return false;
        itemName = name;
        createResult();
        return true;
    }

    public int getCost() { return cost.get(); }
}
