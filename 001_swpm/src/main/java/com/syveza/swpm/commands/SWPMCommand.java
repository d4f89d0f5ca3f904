package com.syveza.swpm.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;

/**
 * Root of the "swpm" command; each subcommand group builds its own branch and is attached here as
 * a child literal.
 */
public class SWPMCommand {

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return LiteralArgumentBuilder.<CommandSourceStack>literal("swpm")
                .then(GameModeSubCommands.build())
                .then(BlacklistSubCommands.build())
                .then(KeySubCommands.build())
                .then(OnDutySubCommands.build())
                .then(FlySubCommands.build())
                .then(ThruSubCommands.build());
    }

}
