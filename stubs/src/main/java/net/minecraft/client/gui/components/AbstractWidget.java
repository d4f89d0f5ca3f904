// Stand-in for the game's AbstractWidget: bounds, message, active/visible, focus, tooltip; a left click
// inside an active, visible widget calls onClick.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int width, height;
    private int x, y;
    private Component message;
    public boolean active = true, visible = true;
    protected boolean isHovered;
    private boolean focused;
    @Nullable private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    @Override public final void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        // The tooltip is stored but never shown here, while the game shows it when the widget is
        // hovered.
        renderWidget(g, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);
    protected abstract void updateWidgetNarration(NarrationElementOutput output);
    protected void defaultButtonNarrationText(NarrationElementOutput output) {}

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getBottom() { return y + height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    @Nullable public Tooltip getTooltip() { return tooltip; }
    public void setTooltip(@Nullable Tooltip tooltip) { this.tooltip = tooltip; }
    public boolean isActive() { return visible && active; }
    public boolean isHoveredOrFocused() { return isHovered || focused; }
    @Override public boolean isFocused() { return focused; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }

    public void onClick(double mouseX, double mouseY) {}

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound is played here, unlike the game, which plays the button-down sound before
        // onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    @Override public boolean isMouseOver(double mouseX, double mouseY) {
        return isActive() && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
