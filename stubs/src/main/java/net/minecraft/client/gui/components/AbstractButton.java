// Stand-in for the game's AbstractButton: a click, or Enter/Space while focused, calls onPress.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Draws nothing, unlike the game's button, which draws its sprite and message.
 */
public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public abstract void onPress();

    @Override public void onClick(double mouseX, double mouseY) { onPress(); }

    @Override protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isActive() || !isFocused() || keyCode != InputConstants.KEY_RETURN && keyCode != InputConstants.KEY_SPACE && keyCode != InputConstants.KEY_NUMPADENTER) return false;
        onPress();
        return true;
    }
}
