// Stand-in for the game's FormattedCharSequence: only what swpm calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            // Positions count code points here, where the game passes the char index and turns
            // lone surrogates into U+FFFD.
            for (int i = 0, n = 0; i < text.length(); i += Character.charCount(text.codePointAt(i)), n++)
                if (!sink.accept(n, style, text.codePointAt(i))) return false;
            return true;
        };
    }
}
