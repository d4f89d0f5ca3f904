/*
 * Toggles flight for a player by adding or removing the GameModeLock.REGION_FLIGHT modifier on
 * NeoForge's creative flight attribute. Toggling is only allowed where the game mode lock for the
 * player permits the flight trigger. Flight counts as on when that modifier is present, or when
 * the player has mayfly outside creative and spectator mode, and turning it off clears both
 * sources. Logging and chat replies happen in toggleFly, while turnOffFly and the checks can be
 * called without any messages.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.ServerManagement;
import com.syveza.swpm.management.gamemodelock.GameModeLock;
import com.syveza.swpm.registry.AttachmentSetup;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.neoforged.neoforge.common.NeoForgeMod;

public class FlySubCommands {

    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        // The node appears only for sources holding CAN_FLY.
        return Commands.literal("fly")
            .requires(src -> Keys.hasPermission(src, Perms.CAN_FLY))
            .executes(ctx -> {
                return toggleFly(ctx.getSource(), ctx.getSource().getPlayerOrException());
            });
    }

    public static int toggleFly(CommandSourceStack src, ServerPlayer player) {
        // Outside any lock, or under a lock that forbids the trigger, neither direction of the
        // toggle is allowed.
        if (!FlySubCommands.canToggleFly(player)) {
            src.sendFailure(Component.literal("You cannot do that here."));
            return 0;
        }

        // Turning off does not check permission, so a player whose permission was revoked can
        // still drop flight.
        if (FlySubCommands.isFlyOn(player)) {
            FlySubCommands.turnOffFly(player);
            SwpmLog.write(SwpmLog.actionTypes(player), SwpmLog.name(player) + " turned /fly off", player);
            src.sendSuccess(() ->
                Component.literal("You can no longer fly."),
                false
            );
        } else {
            // Permission is checked on the player here, not on the source.
            if (!Keys.hasPermission(player, Perms.CAN_FLY)) {
                src.sendFailure(Component.literal("You can't fly right now."));
                return 0;
            } else {
                // The modifier is matched by the same id that isFlyOn and turnOffFly use.
                GameModeLock.addModifierIfAbsent(player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT), GameModeLock.REGION_FLIGHT);
                SwpmLog.write(SwpmLog.actionTypes(player), SwpmLog.name(player) + " turned /fly on", player);
                src.sendSuccess(() ->
                    Component.literal("You can now fly."),
                    false
                );
            }
        }

        return 1;
    }

    public static void turnOffFly(ServerPlayer player) {
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        // Flight may also come from the mayfly ability rather than the flight attribute;
        // that has to be cleared separately.
        boolean legacyFlight = FlySubCommands.hasLegacyFlight(player);
        // Read before anything changes, so stopFlightIfLost can tell whether the player was
        // airborne when flight was taken away.
        boolean wasFlying = player.getAbilities().flying;
        flight.removeModifier(GameModeLock.REGION_FLIGHT.id());
        // Mayfly is only cleared when it counted as legacy flight, so creative or spectator flight
        // is left alone.
        if (legacyFlight) {
            player.getAbilities().mayfly = false;
            // Sends the changed abilities to the client.
            player.onUpdateAbilities();
        }
        GameModeLock.stopFlightIfLost(player, wasFlying);
    }

    public static boolean canToggleFly(ServerPlayer player) {
        ServerManagement manager = player.level().getData(AttachmentSetup.SERVER_MANAGEMENT);
        GameModeLock lock = manager.getGameModeLockManager().getLockFor(player);

        // Null means no lock covers the player.
        return lock != null && lock.allowFlightTrigger();
    }

    public static boolean isFlyOn(ServerPlayer player) {
        // Either source of flight makes this true, which sends toggleFly down the turn-off path.
        return player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT).hasModifier(GameModeLock.REGION_FLIGHT.id())
            || FlySubCommands.hasLegacyFlight(player);
    }

    // Flight granted through the mayfly ability instead of the flight attribute,
    // outside of creative and spectator mode.
    private static boolean hasLegacyFlight(ServerPlayer player) {
        // In creative or spectator mode mayfly belongs to the game mode, so it is not counted
        // here.
        return player.getAbilities().mayfly && !player.isCreative() && !player.isSpectator();
    }

}
