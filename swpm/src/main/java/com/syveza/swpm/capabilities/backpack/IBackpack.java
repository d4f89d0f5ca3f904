/*
 * Contract for a backpack: a MenuProvider that also exposes its ItemStackHandler inventory.
 */
package com.syveza.swpm.capabilities.backpack;

import net.minecraft.world.MenuProvider;
import net.minecraftforge.items.ItemStackHandler;

public interface IBackpack extends MenuProvider {

    ItemStackHandler getInv();
}
