package com.syveza.swpm.key;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.config.ServerConfigs;

import java.util.Objects;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;

/**
 * A key: its id, display, item and block names, dye, default color, level, kind and whether its grants only work
 * on duty. Keys are equal when their ids are.
 */
public record Key(
        ResourceLocation id,
        String displayName,
        String itemName,
        String blockName,
        DyeColor dye,
        int defaultRgb,
        int level,
        KeyKind kind,
        boolean dutyOnly
) {

    /**
     * Derives the display name from the snake_case name, so "head_admin" shows as "Head Admin".
     */
    public static Key staff(String name, DyeColor dye, int level, KeyKind kind, boolean dutyOnly) {
        return staff(name, titleCase(name), dye, level, kind, dutyOnly);
    }

    /**
     * Item name is the display name plus " Staff Key" and the block name adds " Block", e.g. "Mod
     * Staff Key Block". The default color follows the dye.
     */
    public static Key staff(String name, String displayName, DyeColor dye, int level, KeyKind kind, boolean dutyOnly) {
        var itemName = displayName + " Staff Key";
        return new Key(ModRef.res(name), displayName, itemName, itemName + " Block", dye, dyeRgb(dye), level, kind,
                dutyOnly);
    }

    public static Key player(DyeColor dye) {
        // Ids take the dye's name plus "_player", e.g. "red_player", shown as "Red Player Key".
        // Player keys are level 0 and never duty-only.
        var name = dye.getName() + "_player";
        var displayName = titleCase(name);
        var itemName = displayName + " Key";
        return new Key(ModRef.res(name), displayName, itemName, itemName + " Block", dye, dyeRgb(dye), 0,
                KeyKind.PLAYER, false);
    }

    /**
     * Same key with new item and block names.
     */
    public Key withNames(String itemName, String blockName) {
        // Only the names change; the id stays the same, so the copy is still equal to the
        // original.
        return new Key(id, displayName, itemName, blockName, dye, defaultRgb, level, kind, dutyOnly);
    }

    public Key withDefaultRgb(int rgb) {
        return new Key(id, displayName, itemName, blockName, dye, rgb, level, kind, dutyOnly);
    }

    /**
     * The default color by name: the dye's name while it's unchanged, hex once it isn't.
     */
    public String defaultColorName() {
        // Compared against the dye color worked out now, so a key built with withDefaultRgb to the
        // same value as its dye still reads as the dye's name.
        return defaultRgb == dyeRgb(dye) ? dye.getSerializedName() : String.format("#%06X", defaultRgb);
    }

    /**
     * Empty words, as from "a__b" or a leading underscore, make charAt(0) throw.
     */
    private static String titleCase(String name) {
        StringBuilder out = new StringBuilder();
        for (String word : name.split("_")) {
            if (!out.isEmpty()) {
                out.append(' ');
            }
            // Only the first letter is raised; the rest of the word keeps its case.
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    /**
     * The dye's texture color. Black is lightened by 10% then darkened by 5%; gray is darkened by 10% then
     * lightened by 5%. Other dyes are left alone.
     */
    public static int dyeRgb(DyeColor dye) {
        // Masks out the alpha byte so the result is plain 0xRRGGBB.
        int rgb = dye.getTextureDiffuseColor() & 0xFFFFFF;
        if (dye == DyeColor.BLACK) {
            return darken(lighten(rgb, 10), 5);
        }
        if (dye == DyeColor.GRAY) {
            return lighten(darken(rgb, 10), 5);
        }
        return rgb;
    }

    /**
     * Moves each channel the given percent toward 255, rounding down: 10% of 0 gives 0 +
     * 255*10/100 = 25. Channels stay within 0..255 for percents of 0..100.
     */
    private static int lighten(int rgb, int percent) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        return ((r + (255 - r) * percent / 100) << 16) | ((g + (255 - g) * percent / 100) << 8) | (b + (255 - b) * percent / 100);
    }

    /**
     * Scales each channel by (100 - percent)%, rounding down: 5% off 25 gives 25*95/100 = 23.
     */
    private static int darken(int rgb, int percent) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        return ((r * (100 - percent) / 100) << 16) | ((g * (100 - percent) / 100) << 8) | (b * (100 - percent) / 100);
    }

    /**
     * Identity is the id alone, so keys with the same id but different names or colors are equal
     * and collapse in sets and maps.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Key key = (Key) obj;
        return Objects.equals(id, key.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Prints the id, which the thrown messages in Keys use to name keys.
        return id.toString();
    }

    /**
     * Every kind except PLAYER counts as staff, restricting keys included.
     */
    public boolean isStaffKey() {
        return kind != KeyKind.PLAYER;
    }

    /**
     * The key's color: the configured one for staff keys, the default RGB for player keys.
     */
    public int color() {
        // Staff key colors go through the server config; player keys always use defaultRgb.
        return isStaffKey() ? ServerConfigs.keyColor(this) : defaultRgb;
    }

    public TextColor textColor() {
        return TextColor.fromRgb(color());
    }
}
