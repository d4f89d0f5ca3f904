/*
 * Registers the mod's items: config-gated items, block items for BlockSetup's one-way glass and
 * key blocks, and one key item per key. Reading BlockSetup fields during static initialisation
 * loads that class first, so its blocks are already on its register before these block items are
 * made. The flag of each gated item is stored by id in ITEM_ENABLE_STATES, whether or not the item
 * was registered. init adds aliases for renamed staff keys before attaching the register to the
 * bus.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.config.LimitConfig;
import com.syveza.swpm.config.values.BooleanValue;
import com.syveza.swpm.item.BurnableItem;
import com.syveza.swpm.item.KeyItem;
import com.syveza.swpm.item.KnapsackItem;
import com.syveza.swpm.item.MedicalItem;
import com.syveza.swpm.item.MercyBladeItem;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.data.loading.DatagenModLoader;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemSetup {

    public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("swpm");

    /**
     * Filled only by registerIf as each gated field initialises; it holds the flag object itself,
     * not the value read at load.
     */
    public static final Map<ResourceLocation, BooleanValue> ITEM_ENABLE_STATES = new HashMap<>();

    /**
     * Used only as the creative tab's icon, and the tab filters it out of its item list.
     */
    public static final DeferredItem<Item> TAB_DISPLAY = REGISTRY.register("tab_display", () -> new Item(new Item.Properties()));

    public static final DeferredItem<Item> PAINT_FILLER =
            registerIf(LimitConfig.ENABLE_PAINT_FILLER, "paint_filler",
                    () -> new Item(new Item.Properties()));

    public static final DeferredItem<Item> BANDAGE =
            registerIf(LimitConfig.ENABLE_BANDAGE, "bandage",
                    () -> new MedicalItem(new Item.Properties(), 2));

    public static final DeferredItem<Item> SALVE =
            registerIf(LimitConfig.ENABLE_SALVE, "salve",
                    () -> new MedicalItem(new Item.Properties(), 4));

    public static final DeferredItem<Item> MEDICATED_BANDAGE =
            registerIf(LimitConfig.ENABLE_MEDICATED_BANDAGE, "medicated_bandage",
                    () -> new MedicalItem(new Item.Properties(), 6));

    public static final DeferredItem<Item> MERCY_BLADE =
            registerIf(LimitConfig.ENABLE_MERCY_BLADE, "mercy_blade",
                    () -> new MercyBladeItem(new Item.Properties().stacksTo(1)));

    /**
     * Shares the fuel block's flag, and the block is fetched inside the supplier, so it resolves
     * when items register, after blocks. With the flag off, neither is registered and the supplier
     * never runs.
     */
    public static final DeferredItem<Item> FUEL_BLOCK =
            registerIf(LimitConfig.ENABLE_FUEL_BLOCK, "fuel_block",
                    () -> new BurnableItem(1600, BlockSetup.FUEL_BLOCK.get(), new Item.Properties()));
    public static final DeferredItem<Item> CHARCOAL_BLOCK =
            registerIf(LimitConfig.ENABLE_CHARCOAL_BLOCK, "charcoal_block",
                    () -> new BurnableItem(16000, BlockSetup.CHARCOAL_BLOCK.get(), new Item.Properties()));

    /**
     * Stacks to one and starts with an empty container and the dyed colour 0xFFA06540; the false
     * flag keeps the colour out of the tooltip.
     */
    public static final DeferredItem<Item> KNAPSACK =
            registerIf(LimitConfig.ENABLE_KNAPSACK, "knapsack",
                    () -> new KnapsackItem(new Item.Properties().stacksTo(1)
                            .component(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                            .component(DataComponents.DYED_COLOR, new DyedItemColor(0xFFA06540, false))
                    )
            );

    /**
     * Glass blocks come first, then panes, each in colour order, and each block item takes its
     * block's id.
     */
    public static final List<DeferredItem<BlockItem>> ONE_WAY_GLASS = Stream.concat(BlockSetup.ONE_WAY_GLASS.stream(), BlockSetup.ONE_WAY_GLASS_PANES.stream())
            .map(block -> REGISTRY.registerSimpleBlockItem(block, new Item.Properties()))
            .toList();

    /** Block items for the key blocks. */
    public static final List<DeferredItem<BlockItem>> KEY_BLOCKS = BlockSetup.KEY_BLOCKS.values().stream()
            .map(block -> REGISTRY.registerSimpleBlockItem(block, new Item.Properties().rarity(Rarity.EPIC)))
            .toList();

    /** One key item per key. */
    public static final Map<Key, DeferredItem<KeyItem>> KEYS = registerKeys();

    /**
     * One key item per {@link Key} in {@link Keys#all()}, named {@code <id>_key},
     * or {@code <id>_staff_key} (rare) for staff keys.
     */
    private static Map<Key, DeferredItem<KeyItem>> registerKeys() {
        Map<Key, DeferredItem<KeyItem>> keys = new LinkedHashMap<>();
        for (Key key : Keys.all()) {
            // Same scheme as BlockSetup's key blocks without the _block suffix: a staff key with
            // path red becomes red_staff_key. Staff keys are rare and others common.
            String name = key.id().getPath() + (key.isStaffKey() ? "_staff_key" : "_key");
            keys.put(key, REGISTRY.register(name,
                    () -> new KeyItem(key, new Item.Properties()
                            .rarity(key.isStaffKey() ? Rarity.RARE : Rarity.COMMON))));
        }
        return keys;
    }

    private static DeferredItem<Item> registerIf(BooleanValue shouldRegister, String name, Supplier<Item> itemMaker) {
        // Recorded before the check, so disabled items are listed too.
        ITEM_ENABLE_STATES.put(ModRef.res(name), shouldRegister);

        if (DatagenModLoader.isRunningDataGen() || shouldRegister.get()) {
            return REGISTRY.register(name, itemMaker);
        }

        // A holder for the id that is never registered, so callers get a non-null field with no
        // item behind it.
        return DeferredItem.createItem(ModRef.res(name));
    }

    public static void init(IEventBus bus) {
        // register aliases to the registry for old staff keys and staff key blocks
        Keys.aliases().forEach((id, key) -> {
            REGISTRY.addAlias(ModRef.res(id.getPath() + "_staff_key"), ModRef.res(key.id().getPath() + "_staff_key"));
            // Repeats BlockSetup's alias for the block item, because the item and block registries
            // each resolve aliases on their own.
            REGISTRY.addAlias(ModRef.res(id.getPath() + "_staff_key_block"), ModRef.res(key.id().getPath() + "_staff_key_block"));
        });

        REGISTRY.register(bus);
    }

}
