/*
 * Manages an area border for the dimension the command source is in, stored in the
 * SERVER_MANAGEMENT attachment of that level. Set and remove change the world border manager, then
 * sync the attachment, apply the borders to the level, write a LOCKS log entry and confirm to the
 * source, in that order. Get only reads the stored border and returns its radius. A level with no
 * stored border falls back to the vanilla world border.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.ServerManagement;
import com.syveza.swpm.management.worldborder.AreaBorders;
import com.syveza.swpm.registry.AttachmentSetup;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec2Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.Vec2;

public class BorderSubCommands {

    /**
     * This one limit bounds both the radius argument and each center coordinate.
     */
    public static final int MAX_RADIUS = 29_999_984;
    /**
     * The message text is fixed once, when the class loads.
     */
    private static final SimpleCommandExceptionType ERROR_CENTER_TOO_FAR = new SimpleCommandExceptionType(Component.literal("The center must be within " + MAX_RADIUS + " blocks of 0, 0."));

    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        return Commands.literal("border")
            .requires(src -> Keys.hasPermission(src, Perms.CAN_AREA_BORDER))
            .then(Commands.literal("set")
                .then(Commands.argument("radius", IntegerArgumentType.integer(1, MAX_RADIUS))
                    .executes(ctx -> setBorder(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "radius"), new Vec2((float) ctx.getSource().getPosition().x, (float) ctx.getSource().getPosition().z)))
                    .then(Commands.argument("center", Vec2Argument.vec2())
                        .executes(ctx -> setBorder(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "radius"), Vec2Argument.getVec2(ctx, "center")))
                    )
                )
            )
            .then(Commands.literal("remove")
                .executes(ctx -> removeBorder(ctx.getSource()))
            )
            .then(Commands.literal("get")
                .executes(ctx -> getBorder(ctx.getSource()))
            );
    }

    public static int setBorder(CommandSourceStack src, int radius, Vec2 center) throws CommandSyntaxException {
        // Vec2Argument itself has no range, so the center is bounded here: a center of 30,000,000,
        // 0 is rejected, while the radius is already held to 1 up to MAX_RADIUS by its argument
        // type.
        if (Math.abs(center.x) > MAX_RADIUS || Math.abs(center.y) > MAX_RADIUS) {
            throw ERROR_CENTER_TOO_FAR.create();
        }

        ServerLevel level = src.getLevel();
        ServerManagement manager = level.getData(AttachmentSetup.SERVER_MANAGEMENT);
        // The overworld's vanilla border is passed in even when the command runs in another
        // dimension.
        manager.getWorldBorderManager().createBorder(center.x, center.y, radius, AreaBorders.getVanillaBorder(level.getServer().overworld()));
        // The attachment is synced after it changes and before the border is applied, so the
        // synced data already holds the new border.
        level.syncData(AttachmentSetup.SERVER_MANAGEMENT);
        AreaBorders.apply(level);
        // Border changes are logged under LogType.LOCKS, together with the source's action types.
        SwpmLog.write(SwpmLog.with(LogType.LOCKS, SwpmLog.actionTypes(src)), SwpmLog.name(src) + " set the area border of " + level.dimension().location() + " to a radius of " + radius + " blocks, centered on " + formatCenter(center.x, center.y), src);
        // The true flag broadcasts the change to other operators as well.
        src.sendSuccess(() -> Component.literal("Set the area border of " + level.dimension().location() + " to a radius of " + radius + " blocks, centered on " + formatCenter(center.x, center.y)), true);
        return 1;
    }

    public static int removeBorder(CommandSourceStack src) {
        ServerLevel level = src.getLevel();
        ServerManagement manager = level.getData(AttachmentSetup.SERVER_MANAGEMENT);
        // A null border means this level has none, so nothing is removed and 0 is returned.
        if (manager.getWorldBorderManager().getBorder() == null) {
            src.sendFailure(Component.literal(level.dimension().location() + " has no area border."));
            return 0;
        }

        WorldBorder old = manager.getWorldBorderManager().getBorder();
        // Read before removeBorder, because after it the old values are no longer held; size is
        // the diameter, so a size of 201 gives a radius of 100 after truncation.
        String was = "a radius of " + (int) (old.getSize() / 2.0) + " blocks, centered on " + formatCenter(old.getCenterX(), old.getCenterZ());

        manager.getWorldBorderManager().removeBorder();
        level.syncData(AttachmentSetup.SERVER_MANAGEMENT);
        AreaBorders.apply(level);
        SwpmLog.write(SwpmLog.with(LogType.LOCKS, SwpmLog.actionTypes(src)), SwpmLog.name(src) + " removed the area border of " + level.dimension().location() + " (it was " + was + ")", src);
        src.sendSuccess(() -> Component.literal("Removed the area border of " + level.dimension().location() + ", the vanilla world border applies again."), true);
        return 1;
    }

    private static int getBorder(CommandSourceStack src) {
        ServerLevel level = src.getLevel();
        WorldBorder border = level.getData(AttachmentSetup.SERVER_MANAGEMENT).getWorldBorderManager().getBorder();
        if (border == null) {
            src.sendSuccess(() -> Component.literal(level.dimension().location() + " has no area border, the vanilla world border applies."), false);
            return 0;
        }

        // The radius, not 1, is the command result, so a size of 1000 returns 500 and a missing
        // border returns 0.
        int radius = (int) (border.getSize() / 2.0);
        src.sendSuccess(() -> Component.literal("The area border of " + level.dimension().location() + " has a radius of " + radius + " blocks, centered on " + formatCenter(border.getCenterX(), border.getCenterZ())), false);
        return radius;
    }

    private static String formatCenter(double x, double z) {
        // One decimal per axis, so 12.345 and -7 print as 12.3, -7.0.
        return String.format("%.1f, %.1f", x, z);
    }

}
