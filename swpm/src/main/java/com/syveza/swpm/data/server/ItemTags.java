/*
 * Builds item tag contents for the mod's data generation: the one override attaches vanilla and
 * mod items to three ModTags.Items keys, and the constructor hands every argument to
 * ItemTagsProvider.
 */
package com.syveza.swpm.data.server;

import com.syveza.swpm.common.registry.ModItems;
import com.syveza.swpm.common.registry.ModTags;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.tags.BlockTagsProvider;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ItemTags extends ItemTagsProvider {

    /**
     * existingFileHelper may be null, as its annotation allows; all four arguments pass to the
     * superclass unchanged.
     */
    public ItemTags(DataGenerator pGenerator, BlockTagsProvider pBlockTagsProvider, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        super(pGenerator, pBlockTagsProvider, modId, existingFileHelper);
    }

    @Override
    protected void m_6577_() {
        // Each statement starts from one ModTags.Items key and chains items onto it; ModItems
        // entries are read through get() here, so they must be resolvable when this method runs.
        this.m_206424_(ModTags.Items.COAL_BLOCKS).m_126582_(Items.f_42200_).m_126582_(ModItems.CHARCOAL_BLOCK.get());
        this.m_206424_(ModTags.Items.MEDICAL_ITEMS).m_126584_(ModItems.BANDAGE.get(), ModItems.MEDICATED_BANDAGE.get(), ModItems.SALVE.get());
        this.m_206424_(ModTags.Items.FUEL_BLOCKS).m_126582_(ModItems.FUEL_BLOCK.get());
    }
}
