/*
 * Holds the deferred item register and every item entry: a plain item, three medical items that
 * differ only in heal amount, the mercy blade, and block items that wrap both blocks from
 * ModBlocks. Every item is placed in SWPM.CREATIVE_TAB, and SWPM's constructor attaches ITEMS to
 * the mod event bus.
 */
package com.syveza.swpm.common.registry;

import com.syveza.swpm.SWPM;
import com.syveza.swpm.common.item.BurnableItem;
import com.syveza.swpm.common.item.MedicalItem;
import com.syveza.swpm.common.item.MercyBladeItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS;

    public static final RegistryObject<Item> PAINT_FILLER;
    public static final RegistryObject<Item> BANDAGE;
    public static final RegistryObject<Item> SALVE;
    public static final RegistryObject<Item> MEDICATED_BANDAGE;
    public static final RegistryObject<Item> MERCY_BLADE;
    public static final RegistryObject<Item> FUEL_BLOCK;
    public static final RegistryObject<Item> CHARCOAL_BLOCK;

    static {
        ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, SWPM.MODID);

        PAINT_FILLER = ITEMS.register("paint_filler", () -> new Item(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB)));
        // Heal amounts scale 2.0F, 4.0F and 6.0F, so through applyHealing a bandage spawns 4
        // particles and a medicated bandage 12.
        BANDAGE = ITEMS.register("bandage", () -> new MedicalItem(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB), 2.0F));
        SALVE = ITEMS.register("salve", () -> new MedicalItem(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB), 4.0F));
        MEDICATED_BANDAGE = ITEMS.register("medicated_bandage", () -> new MedicalItem(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB), 6.0F));
        MERCY_BLADE = ITEMS.register("mercy_blade", () -> new MercyBladeItem(new Item.Properties().m_41487_(1).m_41491_(SWPM.CREATIVE_TAB)));

        // Util items
        FUEL_BLOCK = ITEMS.register("fuel_block", () -> new BurnableItem(1600, ModBlocks.FUEL_BLOCK.get(), new Item.Properties().m_41491_(SWPM.CREATIVE_TAB)));
        // Both block-item suppliers call get() on a ModBlocks entry, which works because Forge
        // registers blocks before items. The ids can repeat the block ids because items and blocks
        // live in separate registries.
        CHARCOAL_BLOCK = ITEMS.register("charcoal_block", () -> new BurnableItem(16000, ModBlocks.CHARCOAL_BLOCK.get(), new Item.Properties().m_41491_(SWPM.CREATIVE_TAB)));
    }
}
