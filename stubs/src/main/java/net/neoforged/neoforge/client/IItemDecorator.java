// Stand-in for NeoForge's IItemDecorator: only what swpm calls.
package net.neoforged.neoforge.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface IItemDecorator {
    boolean render(GuiGraphics g, Font font, ItemStack stack, int xOffset, int yOffset);
}
