/*
 * Builds the root swpm literal. A bare swpm opens the panel for the executing player, wiki sends a
 * clickable link, and each SubCommands builder is attached as a child, all sharing the same build
 * context. The root has no requires of its own, so permission checks sit inside the child
 * builders.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.panel.PanelService;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;

public class CommandSetup {

    public static LiteralArgumentBuilder<CommandSourceStack> register(CommandBuildContext context) {
        // /swpm                     opens the panel
        // /swpm <subcommand>        runs a text command
        // /swpm wiki                sends the wiki link
        return Commands.literal("swpm")
            .executes(ctx -> {
                // Only a player can open the panel; getPlayerOrException throws for console and
                // other non-player sources.
                PanelService.open(ctx.getSource().getPlayerOrException());
                return 1;
            })
            .then(Commands.literal("wiki")
                .executes(ctx -> {
                    // The method reference is a supplier, so the link component is only built when
                    // the message is actually sent, and false keeps it from being broadcast.
                    ctx.getSource().sendSuccess(CommandSetup::wikiLink, false);
                    return 1;
                })
            )
            .then(GameModeSubCommands.build(context))
            .then(BlacklistSubCommands.build(context))
            .then(KeySubCommands.build(context))
            .then(OnDutySubCommands.build(context))
            .then(VanishSubCommands.build(context))
            .then(ReportSubCommands.build(context))
            .then(FlySubCommands.build(context))
            .then(ThruSubCommands.build(context))
            .then(BorderSubCommands.build(context));
    }

    private static Component wikiLink() {
        // The visible text and the click target are the same address, styled aqua and underlined
        // so it reads as a link.
        return Component.literal("SWPM wiki: ")
            .append(Component.literal("https://wiki.example/books/swpm")
                .withStyle(style -> style
                    .withColor(ChatFormatting.AQUA)
                    .withUnderlined(true)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://wiki.example/books/swpm"))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Open the SWPM wiki in your browser")))));
    }

}
