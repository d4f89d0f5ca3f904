// Stand-in for the game's Style: only what swpm calls. Immutable; unset fields are null.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null, null);

    /**
     * The game's Style also carries an insertion string and a font, which this stub lacks, so
     * applyTo, equals and toString skip them.
     */
    @Nullable private final TextColor color;
    @Nullable private final Boolean bold, italic, underlined, strikethrough, obfuscated;
    @Nullable private final ClickEvent clickEvent;
    @Nullable private final HoverEvent hoverEvent;

    private Style(@Nullable TextColor color, @Nullable Boolean bold, @Nullable Boolean italic, @Nullable Boolean underlined,
                  @Nullable Boolean strikethrough, @Nullable Boolean obfuscated, @Nullable ClickEvent clickEvent, @Nullable HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    @Nullable public TextColor getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public boolean isUnderlined() { return underlined == Boolean.TRUE; }
    public boolean isStrikethrough() { return strikethrough == Boolean.TRUE; }
    public boolean isObfuscated() { return obfuscated == Boolean.TRUE; }
    @Nullable public ClickEvent getClickEvent() { return clickEvent; }
    @Nullable public HoverEvent getHoverEvent() { return hoverEvent; }
    public boolean isEmpty() { return this.equals(EMPTY); }

    public Style withColor(@Nullable TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withColor(@Nullable ChatFormatting f) { return withColor(f == null ? null : TextColor.fromLegacyFormat(f)); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style withBold(@Nullable Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withItalic(@Nullable Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withUnderlined(@Nullable Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withStrikethrough(@Nullable Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated, clickEvent, hoverEvent); }
    public Style withObfuscated(@Nullable Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b, clickEvent, hoverEvent); }
    public Style withClickEvent(@Nullable ClickEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e, hoverEvent); }
    public Style withHoverEvent(@Nullable HoverEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, e); }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case OBFUSCATED -> withObfuscated(true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return s;
    }

    /** Fields set here win; unset ones come from the parent. */
    public Style applyTo(Style p) {
        if (this == EMPTY) return p;
        if (p == EMPTY) return this;
        return new Style(color != null ? color : p.color, bold != null ? bold : p.bold, italic != null ? italic : p.italic,
                underlined != null ? underlined : p.underlined, strikethrough != null ? strikethrough : p.strikethrough,
                obfuscated != null ? obfuscated : p.obfuscated, clickEvent != null ? clickEvent : p.clickEvent,
                hoverEvent != null ? hoverEvent : p.hoverEvent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough)
                && Objects.equals(obfuscated, s.obfuscated) && Objects.equals(clickEvent, s.clickEvent) && Objects.equals(hoverEvent, s.hoverEvent);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }

    @Override
    public String toString() {
        return "{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined + ", strikethrough=" + strikethrough
                + ", obfuscated=" + obfuscated + ", clickEvent=" + clickEvent + ", hoverEvent=" + hoverEvent + "}";
    }
}
