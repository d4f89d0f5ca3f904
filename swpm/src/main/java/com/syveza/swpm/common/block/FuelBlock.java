/*
 * Declares a block that Forge treats as flammable from every face and as a fire source on every
 * side. Its material, its sound and the values 2.0F and 6.0F for m_60913_ are set in the
 * constructor.
 */
package com.syveza.swpm.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;

public class FuelBlock extends Block {
    public FuelBlock() {
        super(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60913_(2.0F, 6.0F).m_60918_(SoundType.f_56742_).m_60999_());
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
        return true;
    }

    /**
     * Forge consults this for fire resting on the block, and returning true keeps that fire from
     * dying out on its own.
     */
    @Override
    public boolean isFireSource(BlockState state, LevelReader world, BlockPos pos, Direction side) {
        return true;
    }
}
