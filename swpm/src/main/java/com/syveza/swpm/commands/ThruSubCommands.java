/*
 * Implements "/thru", which teleports a player through the wall they are looking at. A 20-block
 * ray from the eyes is walked block by block through LevelUtils.traverseBlocks. For each block, a
 * ThruTester checks whether the ray hits something there or whether the player fits. The first
 * open spot found after a blocking block becomes the target. goThru then adjusts the height,
 * teleports the player and writes a log entry, or tells the player that no space was found.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.utilities.LevelUtils;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.BiFunction;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ThruSubCommands {
    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        return Commands.literal("thru")
            .requires(src -> Keys.hasPermission(src, Perms.CAN_GO_THRU))
            .executes(ctx -> goThru(ctx.getSource().getPlayerOrException()));
    }

    public static int goThru(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // The ray ignores fluids (Fluid.NONE) and uses collision shapes, so water and lava never
        // count as a wall.
        ClipContext clip = new ClipContext(player.getEyePosition(), player.getEyePosition().add(player.getLookAngle().scale(20.0)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        Vec3 space = findThruSpace(level, player, clip);
        if (space == null) {
            player.sendSystemMessage(Component.literal("No space found to go through to."));
            return 0;
        } else {
            BlockPos spacePos = BlockPos.containing(space);
            // A flying player keeps the found height. Otherwise the target drops to the top
            // motion-blocking surface of that column when that lies below the space, so a walking
            // player lands on open ground but stays in a gap under a roof or underground.
            int y = player.getAbilities().flying ? spacePos.getY() : Math.min(spacePos.getY(), level.getHeight(Heightmap.Types.MOTION_BLOCKING, spacePos.getX(), spacePos.getZ()));
            // The start place is read before teleporting, because afterwards
            // player.blockPosition() gives the new place used in the log line.
            String from = SwpmLog.place(level, player.blockPosition());
            player.teleportTo(space.x(), y, space.z());
            SwpmLog.write(SwpmLog.actionTypes(player), SwpmLog.name(player) + " used /thru from " + from
                + " to " + SwpmLog.place(level, player.blockPosition()), player);
            return 1;
        }
    }

    /**
     * traverseBlocks stops as soon as the tester returns a non-null Vec3, and the fallback lambda
     * supplies null when no block qualifies.
     */
    private static Vec3 findThruSpace(ServerLevel level, ServerPlayer player, ClipContext clip) {
        ThruTester tester = new ThruTester(level, player, clip);
        return LevelUtils.traverseBlocks(clip.getFrom(), clip.getTo(), clip, tester, ctx -> null);
    }

    /**
     * Visitor called with each block position along the ray. The same instance is used for the
     * whole walk, because it keeps state between calls.
     */
    private static class ThruTester implements BiFunction<ClipContext, BlockPos, Vec3> {
        private final ServerLevel level;
        private final ServerPlayer player;
        /**
         * The latest position that was blocked or too tight for the player. It stays null until
         * the ray first meets such a block.
         */
        private BlockPos lastPos;
        private final Vec3 direction;

        public ThruTester(ServerLevel level, ServerPlayer player, ClipContext clip) {
            this.level = level;
            this.player = player;
            // Unit vector along the ray, used to step one block past the last obstacle.
            this.direction = clip.getTo().subtract(clip.getFrom()).normalize();
        }

        public Vec3 apply(ClipContext clip, BlockPos pos) {
            BlockState block = this.level.getBlockState(pos);
            FluidState fluid = this.level.getFluidState(pos);
            Vec3 from = clip.getFrom();
            Vec3 to = clip.getTo();
            BlockHitResult blockHit = this.level.clipWithInteractionOverride(from, to, pos, clip.getBlockShape(block, this.level, pos), block);
            VoxelShape fluidShape = clip.getFluidShape(fluid, this.level, pos);
            BlockHitResult fluidHit = fluidShape.clip(from, to, pos);
            double blockDistance = blockHit == null ? Double.MAX_VALUE : from.distanceToSqr(blockHit.getLocation());
            double fluidDistance = fluidHit == null ? Double.MAX_VALUE : from.distanceToSqr(fluidHit.getLocation());
            // The nearer of the block hit and the fluid hit is used. With Fluid.NONE the fluid
            // shape is empty, so in practice only block hits count.
            BlockHitResult hit = blockDistance <= fluidDistance ? blockHit : fluidHit;
            // Check whether the player's box fits when standing at this block
            if (hit == null && this.level.noCollision(this.player, this.player.getBoundingBox().move(Vec3.atBottomCenterOf(pos).subtract(this.player.position())))) {
                // Free space in front of the first obstacle is skipped, because lastPos is still
                // null there.
                if (this.lastPos != null) {
                    // Example: lastPos (10,64,5) with direction (1,0,0) gives the bottom centre
                    // (10.5,64,5.5), plus the direction (11.5,64,5.5), minus one in y
                    // (11.5,63,5.5). That is block (11,63,5), returned as (11.5,63,5.5).
                    return Vec3.atBottomCenterOf(BlockPos.containing(Vec3.atBottomCenterOf(this.lastPos).add(this.direction).subtract(0.0, 1.0, 0.0)));
                }
            } else {
                // immutable() is needed because the traversal may reuse one mutable position
                // object. Every later blocked or too-tight block moves lastPos further along the
                // ray.
                this.lastPos = pos.immutable();
            }

            return null;
        }
    }
}
