/*
 * Draws a square checkbox from vanilla widget sprites and flips its own selected flag on press,
 * passing the new value to onChange. Rendering picks one of four sprites from the selected and
 * hover/focus states, and draws at half alpha when inactive.
 */
package com.syveza.swpm.client.screen.panel;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Checkbox that reports each toggle to a callback. */
public class PanelCheckbox extends AbstractButton {

    private static final ResourceLocation CHECKBOX = ResourceLocation.withDefaultNamespace("widget/checkbox");
    private static final ResourceLocation CHECKBOX_HIGHLIGHTED = ResourceLocation.withDefaultNamespace("widget/checkbox_highlighted");
    private static final ResourceLocation CHECKBOX_SELECTED = ResourceLocation.withDefaultNamespace("widget/checkbox_selected");
    private static final ResourceLocation CHECKBOX_SELECTED_HIGHLIGHTED = ResourceLocation.withDefaultNamespace("widget/checkbox_selected_highlighted");

    /**
     * Set by the constructor and changed afterwards only by onPress.
     */
    private boolean selected;
    private final Consumer<Boolean> onChange;

    /**
     * Width and height both take size, so the box stays square.
     */
    public PanelCheckbox(int x, int y, int size, boolean selected, Component narration, Consumer<Boolean> onChange) {
        super(x, y, size, size, narration);
        this.selected = selected;
        this.onChange = onChange;
    }

    @Override
    public void onPress() {
        // The flag is toggled first so the callback gets the new state; pressing an unchecked box
        // passes true.
        this.selected = !this.selected;
        this.onChange.accept(this.selected);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        ResourceLocation sprite;
        if (this.selected) {
            // The highlight is used only when active, so a disabled checkbox never shows hover.
            sprite = this.isHoveredOrFocused() && this.active ? CHECKBOX_SELECTED_HIGHLIGHTED : CHECKBOX_SELECTED;
        } else {
            sprite = this.isHoveredOrFocused() && this.active ? CHECKBOX_HIGHLIGHTED : CHECKBOX;
        }
        g.setColor(1.0F, 1.0F, 1.0F, this.active ? 1.0F : 0.5F);
        g.blitSprite(sprite, this.getX(), this.getY(), this.width, this.height);
        // Resets the tint so later draws on the same GuiGraphics are not left half transparent.
        g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        this.defaultButtonNarrationText(output);
    }
}
