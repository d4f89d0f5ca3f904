// Stand-in for the game's Difficulty: only what swpm calls.
package net.minecraft.world;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import org.jetbrains.annotations.Nullable;

public enum Difficulty implements StringRepresentable {
    PEACEFUL, EASY, NORMAL, HARD;

    public static final Codec<Difficulty> CODEC = StringRepresentable.fromEnum(Difficulty::values);

    public int getId() { return ordinal(); }
    public String getKey() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getKey(); }
    public Component getDisplayName() { return Component.translatable("options.difficulty." + getKey()); }

    public static Difficulty byId(int id) { return values()[Math.floorMod(id, 4)]; }
    @Nullable public static Difficulty byName(String name) {
        for (Difficulty d : values()) if (d.getKey().equals(name)) return d;
        return null;
    }
}
