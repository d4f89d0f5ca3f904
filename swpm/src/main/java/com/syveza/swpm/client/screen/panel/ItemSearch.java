package com.syveza.swpm.client.screen.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

/** Ranked item lookup backing the panel's item search and Enter-to-select. */
public final class ItemSearch {

    /**
     * Must equal the number of tiers rank() can return, 0 to 3.
     */
    private static final int RANKS = 4;

    /** A registry item prepared once with its id, path and lowercased display name. */
    public record Entry(ItemStack stack, String id, String path, String name) {}

    private final List<Entry> entries;

    /** Builds from the registry's feature-enabled items, skipping air. */
    public ItemSearch(FeatureFlagSet features) {
        List<Entry> list = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            // Items switched off by the world's feature flags are never searchable.
            if (item == Items.AIR || !item.isEnabled(features)) {
                continue;
            }
            ItemStack stack = new ItemStack(item);
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            // The name is lowercased with Locale.ROOT so it compares correctly against the
            // normalized query whatever the system locale is.
            list.add(new Entry(stack, id.toString(), id.getPath(), stack.getHoverName().getString().toLowerCase(Locale.ROOT)));
        }
        // Immutable. search() returns this same list for a blank query, so callers must not modify
        // a result.
        this.entries = List.copyOf(list);
    }

    /**
     * Items matching the query, best matches first (a 4-tier rank: exact, prefix, word start,
     * substring). Buckets concatenate in registry order, so within a tier the registry decides.
     * Blank query: every item.
     */
    public List<Entry> search(String query) {
        String q = normalize(query);
        if (q.isEmpty()) {
            // This is the shared list, not a copy.
            return entries;
        }

        List<List<Entry>> tiers = new ArrayList<>();
        for (int i = 0; i < RANKS; i++) {
            tiers.add(new ArrayList<>());
        }
        for (Entry entry : entries) {
            // Each entry goes only into its best tier, so no item appears twice.
            int tier = rank(entry, q);
            if (tier >= 0) {
                tiers.get(tier).add(entry);
            }
        }

        List<Entry> ranked = new ArrayList<>();
        tiers.forEach(ranked::addAll);
        return ranked;
    }

    /** Enter's selection: the top result if it is an exact match or the only result, else null. */
    @Nullable
    public static Entry resolve(String query, List<Entry> results) {
        String q = normalize(query);
        if (q.isEmpty() || results.isEmpty()) {
            return null;
        }
        // Only the top result is re-ranked. For example, query "stone" with results stone and
        // stone_bricks selects stone, because it ranks 0.
        if (results.size() == 1 || rank(results.get(0), q) == 0) {
            return results.get(0);
        }
        return null;
    }

    private static String normalize(String query) {
        return query.trim().toLowerCase(Locale.ROOT);
    }

    /** Tiers in priority order; -1 for no match. */
    private static int rank(Entry e, String q) {
        if (e.id.equals(q) || e.path.equals(q) || e.name.equals(q)) {
            return 0;                                // exact id, path, or name
        }
        if (e.id.startsWith(q) || e.path.startsWith(q) || e.name.startsWith(q)) {
            return 1;                                // prefix of id, path, or name
        }
        // Word starts are "_" in the path and a space in the name. For example, "bricks" hits
        // stone_bricks here, since no id, path or name starts with it.
        if (e.path.contains("_" + q) || e.name.contains(" " + q)) {
            return 2;                                // a word starts with the query
        }
        // The path is left out because any substring of the path is also a substring of the id,
        // which is namespace:path.
        if (e.id.contains(q) || e.name.contains(q)) {
            return 3;                                // substring of id or name
        }
        return -1;
    }
}
