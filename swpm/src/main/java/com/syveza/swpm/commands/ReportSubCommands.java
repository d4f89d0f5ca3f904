package com.syveza.swpm.commands;

import com.syveza.swpm.management.report.ReportManager;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;

/**
 * Builds the report subtree. Any player may file; ReportManager throws its own errors for a
 * missing target, a self-report and the cooldown. Staff handle reports in the panel.
 */
public class ReportSubCommands {
    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        // getPlayerOrException makes a non-player source fail before ReportManager runs. The
        // greedy message argument takes the rest of the input, spaces included, so it must stay
        // the last argument.
        return Commands.literal("report")
            .then(Commands.argument("player", EntityArgument.player())
                .then(Commands.argument("message", StringArgumentType.greedyString())
                    .executes(ctx -> ReportManager.file(ctx.getSource().getPlayerOrException(),
                        EntityArgument.getPlayer(ctx, "player"), StringArgumentType.getString(ctx, "message")))));
    }
}
