// Stand-in for the game's Commands: the server's dispatcher; running a command posts NeoForge's CommandEvent.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Commands {
    private static final Logger LOGGER = LogManager.getLogger();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The game's whisper commands (msg, tell, w), then RegisterCommandsEvent so mods add their commands to this dispatcher. */
    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Only the whisper commands are registered here, and selection is ignored; the game
        // registers its full command set, filtered by selection.
        for (String name : new String[] {"msg", "tell", "w"})
            dispatcher.register(literal(name).then(argument("targets", EntityArgument.players()).then(argument("message", StringArgumentType.greedyString()).executes(c -> {
                String text = StringArgumentType.getString(c, "message");
                for (ServerPlayer p : EntityArgument.getPlayers(c, "targets")) {
                    c.getSource().sendSystemMessage(Component.literal("You whisper to ").append(p.getDisplayName()).append(": " + text).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                    p.sendSystemMessage(c.getSource().getDisplayName().copy().append(" whispers to you: " + text).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                }
                return EntityArgument.getPlayers(c, "targets").size();
            }))));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, context));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a command typed with or without its leading slash; returns its result, 0 when it failed. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        return performCommand(dispatcher.parse(input, source), input);
    }

    /**
     * Posts CommandEvent (a listener may cancel it, with an exception to report, or swap the parse), then
     * executes. Syntax errors go to the source as a failure plus a "...text<--[HERE]" line.
     */
    public int performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            CommandEvent event = new CommandEvent(parse);
            NeoForge.EVENT_BUS.post(event);
            if (event.isCanceled()) {
                if (event.getException() != null) throw event.getException();
                return 0;
            }
            return dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException e) {
            source.sendFailure(ComponentUtils.fromMessage(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                source.sendFailure(Component.literal((cursor > 10 ? "..." : "") + e.getInput().substring(Math.max(0, cursor - 10))
                        + "<--[HERE]"));
            }
        } catch (Throwable e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
            LOGGER.error("Command exception: /{}", command, e);
        }
        return 0;
    }

    /** The stand-in has no client-side command tree to send; requires() is checked again whenever a command is parsed. */
    public void sendCommands(ServerPlayer player) {
    }

    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
