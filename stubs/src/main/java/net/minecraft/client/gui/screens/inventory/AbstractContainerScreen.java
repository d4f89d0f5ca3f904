// Stand-in for the game's AbstractContainerScreen: a screen over a menu (drawing its slots' items), centred by its image size; closing it closes the menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176, imageHeight = 166, titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY = imageHeight - 94, leftPos, topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
    }

    @Override public T getMenu() { return menu; }

    @Override protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Only items and labels are drawn here, while the game also highlights the hovered slot
        // and shows its tooltip.
        for (Slot s : menu.slots) if (s.hasItem()) g.renderItem(s.getItem(), leftPos + s.x, topPos + s.y);
        g.drawString(font, title.getString(), leftPos + titleLabelX, topPos + titleLabelY, 0x404040, false);
        g.drawString(font, playerInventoryTitle.getString(), leftPos + inventoryLabelX, topPos + inventoryLabelY, 0x404040, false);
    }

    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        renderBg(g, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    protected void renderTooltip(GuiGraphics g, int mouseX, int mouseY) {}

    @Override public boolean isPauseScreen() { return false; }
    /**
     * The game's removed calls menu.removed(player) instead, and there onClose resets
     * containerMenu when it closes the container.
     */
    @Override public void removed() { if (minecraft.player != null) minecraft.player.containerMenu = minecraft.player.inventoryMenu; }
}
