package com.syveza.swpm.client.screen.panel;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/** Vanilla-style panel chrome and inset slots for SWPM's data-driven screen, drawn with fills. */
public final class PanelDraw {

    private PanelDraw() {}

    /**
     * Text colors have no alpha byte, while the fill colors below are full ARGB.
     */
    public static final int TEXT = 0x404040;
    public static final int TEXT_FADED = 0x707070;
    public static final int TAB_TEXT = 0xE0E0E0;
    /**
     * How far every tab reaches below panelTop, over the panel's top border.
     */
    public static final int TAB_OVERLAP = 4;

    private static final int BG = 0xFFC6C6C6;
    private static final int TAB_BG = 0xFF8B8B8B;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int SHADOW = 0xFF555555;
    private static final int BLACK = 0xFF000000;
    private static final int SLOT = 0xFF8B8B8B;
    private static final int SLOT_SHADOW = 0xFF373737;
    private static final int SELECTED = 0x80FFFFFF;

    /** The classic inventory panel, metallic-bordered. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        // r and b are exclusive right and bottom edges, as fill() expects.
        int r = x + w;
        int b = y + h;

        // The background goes down first; the border and bevels are drawn over it.
        g.fill(x + 3, y + 3, r - 3, b - 3, BG);

        // A black outline with stepped corner pixels rather than a square frame.
        g.fill(x + 2, y, r - 3, y + 1, BLACK);
        pixel(g, x + 1, y + 1, BLACK);
        pixel(g, r - 3, y + 1, BLACK);
        pixel(g, r - 2, y + 2, BLACK);
        g.fill(x, y + 2, x + 1, b - 3, BLACK);
        g.fill(r - 1, y + 3, r, b - 2, BLACK);
        pixel(g, x + 1, b - 3, BLACK);
        pixel(g, x + 2, b - 2, BLACK);
        pixel(g, r - 2, b - 2, BLACK);
        g.fill(x + 3, b - 1, r - 2, b, BLACK);

        // Light bevel on the top and left, grey shadow on the right and bottom, giving the raised
        // look.
        g.fill(x + 2, y + 1, r - 3, y + 2, WHITE);
        g.fill(x + 1, y + 2, r - 3, y + 3, WHITE);
        g.fill(x + 1, y + 3, x + 3, b - 3, WHITE);
        pixel(g, x + 3, y + 3, WHITE);

        // These pixels are reset to the background where the light and shadow bevels meet.
        pixel(g, r - 3, y + 2, BG);
        pixel(g, x + 2, b - 3, BG);
        g.fill(r - 3, y + 3, r - 1, b - 3, SHADOW);
        g.fill(x + 3, b - 3, r - 1, b - 2, SHADOW);
        g.fill(x + 3, b - 2, r - 2, b - 1, SHADOW);
        pixel(g, r - 4, b - 4, SHADOW);
    }

    /**
     * A tab standing on the panel's top edge. The active tab is taller and merges into
     * the panel; its left edge is black for the first tab and white otherwise.
     */
    public static void tab(GuiGraphics g, int x, int panelTop, int w, int h, boolean active, boolean first) {
        // Inactive tabs start 2 pixels lower, so the active tab stands taller.
        int y = active ? panelTop - h : panelTop - h + 2;
        int b = panelTop + TAB_OVERLAP;
        int r = x + w;
        int fill = active ? BG : TAB_BG;

        g.fill(x + 3, y + 3, r - 3, b, fill);

        g.fill(x + 2, y, r - 3, y + 1, BLACK);
        pixel(g, x + 1, y + 1, BLACK);
        pixel(g, r - 3, y + 1, BLACK);
        pixel(g, r - 2, y + 2, BLACK);
        g.fill(x, y + 2, x + 1, b, BLACK);
        g.fill(r - 1, y + 3, r, b, BLACK);

        g.fill(x + 2, y + 1, r - 3, y + 2, WHITE);
        g.fill(x + 1, y + 2, r - 3, y + 3, WHITE);
        g.fill(x + 1, y + 3, x + 3, b, WHITE);
        pixel(g, x + 3, y + 3, WHITE);

        pixel(g, r - 3, y + 2, fill);
        g.fill(r - 3, y + 3, r - 1, b, SHADOW);

        // Tabs must be drawn after the panel, because these pixels overwrite its top border to
        // join the two surfaces.
        if (active) {
            // Merge with the panel surface.
            int leftEdge = first ? BLACK : WHITE;
            pixel(g, x, panelTop + 1, leftEdge);
            pixel(g, x, panelTop + 2, leftEdge);
            pixel(g, r - 1, panelTop + 1, WHITE);
            g.fill(r - 2, panelTop + 2, r, panelTop + 3, WHITE);
            // The first tab keeps the panel's left bevel from x to x+3; later tabs paint over it
            // starting at x.
            g.fill(first ? x + 3 : x, panelTop + 3, r, panelTop + 4, BG);
        }
    }

