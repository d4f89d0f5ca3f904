/*
 * Builds the key command tree with list, assign and revoke branches, and carries out each branch
 * in a static method that takes the command source, a target player and, for changes, a key
 * resolved from the id argument. Each method first fetches the target's key-holder capability and
 * throws a command exception if it is absent. Assign and revoke then check the sender's standing
 * when the sender is a player and call addKey or removeKey. They return 1 with a success message,
 * or 0 with a failure message. Revoking a key can also take the target off duty through the server
 * management capability.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.capabilities.keyholder.CapabilityKeyHolder;
import com.syveza.swpm.capabilities.keyholder.IKeyHolder;
import com.syveza.swpm.capabilities.management.CapabilityServerManagement;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class KeySubCommands {

    /**
     * Thrown for targets without the key-holder capability; the player object is concatenated into
     * the text, so its string form appears in the message.
     */
    private static final DynamicCommandExceptionType NOT_KEY_HOLDER = new DynamicCommandExceptionType((player) -> new LiteralMessage(player + " is not a key holder."));

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        // The bare list form shows the sender's own keys and needs no permission. The player
        // argument under list needs CAN_LIST_KEYS. Assign and revoke put CAN_MODIFY_KEYS on their
        // literals, so their whole branch is unavailable without it. Key ids are suggested from
        // Keys.getNames(), but any resource id is accepted and passed to Keys.fromId.
        return Commands.m_82127_("key")
                .then(Commands.m_82127_("list")
                        .executes(ctx -> listKeys(ctx.getSource(), ctx.getSource().m_81375_()))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .requires(src -> Keys.hasPermission(src, Perms.CAN_LIST_KEYS))
                                .executes(ctx -> listKeys(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"))))
                )
                .then(Commands.m_82127_("assign")
                        .requires(src -> Keys.hasPermission(src, Perms.CAN_MODIFY_KEYS))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("key", ResourceLocationArgument.m_106984_())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(Keys.getNames(), builder))
                                        .executes(ctx -> assignKey(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), Keys.fromId(ResourceLocationArgument.m_107011_(ctx, "key"))))
                                )
                        )
                )
                .then(Commands.m_82127_("revoke")
                        .requires(src -> Keys.hasPermission(src, Perms.CAN_MODIFY_KEYS))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("key", ResourceLocationArgument.m_106984_())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(Keys.getNames(), builder))
                                        .executes(ctx -> revokeKey(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), Keys.fromId(ResourceLocationArgument.m_107011_(ctx, "key"))))
                                )
                        )
                );
    }

    /**
     * Adds key to the target's holder. Sources that are not players skip the rank check. A player
     * sender must pass canModifyOther(key) on their own holder, and a sender with no key-holder
     * capability maps to false and is refused. Assigning a key the target already holds returns 0
     * with a message rather than throwing.
     */
    public static int assignKey(CommandSourceStack src, ServerPlayer player, Key key) throws CommandSyntaxException {
        IKeyHolder holder = player.getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).orElseThrow(() -> NOT_KEY_HOLDER.create(player));

        if (src.m_81373_() instanceof Player srcPlayer) {
            if (src.m_81377_().m_129792_() && src.m_6761_(4)) {
                // Permission level 4 on this server skips the key level check.
            } else {
                boolean canModifyKey = srcPlayer.getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).map(capability -> capability.canModifyOther(key)).orElse(false);
                if (!canModifyKey) {
                    src.m_81352_(new TextComponent("You cannot assign keys above you."));
                    return 0;
                }
            }
        }

        // addKey returning false means nothing changed, so the follow-up call on the server below
        // runs only after a real change.
        if (holder.addKey(key)) {
            src.m_81377_().m_129892_().m_82095_(player);
            src.m_81354_(new TextComponent("Successfully added key to " + player.m_5446_().getString()), true);
            return 1;
        } else {
            src.m_81352_(new TextComponent(player.m_5446_().getString() + " already has this key."));
            return 0;
        }
    }

    /**
     * Removes key from the target. The rank check compares holder levels, and the sender must be
     * strictly higher. For example, level 3 may revoke from level 2 but not from another level 3.
     * Non-player sources and players revoking their own keys skip the check. Unlike assign, no
     * permission-level shortcut applies here.
     */
    public static int revokeKey(CommandSourceStack src, ServerPlayer player, Key key) throws CommandSyntaxException {
        IKeyHolder holder = player.getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).orElseThrow(() -> NOT_KEY_HOLDER.create(player));

        if (src.m_81373_() instanceof Player srcPlayer && srcPlayer != player) {
            // A sender without the key-holder capability maps to false and is refused.
            boolean canModifyKey = srcPlayer.getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).map(capability -> capability.getLevel() > holder.getLevel()).orElse(false);
            if (!canModifyKey) {
                src.m_81352_(new TextComponent("You cannot revoke keys of players above you."));
                return 0;
            }
        }

        if (holder.removeKey(key)) {
            src.m_81377_().m_129892_().m_82095_(player);
            // The target's remaining keys are checked again after removal. If they no longer grant
            // CAN_BE_ON_DUTY and the player is on duty, takeOffDuty runs, which also broadcasts
            // the off-duty message. If the server management capability is absent, nothing
            // happens.
            if (!Keys.hasPermission(player, Perms.CAN_BE_ON_DUTY)) {
                src.m_81377_().m_129783_().getCapability(CapabilityServerManagement.SERVER_MANAGEMENT_CAPABILITY).ifPresent(capability -> {
                    if (capability.getOnDutyManager().isOnDuty(player)) {
                        capability.getOnDutyManager().takeOffDuty(player);
                    }

                });
            }
            src.m_81354_(new TextComponent("Successfully revoked key from " + player.m_5446_().getString()), true);
            return 1;
        } else {
            src.m_81352_(new TextComponent(player.m_5446_().getString() + " does not have this key."));
            return 0;
        }
    }

    /**
     * Prints the string form of getKeys() and returns 1 whenever the holder exists, even if it
     * holds no keys.
     */
    public static int listKeys(CommandSourceStack src, ServerPlayer player) throws CommandSyntaxException {
        IKeyHolder holder = player.getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).orElseThrow(() -> NOT_KEY_HOLDER.create(player));
        src.m_81354_(new TextComponent(player.m_5446_().getString() + " has the following keys: " + holder.getKeys()), false);
        return 1;
    }
}
