// Stand-in for the game's DyeColor: only what swpm calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;
import org.jetbrains.annotations.Nullable;

public enum DyeColor implements StringRepresentable {
    WHITE(0xF9FFFE), ORANGE(0xF9801D), MAGENTA(0xC74EBD), LIGHT_BLUE(0x3AB3DA), YELLOW(0xFED83D), LIME(0x80C71F),
    PINK(0xF38BAA), GRAY(0x474F52), LIGHT_GRAY(0x9D9D97), CYAN(0x169C9C), PURPLE(0x8932B8), BLUE(0x3C44AA),
    BROWN(0x835432), GREEN(0x5E7C16), RED(0xB02E26), BLACK(0x1D1D21);

    public static final Codec<DyeColor> CODEC = StringRepresentable.fromEnum(DyeColor::values);
    private final int color;

    DyeColor(int rgb) { color = 0xFF000000 | rgb; }

    public int getId() { return ordinal(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    @Override public String toString() { return getName(); }
    public int getTextureDiffuseColor() { return color; }

    public static DyeColor byId(int id) { return id >= 0 && id < 16 ? values()[id] : WHITE; }
    @Nullable public static DyeColor byName(String name, @Nullable DyeColor fallback) {
        for (DyeColor d : values()) if (d.getName().equals(name)) return d;
        return fallback;
    }
}
