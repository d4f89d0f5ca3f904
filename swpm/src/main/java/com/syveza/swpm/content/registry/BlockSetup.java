/*
 * Holds the block register for "swpm" and declares the fuel and charcoal blocks through
 * registerIf, which registers each only when its LimitConfig flag is on or data generation is
 * running. A disabled block still gets an optional RegistryObject, so neither field is ever null.
 */
package com.syveza.swpm.content.registry;

import com.syveza.swpm.SWPM;
import com.syveza.swpm.config.LimitConfig;
import com.syveza.swpm.content.block.FuelBlock;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraftforge.data.loading.DatagenModLoader;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockSetup {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "swpm");

    /**
     * The config flags are read once, when this class initialises; changing them later does not
     * change what was registered.
     */
    public static final RegistryObject<Block> FUEL_BLOCK = registerIf(LimitConfig.ENABLE_FUEL_BLOCK.get(), "fuel_block", FuelBlock::new);
    public static final RegistryObject<Block> CHARCOAL_BLOCK = registerIf(LimitConfig.ENABLE_CHARCOAL_BLOCK.get(), "charcoal_block", () -> new Block(BlockBehaviour.Properties.m_60944_(Material.f_76278_, MaterialColor.f_76365_).m_60999_().m_60913_(5f, 6f)));

    private static RegistryObject<Block> registerIf(boolean shouldRegister, String name, Supplier<Block> supplier) {
        // During data generation every block is registered whatever the config says, so generated
        // data can cover all of them.
        if (DatagenModLoader.isRunningDataGen() || shouldRegister) return BLOCKS.register(name, supplier);
        // The optional object is bound to swpm:name but never filled by this register, so get() on
        // it fails unless something else registers that name; isPresent() can be checked first.
        return RegistryObject.createOptional(SWPM.res(name), ForgeRegistries.BLOCKS.getRegistryKey(), "swpm");
    }

}
