// Stand-in for the game's GuiGraphics: draws nothing; the text, items and tooltips it is given are kept
// (with their position) so the stand-in client can show a screen as text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import standin.StandInClient;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {}

    /** Host: what was drawn, one "x,y text" entry each. */
    public List<String> drawn() { return drawn; }

    private void add(int x, int y, String text) { if (!text.isEmpty()) drawn.add(x + "," + y + " " + text); }

    public PoseStack pose() { return pose; }
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void fill(RenderType type, int x1, int y1, int x2, int y2, int color) {}
    public void setColor(float r, float g, float b, float a) {}
    public void enableScissor(int x1, int y1, int x2, int y2) {}
    public void disableScissor() {}
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {}
    public void blit(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int w, int h, int texW, int texH) {}
    /**
     * Recorded as its path in angle brackets here, where the game draws the sprite.
     */
    public void blitSprite(ResourceLocation sprite, int x, int y, int w, int h) { add(x, y, "<" + sprite.getPath() + ">"); }
    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { add(x, y, text); return x + font.width(text); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return drawString(font, StandInClient.plain(text), x, y, color, shadow); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void renderItem(ItemStack stack, int x, int y) { add(x, y, "[" + BuiltInRegistries.ITEM.getKey(stack.getItem()) + "]"); }
    public void renderTooltip(Font font, Component text, int x, int y) { add(x, y, "tooltip: " + text.getString()); }
    /**
     * All lines go into one entry joined by " / "; the game draws a tooltip box instead.
     */
    public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) { add(x, y, "tooltip: " + String.join(" / ", lines.stream().map(StandInClient::plain).toList())); }
    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) { add(x, y, "tooltip: " + String.join(" / ", lines.stream().map(Component::getString).toList())); }
}
