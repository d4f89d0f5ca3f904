/*
 * A full, transparent one-way glass block, either undyed or dyed. It records an outside direction
 * on all three axes and hands placement, rotation, mirroring and the tooltip to OneWayGlass. Faces
 * shared with any other one-way glass block are not rendered, and a dyed block tints beacon beams
 * with its dye colour.
 */
package com.syveza.swpm.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.jetbrains.annotations.Nullable;

public class OneWayGlassBlock extends TransparentBlock {

   /**
    * Null means undyed glass.
    */
   @Nullable
   private final DyeColor color;

   public OneWayGlassBlock(@Nullable DyeColor color, BlockBehaviour.Properties properties) {
      super(properties);
      this.color = color;
      // By default, outside points east, up and north; placement replaces all three.
      this.registerDefaultState(stateDefinition.any()
            .setValue(OneWayGlass.OUTSIDE_X, Direction.EAST).setValue(OneWayGlass.OUTSIDE_Y, Direction.UP).setValue(OneWayGlass.OUTSIDE_Z, Direction.NORTH));
   }

   @Nullable
   public DyeColor color() {
      return this.color;
   }

   @Override
   protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      builder.add(OneWayGlass.OUTSIDE_X, OneWayGlass.OUTSIDE_Y, OneWayGlass.OUTSIDE_Z);
   }

   @Override
   public BlockState getStateForPlacement(BlockPlaceContext context) {
      return OneWayGlass.placeFacingAway(defaultBlockState(), context, Direction.Axis.X, Direction.Axis.Y, Direction.Axis.Z);
   }

   @Override
   protected boolean skipRendering(BlockState state, BlockState adjacentBlockState, Direction side) {
      // Any neighbouring OneWayGlassBlock hides the shared face, whatever its colour or
      // orientation; otherwise the transparent-block rule decides.
      return adjacentBlockState.getBlock() instanceof OneWayGlassBlock || super.skipRendering(state, adjacentBlockState, side);
   }

   @Override
   protected BlockState rotate(BlockState state, Rotation rotation) {
      return OneWayGlass.rotate(state, rotation);
   }

   @Override
   protected BlockState mirror(BlockState state, Mirror mirror) {
      return OneWayGlass.mirror(state, mirror);
   }

   @Nullable
   @Override
   public Integer getBeaconColorMultiplier(BlockState state, LevelReader level, BlockPos pos, BlockPos beaconPos) {
      // Returning null leaves the beacon beam colour unchanged, as with undyed glass.
      return this.color == null ? null : this.color.getTextureDiffuseColor();
   }

   @Override
   public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
      OneWayGlass.appendTooltip(tooltip);
   }
}
