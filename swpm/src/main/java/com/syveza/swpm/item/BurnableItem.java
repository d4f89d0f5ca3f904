/*
 * Block item whose furnace burn time is one tick count, fixed when it is built, the same for every
 * stack of it.
 */
package com.syveza.swpm.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Block item that burns in a furnace for the given number of ticks.
 */
public class BurnableItem extends BlockItem {
    private final int burnTicks;

    public BurnableItem(int burnTicks, Block block, Item.Properties props) {
        super(block, props);
        this.burnTicks = burnTicks;
    }

    @Override
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        // The recipe type is ignored as well, so a value of 200 gives 200 ticks whichever recipe
        // type asks.
        return this.burnTicks;
    }
}
