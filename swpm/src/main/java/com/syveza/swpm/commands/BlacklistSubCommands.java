/*
 * Builds the blacklist branch of the swpm command, with list, add and remove children, and reports
 * each result back to the command source. The branch is visible to holders of either the view or
 * the edit permission, while add and remove also need the edit permission. Item arguments are
 * parsed into registry keys and passed to the public ResourceLocation overloads, which leave the
 * stored change to BlacklistManager. Listing reads the configured id list and builds one chat
 * message, where editors get a clickable remove link per entry.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.management.blacklist.BlacklistManager;
import com.syveza.swpm.utilities.MessageBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class BlacklistSubCommands {

    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        return Commands.literal("blacklist")
            .requires(src -> Keys.hasPermission(src, Perms.CAN_VIEW_BLACKLIST) || Keys.hasPermission(src, Perms.CAN_BLACKLIST))
            .then(Commands.literal("list")
                .executes(ctx -> listBlacklistedItems(ctx.getSource(), ctx.getSource().getPlayerOrException()))
            )
            .then(Commands.literal("add")
                .requires(src -> Keys.hasPermission(src, Perms.CAN_BLACKLIST))
                .then(Commands.argument("itemId", ItemArgument.item(context))
                    .executes(ctx -> addBlacklistedItem(ctx.getSource(), ctx.getSource().getPlayerOrException(), ItemArgument.getItem(ctx, "itemId")))
                )
            )
            .then(Commands.literal("remove")
                .requires(src -> Keys.hasPermission(src, Perms.CAN_BLACKLIST))
                .then(Commands.argument("itemId", ItemArgument.item(context))
                    .executes(ctx -> removeBlacklistedItem(ctx.getSource(), ctx.getSource().getPlayerOrException(), ItemArgument.getItem(ctx, "itemId")))
                )
            );
    }

    private static int listBlacklistedItems(CommandSourceStack src, ServerPlayer player) {
        // Checked once before the loop, so every entry gets the same link decision.
        boolean canEdit = Keys.hasPermission(src, Perms.CAN_BLACKLIST);

        MessageBuilder builder = new MessageBuilder().text("Blacklisted items:\n");
        for (String id : ServerConfigs.blacklistItemIds.get()) {
            builder.text("- ").text(id);
            if (canEdit) {
                // Clicking runs the normal remove command with the stored id, so that path goes
                // through its own permission check again.
                builder.text(" [X]").red()
                    .onClick(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/swpm blacklist remove " + id))
                    .onHover(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to remove " + id + " from the blacklist.")));
            }
            builder.text("\n");
        }
        builder.send(player);
        // The entry count is the command result: three configured ids give 3, and an empty list
        // sends only the header and gives 0.
        return ServerConfigs.blacklistItemIds.get().size();
    }

    private static int addBlacklistedItem(CommandSourceStack src, ServerPlayer player, ItemInput item) {
        // Converts the parsed item into its registry key, for example minecraft:dirt, so both
        // routes share one code path.
        return addBlacklistedItem(src, player, BuiltInRegistries.ITEM.getKey(item.getItem()));
    }

    /**
     * A false result from BlacklistManager.add is reported as a duplicate and returns 0; success
     * returns 1, as Brigadier expects.
     */
    public static int addBlacklistedItem(CommandSourceStack src, ServerPlayer player, ResourceLocation itemId) {
        if (!BlacklistManager.add(itemId, player)) {
            src.sendFailure(Component.literal(itemId + " is already on the blacklist."));
            return 0;
        }
        // The false flag keeps the confirmation private to the sender instead of broadcasting it
        // to operators.
        src.sendSuccess(() -> Component.literal("Added " + itemId + " to the blacklist."), false);
        return 1;
    }

    private static int removeBlacklistedItem(CommandSourceStack src, ServerPlayer player, ItemInput item) {
        return removeBlacklistedItem(src, player, BuiltInRegistries.ITEM.getKey(item.getItem()));
    }

    public static int removeBlacklistedItem(CommandSourceStack src, ServerPlayer player, ResourceLocation itemId) {
        // A false result from remove is treated as the id not being listed.
        if (!BlacklistManager.remove(itemId, player)) {
            src.sendFailure(Component.literal(itemId + " isn't on the blacklist."));
            return 0;
        }
        src.sendSuccess(() -> Component.literal("Removed " + itemId + " from the blacklist."), false);
        return 1;
    }

}
