/*
 * Declares the mod's items under "swpm" through registerIf, which records each item's config flag
 * in ITEM_ENABLE_STATES and then either registers the item or returns an optional RegistryObject.
 * Block items fetch their block from BlockSetup inside their suppliers, so the block is only
 * resolved when the item is actually created. TAB_DISPLAY is registered unconditionally and has no
 * entry in the flag map.
 */
package com.syveza.swpm.content.registry;

import com.syveza.swpm.SWPM;
import com.syveza.swpm.config.LimitConfig;
import com.syveza.swpm.config.values.BooleanValue;
import com.syveza.swpm.content.item.BurnableItem;
import com.syveza.swpm.content.item.KnapsackItem;
import com.syveza.swpm.content.item.MedicalItem;
import com.syveza.swpm.content.item.MercyBladeItem;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.data.loading.DatagenModLoader;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemSetup {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "swpm");

    /**
     * Keyed by swpm:name and filled during class initialisation for every item passed to
     * registerIf, enabled or not; it holds the BooleanValue itself, so the flag can be read again
     * later.
     */
    public static final Map<ResourceLocation, BooleanValue> ITEM_ENABLE_STATES = new HashMap<>();

    /**
     * Registered directly rather than through registerIf, so it can never be turned off by config.
     */
    public static final RegistryObject<Item> TAB_DISPLAY = ITEMS.register("tab_display", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PAINT_FILLER = registerIf(LimitConfig.ENABLE_PAINT_FILLER,"paint_filler", () -> new Item(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB)));

    public static final RegistryObject<Item> BANDAGE = registerIf(LimitConfig.ENABLE_BANDAGE, "bandage", () -> new MedicalItem(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB), 2.0f));
    public static final RegistryObject<Item> SALVE = registerIf(LimitConfig.ENABLE_SALVE, "salve", () -> new MedicalItem(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB), 4.0f));
    public static final RegistryObject<Item> MEDICATED_BANDAGE = registerIf(LimitConfig.ENABLE_MEDICATED_BANDAGE, "medicated_bandage", () -> new MedicalItem(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB), 6.0f));

    public static final RegistryObject<Item> MERCY_BLADE = registerIf(LimitConfig.ENABLE_MERCY_BLADE, "mercy_blade", () -> new MercyBladeItem(new Item.Properties().m_41487_(1).m_41491_(SWPM.CREATIVE_TAB)));

    /**
     * Shares ENABLE_FUEL_BLOCK with BlockSetup.FUEL_BLOCK, so with the same flag value the item is
     * registered only alongside its block, and the get() in the supplier runs only at
     * registration; 1600 and 16000 are the values given to BurnableItem.
     */
    public static final RegistryObject<Item> FUEL_BLOCK = registerIf(LimitConfig.ENABLE_FUEL_BLOCK, "fuel_block", () -> new BurnableItem(1600, BlockSetup.FUEL_BLOCK.get(), new Item.Properties().m_41491_(SWPM.CREATIVE_TAB)));
    public static final RegistryObject<Item> CHARCOAL_BLOCK = registerIf(LimitConfig.ENABLE_CHARCOAL_BLOCK, "charcoal_block", () -> new BurnableItem(16000, BlockSetup.CHARCOAL_BLOCK.get(), new Item.Properties().m_41491_(SWPM.CREATIVE_TAB)));

    public static final RegistryObject<Item> KNAPSACK = registerIf(LimitConfig.ENABLE_KNAPSACK, "knapsack", () -> new KnapsackItem(new Item.Properties().m_41491_(SWPM.CREATIVE_TAB).m_41487_(1)));

    private static RegistryObject<Item> registerIf(BooleanValue shouldRegister, String name, Supplier<Item> item) {
        // The flag is recorded before the check so disabled items also appear in
        // ITEM_ENABLE_STATES.
        ITEM_ENABLE_STATES.put(SWPM.res(name), shouldRegister);
        // Data generation registers every item regardless of config, matching BlockSetup so block
        // items always find their block.
        if (DatagenModLoader.isRunningDataGen() || shouldRegister.get()) return ITEMS.register(name, item);
        return RegistryObject.createOptional(SWPM.res(name), ForgeRegistries.ITEMS.getRegistryKey(), "swpm");
    }
}
