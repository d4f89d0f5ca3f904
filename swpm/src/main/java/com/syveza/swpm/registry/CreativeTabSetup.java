/*
 * Builds the mod's single creative tab, which shows every registered item except the icon item,
 * with key blocks and key items moved to the end. The list is rebuilt from ItemSetup's register
 * each time the tab's contents are generated, so items left unregistered by a config flag never
 * appear.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeTabSetup {

    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "swpm");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = REGISTRY.register("main", () ->
        CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.swpm.main"))
                .icon(() -> new ItemStack(ItemSetup.TAB_DISPLAY.get()))
                .displayItems((parameters, output) -> {
                    // All other items in registry order (without the tab icon),
                    // then the key blocks and key items at the end.
                    List<Item> keyItems = keyItems();
                    // A set gives constant-time membership checks while filtering; without the
                    // filter the key items would appear twice, once in registry order and again at
                    // the end.
                    Set<Item> inKeySection = new HashSet<>(keyItems);
                    ItemSetup.REGISTRY.getEntries().stream()
                            .map(DeferredHolder::get)
                            .filter(item -> item != ItemSetup.TAB_DISPLAY.get() && !inKeySection.contains(item))
                            .forEach(output::accept);
                    keyItems.forEach(output::accept);
                })
                .build()
    );

    /**
     * The key block items in {@link Keys#CREATIVE_ORDER}, followed by the key
     * items in the same order.
     */
    private static List<Item> keyItems() {
        List<Item> items = new ArrayList<>();
        for (Key key : Keys.CREATIVE_ORDER) {
            // Every key in CREATIVE_ORDER must also be in Keys.all(), because both maps are built
            // from that list and a missing key returns null here.
            items.add(BlockSetup.KEY_BLOCKS.get(key).get().asItem());
        }
        for (Key key : Keys.CREATIVE_ORDER) {
            items.add(ItemSetup.KEYS.get(key).get());
        }
        return items;
    }

    public static void init(IEventBus bus) {
        REGISTRY.register(bus);
    }

}
