// Stand-in for the game's GameType: only what swpm calls.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.player.Abilities;
import org.jetbrains.annotations.Nullable;

public enum GameType implements StringRepresentable {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public static final Codec<GameType> CODEC = StringRepresentable.fromEnum(GameType::values);

    public int getId() { return ordinal(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    public Component getShortDisplayName() { return Component.translatable("gameMode." + getName()); }
    public boolean isCreative() { return this == CREATIVE; }
    public boolean isSurvival() { return this == SURVIVAL || this == ADVENTURE; }
    public boolean isBlockPlacingRestricted() { return this == ADVENTURE || this == SPECTATOR; }

    public void updatePlayerAbilities(Abilities a) {
        a.mayfly = this == CREATIVE || this == SPECTATOR;
        a.instabuild = this == CREATIVE;
        a.invulnerable = a.mayfly;
        a.mayBuild = !isBlockPlacingRestricted();
        if (!a.mayfly) a.flying = false;
        if (this == SPECTATOR) a.flying = true;
    }

    public static GameType byId(int id) { return id >= 0 && id < 4 ? values()[id] : SURVIVAL; }
    public static GameType byName(String name) { return byName(name, SURVIVAL); }
    @Nullable public static GameType byName(String name, @Nullable GameType fallback) {
        for (GameType t : values()) if (t.getName().equals(name)) return t;
        return fallback;
    }
}
