// Stand-in for the game's Screen: widgets (children and renderables), focus, and input handed to them:
// a click goes to the first child under the mouse (which takes focus), keys and characters to the
// focused child; Escape closes, Tab moves focus.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;
import standin.StandInClient;

public abstract class Screen implements GuiEventListener, Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable private GuiEventListener focused;
    private boolean initialized, dragging;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
    public List<? extends GuiEventListener> children() { return children; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; this.font = minecraft.font; this.width = width; this.height = height;
        if (initialized) repositionElements();
        else { init(); setInitialFocus(); }
        initialized = true;
    }

    protected void init() {}
    protected void repositionElements() { rebuildWidgets(); }
    protected void rebuildWidgets() { clearWidgets(); clearFocus(); init(); setInitialFocus(); }
    protected void setInitialFocus() {}
    protected void setInitialFocus(GuiEventListener listener) { setFocused(listener); }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() { renderables.clear(); children.clear(); }
    public void clearFocus() { setFocused(null); }
    @Nullable public GuiEventListener getFocused() { return focused; }

    public void setFocused(@Nullable GuiEventListener listener) {
        if (focused != null) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    @Override public void setFocused(boolean focused) {}
    @Override public boolean isFocused() { return true; }

    public void added() {}
    public void tick() {}
    public void removed() {}
    public boolean isPauseScreen() { return true; }
    public boolean shouldCloseOnEsc() { return true; }
    public void onClose() { minecraft.setScreen(null); }

    /**
     * Reads a flag on StandInClient instead of polling the window's Shift keys as the game does.
     */
    public static boolean hasShiftDown() { return StandInClient.shiftDown; }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (Renderable r : List.copyOf(renderables)) r.render(g, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) { renderBlurredBackground(partialTick); }
    /**
     * Draws nothing, unlike the game, which blurs what lies behind the screen.
     */
    protected void renderBlurredBackground(float partialTick) {}

    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_ESCAPE && shouldCloseOnEsc()) { onClose(); return true; }
        if (focused != null && focused.keyPressed(keyCode, scanCode, modifiers)) return true;
        // Only Tab moves focus here, over top-level children that are not inactive widgets, while
        // the game also moves focus with the arrow keys and descends into nested containers.
        if (keyCode != InputConstants.KEY_TAB) return false;
        List<GuiEventListener> all = children.stream().filter(c -> !(c instanceof AbstractWidget w) || w.isActive()).toList();
        if (!all.isEmpty()) setFocused(all.get(Math.floorMod(all.indexOf(focused) + (hasShiftDown() ? -1 : 1), all.size())));
        return true;
    }

    @Override public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }

    @Override public boolean mouseClicked(double x, double y, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.mouseClicked(x, y, button)) {
                // Focus goes to the child only if it is still listed after its click, while the
                // game focuses it unconditionally. Another button also clears dragging here, which
                // the game leaves set.
                if (children.contains(child)) setFocused(child);
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    @Override public boolean mouseReleased(double x, double y, int button) {
        boolean drag = dragging;
        dragging = false;
        return drag && focused != null && focused.mouseReleased(x, y, button);
    }

    @Override public boolean mouseDragged(double x, double y, int button, double dragX, double dragY) {
        return dragging && focused != null && focused.mouseDragged(x, y, button, dragX, dragY);
    }

    @Override public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        for (GuiEventListener child : children) if (child.isMouseOver(x, y)) return child.mouseScrolled(x, y, scrollX, scrollY);
        return false;
    }
}
