/*
 * Fills the mod's block tags. Key blocks become immune to the wither and the ender dragon, one-way
 * glass joins the impermeable and glass tags, and panes join the glass panes tag. The fuel and
 * charcoal blocks are made mineable with a pickaxe. ItemTagGen reads these tags to copy the glass
 * entries.
 */
package com.syveza.swpm.datagen.server;

import com.syveza.swpm.registry.BlockSetup;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class BlockTagGen extends BlockTagsProvider {

    public BlockTagGen(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup, @Nullable ExistingFileHelper fileHelper) {
        super(output, lookup, "swpm", fileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        BlockSetup.KEY_BLOCKS.values().forEach(b -> {
            this.tag(BlockTags.WITHER_IMMUNE).add(b.get());
            this.tag(BlockTags.DRAGON_IMMUNE).add(b.get());
        });

        BlockSetup.ONE_WAY_GLASS.forEach(b -> {
            this.tag(BlockTags.IMPERMEABLE).add(b.get());
            this.tag(Tags.Blocks.GLASS_BLOCKS).add(b.get());
        });

        BlockSetup.ONE_WAY_GLASS_PANES.forEach(b -> this.tag(Tags.Blocks.GLASS_PANES).add(b.get()));

        // These are optional entries added by id, so the tag still loads if either block is not
        // registered.
        this.tag(BlockTags.MINEABLE_WITH_PICKAXE)
                .addOptional(BlockSetup.FUEL_BLOCK.getId())
                .addOptional(BlockSetup.CHARCOAL_BLOCK.getId());
    }
}
