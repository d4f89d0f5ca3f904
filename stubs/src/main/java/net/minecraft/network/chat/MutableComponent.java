// Stand-in for the game's MutableComponent: only what swpm calls. Holds either literal text or a
// translation key with arguments, a style and siblings; getString() flattens them to plain text.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    // en_us strings of the vanilla keys swpm renders; mod keys come from assets/<ns>/lang/en_us.json.
    private static final Map<String, String> LANG = new ConcurrentHashMap<>();
    static {
        String[] en = {"chat.type.text", "<%s> %s", "multiplayer.player.joined", "%s joined the game",
                "multiplayer.player.left", "%s left the game", "argument.id.invalid", "Invalid ID",
                "gameMode.survival", "Survival Mode", "gameMode.creative", "Creative Mode", "gameMode.adventure", "Adventure Mode",
                "gameMode.spectator", "Spectator Mode", "selectWorld.gameMode.survival", "Survival", "selectWorld.gameMode.creative", "Creative",
                "selectWorld.gameMode.adventure", "Adventure", "selectWorld.gameMode.spectator", "Spectator",
                "options.difficulty.peaceful", "Peaceful", "options.difficulty.easy", "Easy", "options.difficulty.normal", "Normal",
                "options.difficulty.hard", "Hard", "block.minecraft.dirt", "Dirt", "block.minecraft.bedrock", "Bedrock", "item.minecraft.barrier", "Barrier"};
        for (int i = 0; i < en.length; i += 2) LANG.put(en[i], en[i + 1]);
    }
    private static final Set<String> LOADED = new HashSet<>();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    @Nullable private final String text;
    @Nullable private final String key;
    @Nullable private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String text, @Nullable String key, @Nullable Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public MutableComponent plainCopy() { return new MutableComponent(text, key, args); }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }
    public MutableComponent withStyle(Style s) { return setStyle(s.applyTo(style)); }
    public MutableComponent withStyle(ChatFormatting... formats) { return setStyle(style.applyFormats(formats)); }
    public MutableComponent withStyle(ChatFormatting format) { return setStyle(style.applyFormat(format)); }
    public MutableComponent withColor(int rgb) { return setStyle(style.withColor(rgb)); }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        visit((s, t) -> { sb.append(t); return Optional.empty(); }, Style.EMPTY);
        return sb.toString();
    }

    /** Each run of text with its full style (own style over the parent's), in order, until the consumer returns a value. */
    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> out, Style parent) {
        Style s = style.applyTo(parent);
        Optional<T> r = text != null ? out.accept(s, text) : translate(out, s);
        for (Component c : siblings) if (r.isEmpty()) r = c.visit(out, s);
        return r;
    }

    private <T> Optional<T> translate(FormattedText.StyledContentConsumer<T> out, Style s) {
        String format = lookup(key);
        if (format == null) return out.accept(s, key);
        Matcher m = ARG.matcher(format);
        int next = 0, last = 0;
        Optional<T> r = Optional.empty();
        while (r.isEmpty() && m.find()) {
            r = out.accept(s, format.substring(last, m.start()));
            last = m.end();
            if (r.isPresent()) break;
            if (m.group(2).equals("%")) { r = out.accept(s, "%"); continue; }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index beyond args renders as the text null here; the game treats it as a format
            // error and shows the raw format string.
            Object a = i >= 0 && i < args.length ? args[i] : null;
            r = a instanceof Component c ? c.visit(out, s) : out.accept(s, String.valueOf(a));
        }
        return r.isPresent() ? r : out.accept(s, format.substring(last));
    }

    /**
     * Only en_us files are read, lazily and on a miss, whereas the game looks keys up in its
     * active Language, which is loaded up front.
     */
    @Nullable
    private static String lookup(String key) {
        String v = LANG.get(key);
        if (v != null) return v;
        // The namespace of a key like "block.swpm.x" is one of its segments: load each once.
        for (String ns : key.split("\\.")) {
            synchronized (LOADED) {
                if (!ns.matches("[a-z0-9_.-]+") || !LOADED.add(ns)) continue;
            }
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            try (InputStream in = (cl != null ? cl : MutableComponent.class.getClassLoader()).getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                if (in == null) continue;
                JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                o.entrySet().forEach(e -> LANG.putIfAbsent(e.getKey(), e.getValue().getAsString()));
            } catch (Exception ignored) {
            }
        }
        return LANG.get(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args), style, siblings); }

    @Override
    public String toString() {
        String s = text != null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        if (!style.isEmpty()) s += "[style=" + style + "]";
        return siblings.isEmpty() ? s : s + "[siblings=" + siblings + "]";
    }
}
