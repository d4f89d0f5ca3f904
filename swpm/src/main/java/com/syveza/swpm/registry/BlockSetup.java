/*
 * Registers the mod's blocks: two blocks gated by config flags, one key block per key, and a
 * one-way glass block and pane for each colour. Static fields initialise in declaration order when
 * the class loads, so each flag is read once at that moment. The key map and glass lists therefore
 * exist before init adds aliases and attaches the register to the bus. The suppliers passed to
 * register run later, when the block registry is filled, and ItemSetup builds its block items from
 * these fields.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.block.FuelBlock;
import com.syveza.swpm.block.KeyBlock;
import com.syveza.swpm.block.OneWayGlass;
import com.syveza.swpm.block.OneWayGlassBlock;
import com.syveza.swpm.block.OneWayGlassPaneBlock;
import com.syveza.swpm.config.LimitConfig;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.data.loading.DatagenModLoader;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockSetup {

    public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("swpm");


    public static final DeferredBlock<Block> FUEL_BLOCK = registerIf(LimitConfig.ENABLE_FUEL_BLOCK.get(), "fuel_block", FuelBlock::new);
    /**
     * Copies the coal block's properties, then requires the right tool to drop and sets hardness 5
     * and blast resistance 6.
     */
    public static final DeferredBlock<Block> CHARCOAL_BLOCK = registerIf(LimitConfig.ENABLE_CHARCOAL_BLOCK.get(), "charcoal_block", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.COAL_BLOCK).requiresCorrectToolForDrops().strength(5.0F, 6.0F)));

    public static final Map<Key, DeferredBlock<KeyBlock>> KEY_BLOCKS = registerKeyBlocks();
    public static final List<DeferredBlock<OneWayGlassBlock>> ONE_WAY_GLASS = registerOneWayGlass("", OneWayGlassBlock::new);
    public static final List<DeferredBlock<OneWayGlassPaneBlock>> ONE_WAY_GLASS_PANES = registerOneWayGlass("_pane", OneWayGlassPaneBlock::new);

    /**
     * During data generation every gated block is registered whatever its flag says. Otherwise a
     * disabled block gets a holder for the same id that is never registered, so the field is never
     * null but has no block behind it.
     */
    private static DeferredBlock<Block> registerIf(boolean shouldRegister, String name, Supplier<Block> blockMaker) {
        if (DatagenModLoader.isRunningDataGen() || shouldRegister) {
            return REGISTRY.register(name, blockMaker);
        }

        return DeferredBlock.createBlock(ModRef.res(name));
    }

    /**
     * One key block per {@link Key} in {@link Keys#all()}, named
     * {@code <id>_key_block}, or {@code <id>_staff_key_block} for staff keys.
     */
    private static Map<Key, DeferredBlock<KeyBlock>> registerKeyBlocks() {
        // Insertion order follows Keys.all(), and that order carries into ItemSetup's key block
        // items, which stream this map's values.
        Map<Key, DeferredBlock<KeyBlock>> blocks = new LinkedHashMap<>();
        for (Key key : Keys.all()) {
            // A staff key whose id path is red becomes red_staff_key_block, and a normal one
            // becomes red_key_block; two keys yielding the same name would make register throw.
            blocks.put(key, REGISTRY.register(key.id().getPath() + (key.isStaffKey() ? "_staff_key_block" : "_key_block"),
                    () -> new KeyBlock(key)));
        }
        return blocks;
    }

    /**
     * Registers a one-way variant of the vanilla glass block (plus suffix) for each
     * colour in {@link OneWayGlass#colors()}, copying the vanilla block's properties.
     */
    private static <T extends Block> List<DeferredBlock<T>> registerOneWayGlass(String suffix,
                                                                                BiFunction<DyeColor, BlockBehaviour.Properties, T> factory) {
        List<DeferredBlock<T>> blocks = new ArrayList<>();
        for (DyeColor color : OneWayGlass.colors()) {
            String glass = OneWayGlass.glassName(color) + suffix;
            // The vanilla block is looked up inside the supplier, so the lookup runs once vanilla
            // blocks are registered. For example, glass name "glass" with suffix "_pane" gives
            // one_way_glass_pane, copying minecraft:glass_pane, and an unknown name would copy air
            // from the defaulted block registry.
            blocks.add(REGISTRY.register("one_way_" + glass,
                    () -> factory.apply(color, BlockBehaviour.Properties.ofFullCopy(
                            BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(glass))))));
        }
        return blocks;
    }

    /**
     * For each old key id, an alias points its staff key block name at the current key's name so
     * lookups of the old name resolve to the current block; the aliases are added before
     * register(bus).
     */
    public static void init(IEventBus bus) {
        // register aliases to the registry for old staff key blocks
        Keys.aliases().forEach((id, key) -> REGISTRY.addAlias(ModRef.res(id.getPath() + "_staff_key_block"),
                ModRef.res(key.id().getPath() + "_staff_key_block")));

        REGISTRY.register(bus);
    }
}
