/*
 * Builds the "onDuty" command branch with three literals: list, on and off. Only on and off check
 * the CAN_BE_ON_DUTY permission, so list is open to every source. Each literal gets the executing
 * player and hands off to that server's OnDutyManager. The manager's boolean answer becomes a
 * command result of 1 or 0.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.management.duty.OnDutyManager;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class OnDutySubCommands {
    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        return Commands.literal("onDuty")
            .then(Commands.literal("list").executes(ctx -> listPlayersOnDuty(ctx.getSource().getPlayerOrException())))
            .then(Commands.literal("on").requires(src -> Keys.hasPermission(src, Perms.CAN_BE_ON_DUTY))
                .executes(ctx -> putOnDuty(ctx.getSource().getPlayerOrException())))
            .then(Commands.literal("off").requires(src -> Keys.hasPermission(src, Perms.CAN_BE_ON_DUTY))
                .executes(ctx -> takeOffDuty(ctx.getSource().getPlayerOrException())));
    }

    private static int putOnDuty(ServerPlayer player) {
        return OnDutyManager.of(player.server).putOnDuty(player) ? 1 : 0;
    }

    private static int takeOffDuty(ServerPlayer player) {
        return OnDutyManager.of(player.server).takeOffDuty(player) ? 1 : 0;
    }

    /**
     * The list call returns no result that is used here, so this always reports success.
     */
    private static int listPlayersOnDuty(ServerPlayer player) {
        OnDutyManager.of(player.server).list(player);
        return 1;
    }
}