    /** A horizontal separator with the inventory divider's carved-in look. */
    public static void hLine(GuiGraphics g, int x1, int x2, int y) {
        g.fill(x1, y, x2, y + 1, SHADOW);
        g.fill(x1, y + 1, x2, y + 2, WHITE);
    }

    /** A vertical separator with the inventory divider's carved-in look. */
    public static void vLine(GuiGraphics g, int x, int y1, int y2) {
        g.fill(x, y1, x + 1, y2, SHADOW);
        g.fill(x + 1, y1, x + 2, y2, WHITE);
    }

    /** A recessed 18x18 item slot. */
    public static void slot(GuiGraphics g, int x, int y) {
        inset(g, x, y, 18, 18);
    }

    /** A white one-pixel frame around an 18x18 slot. */
    public static void selectedSlot(GuiGraphics g, int x, int y) {
        // Only the frame is drawn, so the slot's contents stay visible.
        g.fill(x, y, x + 18, y + 1, WHITE);
        g.fill(x, y + 17, x + 18, y + 18, WHITE);
        g.fill(x, y + 1, x + 1, y + 17, WHITE);
        g.fill(x + 17, y + 1, x + 18, y + 17, WHITE);
    }

    /** A filled box with a one-pixel carved-in border. */
    public static void inset(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, SLOT);
        // Dark on the top and left, white on the bottom and right, the reverse of panel(), so the
        // box looks sunken.
        g.fill(x, y, x + w - 1, y + 1, SLOT_SHADOW);
        g.fill(x, y, x + 1, y + h - 1, SLOT_SHADOW);
        g.fill(x + 1, y + h - 1, x + w, y + h, WHITE);
        g.fill(x + w - 1, y + 1, x + w, y + h, WHITE);
    }

    /** A translucent row highlight for the panel's selectable lists. */
    public static void selectedRow(GuiGraphics g, int x1, int y, int x2, int h) {
        g.fill(x1, y, x2, y + h, SELECTED);
    }

    /** Standard panel label text. */
    public static void label(GuiGraphics g, Font font, String text, int x, int y) {
        g.drawString(font, text, x, y, TEXT, false);
    }

    /** Standard panel label text, marquee-scrolled when it overflows [maxWidth]. */
    public static void label(GuiGraphics g, Font font, String text, int x, int y, int maxWidth) {
        text(g, font, text, x, y, maxWidth, TEXT, false);
    }

    /** Panel text in the given color, marquee-scrolled when it overflows [maxWidth]. */
    public static void colored(GuiGraphics g, Font font, String text, int x, int y, int color, int maxWidth) {
        text(g, font, text, x, y, maxWidth, color, true);
    }

    /**
     * Text that fits [maxWidth] draws as-is; anything wider scrolls back and forth
     * behind a clip. The oscillator reaches the ends flat and moves fastest in the
     * middle, so long lines spend their time readable.
     */
    public static void text(GuiGraphics g, Font font, String text, int x, int y, int maxWidth, int color, boolean shadow) {
        int overflow = font.width(text) - maxWidth;
        if (overflow <= 0) {
            g.drawString(font, text, x, y, color, shadow);
            return;
        }
        // The period is in seconds, half a second per pixel of overflow, with a minimum of 3. For
        // example, 40 px of overflow gives a 20 s round trip, and 4 px gives 3 s.
        double period = Math.max(overflow * 0.5, 3.0);
        double phase = Util.getMillis() / 1000.0 * Math.PI * 2 / period;
        // sin(π/2·cos) stays within -1..1 and flattens near the turning points; t maps it to 0..1.
        // At phase 0, t is 1, which is fully scrolled.
        double t = Math.sin(Math.PI / 2 * Math.cos(phase)) / 2 + 0.5;
        int scroll = (int) Mth.lerp(t, 0.0, overflow);
        // The clip limits drawing to the label box, so the shifted text outside maxWidth is
        // hidden.
        g.enableScissor(x, y - 1, x + maxWidth, y + font.lineHeight);
        g.drawString(font, text, x - scroll, y, color, shadow);
        // The scissor must be turned off here, or later draws stay clipped.
        g.disableScissor();
    }

    private static void pixel(GuiGraphics g, int x, int y, int color) {
        g.fill(x, y, x + 1, y + 1, color);
    }
}
