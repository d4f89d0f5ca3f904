/*
 * Fills three of the mod's item tags during data generation: coal blocks, medical items and fuel
 * blocks. Mod items are added by their registry names, and the coal block tag also takes one
 * vanilla Items constant.
 */
package com.syveza.swpm.data.server;

import com.syveza.swpm.content.registry.ItemSetup;
import com.syveza.swpm.content.registry.TagSetup;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.tags.BlockTagsProvider;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ItemTagGen extends ItemTagsProvider {
    public ItemTagGen(DataGenerator generator, BlockTagsProvider blockTagsProvider, String modId, @Nullable ExistingFileHelper existingFileHelper) {
        super(generator, blockTagsProvider, modId, existingFileHelper);
    }

    @Override
    protected void m_6577_() {
        m_206424_(TagSetup.Items.COAL_BLOCKS).m_126582_(Items.f_42200_).m_176839_(ItemSetup.CHARCOAL_BLOCK.get().getRegistryName());
        // Each chained call adds one more entry to the same tag builder, so the medical tag ends
        // up holding the bandage, the medicated bandage and the salve.
        m_206424_(TagSetup.Items.MEDICAL_ITEMS).m_176839_(ItemSetup.BANDAGE.get().getRegistryName()).m_176839_(ItemSetup.MEDICATED_BANDAGE.get().getRegistryName()).m_176839_(ItemSetup.SALVE.get().getRegistryName());
        m_206424_(TagSetup.Items.FUEL_BLOCKS).m_176839_(ItemSetup.FUEL_BLOCK.get().getRegistryName());
    }
}
