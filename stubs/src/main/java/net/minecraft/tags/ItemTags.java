// Stand-in for the game's ItemTags (with NeoForge's create): only what swpm calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> WOOL = bind("wool");
    public static final TagKey<Item> WOOL_CARPETS = bind("wool_carpets");
    public static final TagKey<Item> PLANKS = bind("planks");
    public static final TagKey<Item> SAPLINGS = bind("saplings");
    public static final TagKey<Item> LOGS = bind("logs");
    public static final TagKey<Item> LEAVES = bind("leaves");
    public static final TagKey<Item> SIGNS = bind("signs");
    public static final TagKey<Item> DYEABLE = bind("dyeable");

    private static TagKey<Item> bind(String name) { return create(ResourceLocation.withDefaultNamespace(name)); }

    public static TagKey<Item> create(ResourceLocation id) { return TagKey.create(Registries.ITEM, id); }
}
