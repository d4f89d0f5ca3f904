package com.syveza.swpm.item;

import com.syveza.swpm.capabilities.backpack.Backpack;
import com.syveza.swpm.capabilities.backpack.CapabilityBackpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Dyeable item whose stack carries a Backpack capability; using it opens that backpack for the
 * player.
 */
public class KnapsackItem extends Item implements DyeableLeatherItem{
    public KnapsackItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand hand) {
        // Nothing opens if the stack has no backpack capability, yet the result below is returned
        // either way.
        pPlayer.m_21120_(hand).getCapability(CapabilityBackpack.BACKPACK_CAPABILITY).ifPresent(pPlayer::m_5893_);
        return InteractionResultHolder.m_19092_(pPlayer.m_21120_(hand), pLevel.m_5776_());
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // A fresh Backpack wraps each stack, so the stack itself is what holds the contents, not
        // the item.
        return new Backpack(stack);
    }

}
