/*
 * Holds the mod's deferred block register and its two block entries, filled in a static block that
 * runs when the class is first used, as SWPM's constructor does. The suppliers run later, when
 * Forge fires block registration, so get() on an entry works only after that. The ids become
 * swpm:fuel_block and swpm:charcoal_block.
 */
package com.syveza.swpm.common.registry;

import com.syveza.swpm.SWPM;
import com.syveza.swpm.common.block.FuelBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS;

    public static final RegistryObject<Block> FUEL_BLOCK;
    public static final RegistryObject<Block> CHARCOAL_BLOCK;

    static {
        BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, SWPM.MODID);

        FUEL_BLOCK = BLOCKS.register("fuel_block", FuelBlock::new);
        CHARCOAL_BLOCK = BLOCKS.register("charcoal_block", () -> new Block(BlockBehaviour.Properties.m_60944_(Material.f_76278_, MaterialColor.f_76365_).m_60999_().m_60913_(5.0F, 6.0F)));
    }
}
