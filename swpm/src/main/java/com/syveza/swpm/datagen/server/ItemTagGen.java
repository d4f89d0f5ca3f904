/*
 * Fills the mod's item tags with coal, medical, fuel, back-slot and dyeable entries, then copies
 * the glass and glass pane block tags into item tags. It depends on BlockTagGen, whose contents
 * getter lets copy() see those block tags.
 */
package com.syveza.swpm.datagen.server;

import com.syveza.swpm.registry.ItemSetup;
import com.syveza.swpm.registry.TagSetup;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ItemTagGen extends ItemTagsProvider {
    public ItemTagGen(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup, BlockTagGen blockTags, @Nullable ExistingFileHelper fileHelper) {
        super(output, lookup, blockTags.contentsGetter(), "swpm", fileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // The vanilla coal block is a required entry, while the mod's items are optional entries,
        // so the tags still load if an item is absent.
        this.tag(TagSetup.Items.COAL_BLOCKS).add(Items.COAL_BLOCK).addOptional(ItemSetup.CHARCOAL_BLOCK.getId());
        this.tag(TagSetup.Items.MEDICAL_ITEMS)
                .addOptional(ItemSetup.BANDAGE.getId())
                .addOptional(ItemSetup.MEDICATED_BANDAGE.getId())
                .addOptional(ItemSetup.SALVE.getId());
        this.tag(TagSetup.Items.FUEL_BLOCKS).addOptional(ItemSetup.FUEL_BLOCK.getId());
        this.tag(TagSetup.Items.CURIOS_BACK).addOptional(ItemSetup.KNAPSACK.getId());
        this.tag(ItemTags.DYEABLE).addOptional(ItemSetup.KNAPSACK.getId());

        // Mirrors whatever BlockTagGen put in each block tag into the matching item tag.
        this.copy(Tags.Blocks.GLASS_BLOCKS, Tags.Items.GLASS_BLOCKS);
        this.copy(Tags.Blocks.GLASS_PANES, Tags.Items.GLASS_PANES);
    }
}
