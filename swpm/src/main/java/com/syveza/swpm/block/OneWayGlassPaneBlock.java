/*
 * A one-way glass pane built on the iron bars block. It keeps the pane connection properties and
 * adds outside directions for the two horizontal axes only. Placement, rotation and mirroring
 * first apply the pane behaviour from the superclass and then the one-way orientation from
 * OneWayGlass. A dyed pane tints beacon beams.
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
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.jetbrains.annotations.Nullable;

public class OneWayGlassPaneBlock extends IronBarsBlock {

   @Nullable
   private final DyeColor color;

   public OneWayGlassPaneBlock(@Nullable DyeColor color, BlockBehaviour.Properties properties) {
      super(properties);
      this.color = color;
      // Starting from the superclass default keeps the connection properties at their defaults;
      // outside defaults to east and north.
      this.registerDefaultState(defaultBlockState()
            .setValue(OneWayGlass.OUTSIDE_X, Direction.EAST).setValue(OneWayGlass.OUTSIDE_Z, Direction.NORTH));
   }

   @Nullable
   public DyeColor color() {
      return this.color;
   }

   @Override
   protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      // super adds the pane connection properties, and the two outside properties are appended
      // after them.
      super.createBlockStateDefinition(builder);
      builder.add(OneWayGlass.OUTSIDE_X, OneWayGlass.OUTSIDE_Z);
   }

   @Override
   public BlockState getStateForPlacement(BlockPlaceContext context) {
      // The Y axis is left out because the pane has no OUTSIDE_Y property, and setting it would
      // throw.
      return OneWayGlass.placeFacingAway(super.getStateForPlacement(context), context, Direction.Axis.X, Direction.Axis.Z);
   }

   @Override
   protected BlockState rotate(BlockState state, Rotation rotation) {
      // super rotates the connection sides, and then OneWayGlass moves the outside directions onto
      // their new axes.
      return OneWayGlass.rotate(super.rotate(state, rotation), rotation);
   }

   @Override
   protected BlockState mirror(BlockState state, Mirror mirror) {
      return OneWayGlass.mirror(super.mirror(state, mirror), mirror);
   }

   @Nullable
   @Override
   public Integer getBeaconColorMultiplier(BlockState state, LevelReader level, BlockPos pos, BlockPos beaconPos) {
      return this.color == null ? null : this.color.getTextureDiffuseColor();
   }

   @Override
   public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
      OneWayGlass.appendTooltip(tooltip);
   }
}
