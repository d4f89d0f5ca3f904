/*
 * Builds the "vanish" command branch, with CAN_VANISH required at the root so every sub-literal
 * inherits that check. A bare "vanish" flips the player's current state, "on" and "off" set it
 * explicitly, and "spectator" calls a separate toggle. Each case ends in a VanishManager call
 * whose boolean becomes 1 or 0.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.management.vanish.VanishManager;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class VanishSubCommands {
    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        return Commands.literal("vanish")
            .requires(src -> Keys.hasPermission(src, Perms.CAN_VANISH))
            .executes(ctx -> {
                ServerPlayer player = ctx.getSource().getPlayerOrException();
                // The current state is read first, so the same command switches vanish on and off
                // in turn.
                return setVanished(player, !VanishManager.isVanished(player));
            })
            .then(Commands.literal("on")
                .executes(ctx -> setVanished(ctx.getSource().getPlayerOrException(), true)))
            .then(Commands.literal("off")
                .executes(ctx -> setVanished(ctx.getSource().getPlayerOrException(), false)))
            .then(Commands.literal("spectator")
                .executes(ctx -> VanishManager.toggleSpectator(ctx.getSource().getPlayerOrException()) ? 1 : 0));
    }

    private static int setVanished(ServerPlayer player, boolean vanished) {
        return VanishManager.setVanished(player, vanished) ? 1 : 0;
    }
}
