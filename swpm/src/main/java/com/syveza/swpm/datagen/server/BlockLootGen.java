/*
 * Builds block loot tables for the mod's one-way glass, one-way glass panes, fuel block and
 * charcoal block, and records load conditions for some of those tables. The base class calls
 * generate() to fill its table map, and LootTableGen then asks conditions() about each table key,
 * so the conditions map is complete only once generate() has run.
 */
package com.syveza.swpm.datagen.server;

import com.syveza.swpm.conditions.ItemControlCondition;
import com.syveza.swpm.registry.BlockSetup;
import com.syveza.swpm.registry.ItemSetup;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

public class BlockLootGen extends BlockLootSubProvider {

    /**
     * Keyed by loot table; only tables added through dropSelfIfEnabled get an entry.
     */
    private final Map<ResourceKey<LootTable>, List<ICondition>> conditions = new HashMap<>();

    public BlockLootGen(HolderLookup.Provider registries) {
        // The empty set means no item is treated as explosion resistant, and every feature flag is
        // passed as enabled.
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {
        // Glass blocks and panes drop themselves only when mined with Silk Touch.
        Stream.concat(BlockSetup.ONE_WAY_GLASS.stream(), BlockSetup.ONE_WAY_GLASS_PANES.stream()).map(
                DeferredHolder::get).forEach(this::dropWhenSilkTouch);

        dropSelfIfEnabled(BlockSetup.FUEL_BLOCK, ItemSetup.FUEL_BLOCK);
        dropSelfIfEnabled(BlockSetup.CHARCOAL_BLOCK, ItemSetup.CHARCOAL_BLOCK);
    }

    private void dropSelfIfEnabled(DeferredBlock<Block> block, DeferredItem<Item> item) {
        dropSelf(block.get());
        // Uses the same key that dropSelf stored the table under, so LootTableGen can attach an
        // ItemControlCondition built from the item id.
        this.conditions.put(block.get().getLootTable(), List.of(new ItemControlCondition(item.getId())));
    }

    public List<ICondition> conditions(ResourceKey<LootTable> table) {
        // Blocks without an entry, such as the glass, get an empty list, so their tables are
        // written with no conditions.
        return this.conditions.getOrDefault(table, List.of());
    }

    /**
     * @return The blocks to generate drops for.
     */
    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The base class walks this list when writing tables, so each block here needs a table
        // from generate().
        return Stream.of(BlockSetup.ONE_WAY_GLASS, BlockSetup.ONE_WAY_GLASS_PANES, List.of(BlockSetup.FUEL_BLOCK, BlockSetup.CHARCOAL_BLOCK)).flatMap(Collection::stream).<Block>map(DeferredHolder::get).toList();
    }
}
