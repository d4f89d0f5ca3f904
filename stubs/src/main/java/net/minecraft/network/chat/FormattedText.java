// Stand-in for the game's FormattedText: only what swpm calls.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
