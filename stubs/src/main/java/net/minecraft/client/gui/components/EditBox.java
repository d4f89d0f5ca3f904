// Stand-in for the game's EditBox: a one-line text box with a cursor and a length limit. While focused
// and editable it takes typed characters and Backspace/Delete/Left/Right/Home/End; every change of the
// value (typing or setValue) calls the responder.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, cursorPos, textColor = 0xE0E0E0;
    private boolean isEditable = true;
    @Nullable private Consumer<String> responder;
    @Nullable private String suggestion;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }
    public void setValue(String text) { set(text.length() > maxLength ? text.substring(0, maxLength) : text, Integer.MAX_VALUE); }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; if (value.length() > maxLength) setValue(value); }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setTextColor(int color) { this.textColor = color; }
    /** Host: the colour last set (0xE0E0E0 by default). */
    public int getTextColor() { return textColor; }
    public void setEditable(boolean editable) { this.isEditable = editable; }
    /**
     * The hint is dropped here, while the game shows it while the box is empty and unfocused.
     */
    public void setHint(Component hint) {}
    public void setSuggestion(@Nullable String suggestion) { this.suggestion = suggestion; }
    @Nullable public String getSuggestion() { return suggestion; }
    public int getCursorPosition() { return cursorPos; }
    public void setCursorPosition(int pos) { cursorPos = Math.max(0, Math.min(pos, value.length())); }

    private void set(String text, int cursor) {
        value = text;
        setCursorPosition(cursor);
        if (responder != null) responder.accept(value);
    }

    public void insertText(String text) {
        StringBuilder ok = new StringBuilder();
        text.chars().filter(c -> c >= ' ' && c != 127 && c != '§').forEach(c -> ok.append((char) c));
        // There is no selection here, so text is only inserted at the cursor, while the game
        // replaces selected text.
        String add = ok.substring(0, Math.min(ok.length(), Math.max(0, maxLength - value.length())));
        set(value.substring(0, cursorPos) + add + value.substring(cursorPos), cursorPos + add.length());
    }

    public void deleteChars(int count) {
        int a = Math.max(0, Math.min(cursorPos, cursorPos + count)), b = Math.min(value.length(), Math.max(cursorPos, cursorPos + count));
        if (a < b) set(value.substring(0, a) + value.substring(b), a);
    }

    public boolean canConsumeInput() { return visible && isFocused() && isEditable; }

    @Override public boolean charTyped(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127 || c == '§') return false;
        insertText(String.valueOf(c));
        return true;
    }

    /**
     * Modifiers are ignored, so there is no Ctrl word movement, select-all, copy, cut or paste,
     * and no Shift selection as in the game.
     */
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        switch (keyCode) {
            case InputConstants.KEY_BACKSPACE -> deleteChars(-1);
            case InputConstants.KEY_DELETE -> deleteChars(1);
            case InputConstants.KEY_LEFT -> setCursorPosition(cursorPos - 1);
            case InputConstants.KEY_RIGHT -> setCursorPosition(cursorPos + 1);
            case InputConstants.KEY_HOME -> setCursorPosition(0);
            case InputConstants.KEY_END -> setCursorPosition(value.length());
            default -> { return false; }
        }
        return true;
    }

    /**
     * Measures from the start of the value with a fixed 4-pixel border, while the game measures
     * from its scrolled start and subtracts the border only when bordered.
     */
    @Override public void onClick(double mouseX, double mouseY) { setCursorPosition(font.plainSubstrByWidth(value, (int) mouseX - getX() - 4).length()); }

    @Override protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override protected void updateWidgetNarration(NarrationElementOutput output) {}
}
