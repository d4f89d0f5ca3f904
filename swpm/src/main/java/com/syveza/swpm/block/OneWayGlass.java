/*
 * Shared helpers for one-way glass blocks and panes. Three direction properties record, one per
 * axis, which side counts as outside. The helpers choose those directions at placement so they
 * face away from the placer, keep them consistent under rotation and mirroring, list the colour
 * variants with their names, and add the shared tooltip.
 */
package com.syveza.swpm.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class OneWayGlass {

   /**
    * Each property allows only the two directions on its own axis.
    */
   public static final DirectionProperty OUTSIDE_X = DirectionProperty.create("outside_x", Direction.EAST, Direction.WEST);
   public static final DirectionProperty OUTSIDE_Y = DirectionProperty.create("outside_y", Direction.UP, Direction.DOWN);
   public static final DirectionProperty OUTSIDE_Z = DirectionProperty.create("outside_z", Direction.NORTH, Direction.SOUTH);

   private OneWayGlass() { }

   public static DirectionProperty outside(Direction.Axis axis) {
      return switch (axis) {
         case X -> OUTSIDE_X;
         case Y -> OUTSIDE_Y;
         case Z -> OUTSIDE_Z;
      };
   }

   // Undyed glass (null) first, then every dye color.
   public static List<DyeColor> colors() {
      List<DyeColor> colors = new ArrayList<>();
      colors.add(null);
      colors.addAll(List.of(DyeColor.values()));
      return colors;
   }

   /**
    * For example, DyeColor.RED gives red_stained_glass, and null gives glass.
    */
   public static String glassName(@Nullable DyeColor color) {
      return color == null ? "glass" : color.getSerializedName() + "_stained_glass";
   }

   /**
    * Sets the outside property of each given axis to point away from the placer's eye; with no
    * player, the state comes back unchanged.
    */
   public static BlockState placeFacingAway(BlockState state, BlockPlaceContext context, Direction.Axis... axes) {
      Player player = context.getPlayer();
      if (player == null) {
         return state;
      }

      Vec3 eyePos = player.getEyePosition();
      BlockPos pos = context.getClickedPos();
      // Stepping back across the clicked face from the placement position gives the block that was
      // clicked.
      BlockState opposite = context.getLevel().getBlockState(pos.relative(context.getClickedFace().getOpposite()));
      for (Direction.Axis axis : axes) {
         DirectionProperty outside = outside(axis);
         // diff is the eye coordinate minus the block centre on this axis; for example, an eye at
         // x 10.2 and a block at x 12 give 10.2 - 12.5 = -2.3.
         double diff = axis.choose(eyePos.x, eyePos.y, eyePos.z) - (axis.choose(pos.getX(), pos.getY(), pos.getZ()) + 0.5);
         Direction dir;
         // When the eye is level with the block on this axis, copy the orientation of the clicked glass.
         if (Math.abs(diff) < 0.5 && opposite.hasProperty(outside)) {
            dir = opposite.getValue(outside);
         } else {
            // A positive diff puts the eye on the positive side, so outside points the other way;
            // diff -2.3 on X gives POSITIVE, which is EAST, and a diff of exactly 0 also gives
            // POSITIVE.
            dir = Direction.fromAxisAndDirection(axis, diff > 0 ? Direction.AxisDirection.NEGATIVE : Direction.AxisDirection.POSITIVE);
         }
         state = state.setValue(outside, dir);
      }
      return state;
   }

   /**
    * A quarter turn moves an X direction onto Z and a Z direction onto X, so each rotated value is
    * stored in the property whose axis it now lies on. For example, CLOCKWISE_90 on EAST and NORTH
    * gives SOUTH and EAST, which are stored as X=EAST and Z=SOUTH. OUTSIDE_Y is left alone.
    */
   public static BlockState rotate(BlockState state, Rotation rotation) {
      Direction x = rotation.rotate(state.getValue(OUTSIDE_X));
      Direction z = rotation.rotate(state.getValue(OUTSIDE_Z));
      return state
            .setValue(OUTSIDE_X, x.getAxis() == Direction.Axis.X ? x : z)
            .setValue(OUTSIDE_Z, z.getAxis() == Direction.Axis.Z ? z : x);
   }

   /**
    * Mirroring keeps each direction on its own axis, so no swap is needed, and OUTSIDE_Y is left
    * alone.
    */
   public static BlockState mirror(BlockState state, Mirror mirror) {
      return state
            .setValue(OUTSIDE_X, mirror.mirror(state.getValue(OUTSIDE_X)))
            .setValue(OUTSIDE_Z, mirror.mirror(state.getValue(OUTSIDE_Z)));
   }

   public static void appendTooltip(List<Component> tooltip) {
      tooltip.add(Component.translatable("block.swpm.one_way_glass.tooltip.0").withStyle(ChatFormatting.GRAY));
      tooltip.add(Component.translatable("block.swpm.one_way_glass.tooltip.1").withStyle(ChatFormatting.GRAY));
   }
}
