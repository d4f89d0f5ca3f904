// Stand-in for the game's Font: every character is 6 px wide, lines are 9 px high; split wraps at spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, text.offsetByCodePoints(0, Math.min(Math.max(0, maxWidth / 6), text.codePointCount(0, text.length()))));
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String rest : text.getString().split("\n", -1)) {
            do {
                String line = plainSubstrByWidth(rest, maxWidth);
                if (line.isEmpty() && !rest.isEmpty()) line = rest.substring(0, rest.offsetByCodePoints(0, 1));
                int cut = line.length();
                if (cut < rest.length() && rest.charAt(cut) != ' ' && line.lastIndexOf(' ') > 0) cut = line.lastIndexOf(' ');
                // Each line loses the text's styles here; the game's split keeps them.
                lines.add(FormattedCharSequence.forward(rest.substring(0, cut).stripTrailing(), Style.EMPTY));
                rest = rest.substring(cut).stripLeading();
            } while (!rest.isEmpty());
        }
        return lines;
    }
}
