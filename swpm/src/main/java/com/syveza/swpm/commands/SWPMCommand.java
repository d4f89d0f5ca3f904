/*
 * Builds the root "swpm" Brigadier literal and attaches six subcommand trees to it, each built
 * from the same CommandBuildContext passed in.
 */
package com.syveza.swpm.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;

public class SWPMCommand {

    public static LiteralArgumentBuilder<CommandSourceStack> register(CommandBuildContext context) {
        // Each then() adds one child tree under "swpm", so every subcommand is reached one level
        // below the root literal.
        return LiteralArgumentBuilder.<CommandSourceStack>literal("swpm")
                .then(GameModeSubCommands.build(context))
                .then(BlacklistSubCommands.build(context))
                .then(KeySubCommands.build(context))
                .then(OnDutySubCommands.build(context))
                .then(FlySubCommands.build(context))
                .then(ThruSubCommands.build(context));
    }

}
