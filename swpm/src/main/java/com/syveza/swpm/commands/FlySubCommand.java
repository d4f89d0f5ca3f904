/*
 * Builds a "fly" subcommand that flips a player's flight flag, but only while the player stands in
 * a region lock that allows the flight trigger. The lock lookup goes through the level's
 * server-management capability. If the capability is absent or no lock covers the player's
 * position, the command refuses. It returns 1 on a toggle and 0 on a refusal or a non-player
 * source.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.capabilities.management.CapabilityServerManagement;
import com.syveza.swpm.management.gamemodelock.GameModeLock;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class FlySubCommand {
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.m_82127_("fly")
                .executes(ctx -> {
                    Entity sourceEntity = ctx.getSource().m_81373_();
                    if (sourceEntity instanceof ServerPlayer player) {
                        // Flight is only allowed inside a region lock that permits the flight trigger
                        boolean preventFlightTrigger = player.m_183503_().getCapability(CapabilityServerManagement.SERVER_MANAGEMENT_CAPABILITY).map(manager -> {
                            GameModeLock lock = manager.getGameModeLockManager().getRegionLockAt(player.m_20182_());
                            // A null lock, meaning no region covers this position, falls through
                            // to true and blocks flight, the same as when the capability is
                            // missing.
                            if (lock != null && lock.allowFlightTrigger()) {
                                return false;
                            }
                            return true;
                        }).orElse(true);

                        if (preventFlightTrigger) {
                            ctx.getSource().m_81352_(new TextComponent("You cannot do that here."));
                            return 0;
                        }

                        // The flag is inverted in place, so running the command twice restores the
                        // starting state.
                        player.m_150110_().f_35936_ = !player.m_150110_().f_35936_;
                        if (player.m_150110_().f_35936_) {
                            ctx.getSource().m_81354_(new TextComponent("You can now fly."), false);
                        } else {
                            // Only the disabling path clears this second flag. Enabling leaves it
                            // as it was.
                            player.m_150110_().f_35935_ = false;
                            ctx.getSource().m_81354_(new TextComponent("You can no longer fly."), false);
                        }
                        // This runs after either branch, once for each successful toggle.
                        player.m_6885_();
                        return 1;
                    }
                    // This is reached when the source entity is null or is any entity other than a
                    // ServerPlayer.
                    ctx.getSource().m_81352_(new TextComponent("You are not a player :O"));
                    return 0;
                });
    }
}
