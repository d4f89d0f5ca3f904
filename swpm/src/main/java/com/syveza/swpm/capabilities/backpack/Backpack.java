/*
 * Backs an ItemStack with a 27-slot item inventory whose contents live in the stack's tag data
 * under the key Backpack. The constructor reads the Inventory entry from that tag, and every slot
 * change writes the whole inventory back through save, so nothing is kept only in memory. The
 * object is offered as the backpack capability through getCapability and builds a KnapsackMenu
 * over itself.
 */
package com.syveza.swpm.capabilities.backpack;

import com.syveza.swpm.menu.KnapsackMenu;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Backpack implements IBackpack, ICapabilityProvider {

    private final LazyOptional<IBackpack> lazyThis = LazyOptional.of(() -> this);

    private final ItemStack stack;

    /**
     * A change to any slot re-serializes all 27 slots into the stack, keeping the stack tag in
     * step with the handler.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(27) {
        @Override
        protected void onContentsChanged(int slot) {
            Backpack.this.save();
        }
    };

    public Backpack(ItemStack stack) {
        this.stack = stack;

        // The inventory field is initialized before this constructor body runs, so load can fill
        // it here.
        this.load(this.stack.m_41698_("Backpack"));
    }

    @Override
    public ItemStackHandler getInv() {
        return this.inventory;
    }

    public void save() {
        CompoundTag tag = this.stack.m_41698_("Backpack");

        tag.m_128365_("Inventory", this.inventory.serializeNBT());
    }

    public void load(CompoundTag nbt) {
        this.inventory.deserializeNBT(nbt.m_128469_("Inventory"));
    }


    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return CapabilityBackpack.BACKPACK_CAPABILITY.orEmpty(cap, lazyThis);
    }

    @Override
    public Component m_5446_() {
        return this.stack.m_41786_();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pId, Inventory pInv, Player pPlayer) {
        return new KnapsackMenu(pId, pInv, this);
    }
}
