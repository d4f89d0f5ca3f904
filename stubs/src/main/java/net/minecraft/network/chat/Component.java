// Stand-in for the game's Component: only what swpm calls. getString() gives the plain text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;

public interface Component extends Message, FormattedText {
    Style getStyle();

    List<Component> getSiblings();

    @Override
    String getString();

    MutableComponent plainCopy();

    default MutableComponent copy() {
        MutableComponent c = plainCopy().setStyle(getStyle());
        // Copies siblings deeply; the game's copy keeps the same sibling objects.
        getSiblings().forEach(s -> c.append(s.copy()));
        return c;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null); }

    static MutableComponent empty() { return literal(""); }

    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

    static MutableComponent translatableEscape(String key, Object... args) {
        Object[] a = args.clone();
        for (int i = 0; i < a.length; i++)
            if (!(a[i] instanceof Component || a[i] instanceof Number || a[i] instanceof Boolean || a[i] instanceof String))
                a[i] = String.valueOf(a[i]);
        return translatable(key, a);
    }
}
