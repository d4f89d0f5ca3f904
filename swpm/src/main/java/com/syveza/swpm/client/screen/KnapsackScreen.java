/*
 * Draws the knapsack menu as a three-row chest screen by cutting the vanilla chest texture into a
 * top piece and a player-inventory piece, drawing them without the missing rows, then drawing
 * tooltips.
 */
package com.syveza.swpm.client.screen;

import com.syveza.swpm.menu.KnapsackMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class KnapsackScreen extends AbstractContainerScreen<KnapsackMenu> implements MenuAccess<KnapsackMenu> {
    private static final ResourceLocation CONTAINER_BACKGROUND = ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");

    public KnapsackScreen(KnapsackMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);

        // Three 18-pixel slot rows add 54 to the base 114, so the screen is 168 pixels tall.
        this.imageHeight = 114 + 3 * 18;
        // Keeps the inventory label 94 pixels above the bottom edge, which puts it at y 74.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public void render(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        // Runs after super.render so the tooltip is drawn over the slots.
        this.renderTooltip(pGuiGraphics, pMouseX, pMouseY);
    }

    @Override
    protected void renderBg(GuiGraphics pGuiGraphics, float pPartialTick, int pX, int pY) {
        // Centres the image on the window, so any spare space is split evenly on both sides.
        int i = (this.width - this.imageWidth) / 2;
        int j = (this.height - this.imageHeight) / 2;

        // The top 71 rows of the texture hold the 17-pixel title bar and three slot rows of 54
        // pixels.
        pGuiGraphics.blit(CONTAINER_BACKGROUND, i, j, 0, 0, this.imageWidth, 71);
        // Skips the texture's unused chest rows and starts reading at v 126, placing that section
        // straight under the three drawn rows.
        pGuiGraphics.blit(CONTAINER_BACKGROUND, i, j + 54 + 17, 0, 126, this.imageWidth, 96);
    }
}
