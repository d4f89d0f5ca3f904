package com.syveza.swpm.item;

import com.syveza.swpm.menu.KnapsackMenu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Dyeable item whose stack holds its contents, reached through the item handler capability; using
 * it opens them in a knapsack menu for the player.
 */
public class KnapsackItem extends Item {
    public KnapsackItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand hand) {
        // Nothing opens if the stack has no item handler, yet the result below is returned
        // either way.
        if (pPlayer instanceof ServerPlayer player) open(player, pPlayer.getItemInHand(hand), hand);
        return InteractionResultHolder.sidedSuccess(pPlayer.getItemInHand(hand), pLevel.isClientSide());
    }

    public static void open(ServerPlayer player, ItemStack stack, @Nullable InteractionHand hand) {
        // A fresh handler wraps each stack, so the stack itself is what holds the contents, not
        // the item.
        IItemHandler handler = stack.getCapability(Capabilities.ItemHandler.ITEM);
        if (handler != null) player.openMenu(new SimpleMenuProvider((id, inv, p) -> new KnapsackMenu(id, inv, handler, hand), stack.getHoverName()),
                buf -> { buf.writeBoolean(hand != null); if (hand != null) buf.writeEnum(hand); });
    }

}
