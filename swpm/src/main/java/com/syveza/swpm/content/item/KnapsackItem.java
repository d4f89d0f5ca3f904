/*
 * An item whose stacks each carry a Backpack capability and which opens that backpack when used.
 * initCapabilities wraps the stack in a Backpack when the stack is created, and m_7203_ later
 * looks that capability up on the held stack and passes it to player.m_5893_.
 */
package com.syveza.swpm.content.item;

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

public class KnapsackItem extends Item implements DyeableLeatherItem {
    public KnapsackItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // If the held stack has no backpack capability, ifPresent skips the call and nothing is
        // opened, but the same result is still returned.
        player.m_21120_(hand).getCapability(CapabilityBackpack.BACKPACK_CAPABILITY).ifPresent(backpack -> player.m_5893_(backpack));
        // The result wraps the held stack unchanged; its second argument comes from
        // level.m_5776_(), so what is reported depends on which side runs the call.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Forge calls this for each new stack; the Backpack is built around the stack itself, and
        // the nbt argument is not passed on.
        return new Backpack(stack);
    }
}
