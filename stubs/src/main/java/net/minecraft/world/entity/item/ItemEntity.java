// Stand-in for the game's ItemEntity: only what swpm calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(EntityType.ITEM, level); setPos(x, y, z); item = stack; }

    public ItemStack getItem() { return item; }

    /** A player touching the item picks it up unless ItemEntityPickupEvent.Pre forbids it. */
    public void playerTouch(Player player) {
        // Unlike the game, there is no pickup delay, owner or client-side check, and no Post
        // event, pickup animation or stat.
        if (isRemoved() || item.isEmpty()) return;
        if (NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Pre(player, this)).canPickup() == TriState.FALSE) return;
        player.getInventory().add(item);
        if (item.isEmpty()) discard();
    }
    public void setItem(ItemStack stack) { item = stack; }
}
