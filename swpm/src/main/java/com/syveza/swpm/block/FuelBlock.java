/*
 * Defines a fuel block that copies the coal block's properties but sets hardness 2 and blast
 * resistance 6 and uses stone sounds. It drops only with the correct tool, and it reports itself
 * as flammable and as a fire source on every face, whatever its state or position.
 */
package com.syveza.swpm.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FuelBlock extends Block {

  public FuelBlock() {
    super(BlockBehaviour.Properties.ofFullCopy(Blocks.COAL_BLOCK).strength(2f, 6f).sound(SoundType.STONE).requiresCorrectToolForDrops());
  }

  @Override
  public boolean isFlammable(BlockState blockstate, BlockGetter world, BlockPos pos, Direction face) {
    return true;
  }

  /**
   * As a fire source, it lets fire resting on top of it keep burning instead of dying out.
   */
  @Override
  public boolean isFireSource(BlockState state, LevelReader level, BlockPos pos, Direction side) {
    return true;
  }
}
