package com.syveza.swpm.client.screen.panel;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * A recessed track with a vanilla scroller knob, built from the vanilla scroller
 * sprites of the creative inventory or the villager trading screen.
 */
public final class PanelScrollbar {

    /** The creative inventory's chunky knob. */
    public static final PanelScrollbar CREATIVE = new PanelScrollbar(
            "container/creative_inventory/scroller",
            "container/creative_inventory/scroller_disabled", 12, 15);
    /** The trading screen's slim knob. */
    public static final PanelScrollbar VILLAGER = new PanelScrollbar(
            "container/villager/scroller",
            "container/villager/scroller_disabled", 6, 27);

    private final ResourceLocation sprite;
    private final ResourceLocation disabledSprite;
    private final int knobWidth;
    private final int knobHeight;

    private PanelScrollbar(String sprite, String disabledSprite, int knobWidth, int knobHeight) {
        this.sprite = ResourceLocation.withDefaultNamespace(sprite);
        this.disabledSprite = ResourceLocation.withDefaultNamespace(disabledSprite);
        this.knobWidth = knobWidth;
        this.knobHeight = knobHeight;
    }

    /** The track's width; the knob is inset one pixel inside it. */
    public int width() {
        // One pixel of track on each side of the knob.
        return knobWidth + 2;
    }

    /** Draws the track at (x, y, width(), height) and the knob at the scroll position;
        the disabled knob is shown when there is nothing to scroll. */
    public void render(GuiGraphics g, int x, int y, int height, int scroll, int maxScroll) {
        PanelDraw.inset(g, x, y, width(), height);

        // The pixels the knob can move: the track height minus the two border pixels and the knob.
        // For example, height 100 with the CREATIVE knob gives 83.
        int knobTravel = height - 2 - knobHeight;
        // Integer math. With nothing to scroll the knob stays at the top, which also avoids
        // dividing by zero.
        int offset = maxScroll > 0 ? knobTravel * scroll / maxScroll : 0;
        g.blitSprite(maxScroll > 0 ? sprite : disabledSprite, x + 1, y + 1 + offset, knobWidth, knobHeight);
    }

    /** Whether the point [mouseX]/[mouseY] lands on the track. */
    public boolean isOver(double mouseX, double mouseY, int x, int y, int height) {
        return mouseX >= x && mouseX < x + width() && mouseY >= y && mouseY < y + height;
    }

    /**
     * The scroll value that centers the knob on [mouseY], clamped to 0..maxScroll.
     */
    public int scrollAt(double mouseY, int y, int height, int maxScroll) {
        int knobTravel = height - 2 - knobHeight;
        // Subtracting half the knob puts the knob's center, not its top, under the cursor.
        double fraction = (mouseY - y - 1 - knobHeight / 2.0) / knobTravel;
        // The clamp covers clicks above or below the knob's travel.
        return Mth.clamp((int) Math.round(fraction * maxScroll), 0, maxScroll);
    }
}
