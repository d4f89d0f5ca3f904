/*
 * A block whose properties are fixed in its no-argument constructor and which answers true to both
 * the flammability and the fire-source checks, whatever the state, position or face.
 */
package com.syveza.swpm.content.block;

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
        super(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60913_(2f, 6f).m_60918_(SoundType.f_56742_).m_60999_());
    }

    /**
     * Returning true for every direction lets fire catch on any face of this block.
     */
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    /**
     * Returning true for every side means fire resting on this block is treated as sitting on a
     * fire source, so it is not put out the way fire on ordinary blocks is.
     */
    public boolean isFireSource(BlockState state, LevelReader level, BlockPos pos, Direction side) {
        return true;
    }
}
