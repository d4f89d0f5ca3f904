// Stand-in for the game's DyeItem: only what swpm calls.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;

/**
 * Unlike the game's DyeItem, using one on a sheep does nothing here, since interactLivingEntity is
 * left at Item's PASS.
 */
public class DyeItem extends Item {
    private static final Map<DyeColor, DyeItem> ITEM_BY_COLOR = new EnumMap<>(DyeColor.class);
    private final DyeColor dyeColor;

    public DyeItem(DyeColor dyeColor, Properties properties) { super(properties); this.dyeColor = dyeColor; ITEM_BY_COLOR.put(dyeColor, this); }

    public DyeColor getDyeColor() { return dyeColor; }
    public static DyeItem byColor(DyeColor color) { return ITEM_BY_COLOR.get(color); }
}
