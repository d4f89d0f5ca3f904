/*
 * Builds the "gamemode" command tree, which needs the CAN_GAMEMODE permission, for setting,
 * listing, renaming and removing gamemode locks. Every handler reaches the lock manager through
 * locks(player), which reads the server-management attachment of the executing player's current
 * level, so each lock belongs to the dimension that player stands in. Handlers that change locks
 * then call syncData on that attachment, write a LOCKS log entry through logLock, and report back.
 * Set commands build a GameModeLock from the gamemode checked by getGameMode, a Region (the
 * dimension, or a block box), the raw text of the players selector and a flight-trigger flag.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.common.Region;
import com.syveza.swpm.management.gamemodelock.GameModeLock;
import com.syveza.swpm.management.gamemodelock.GameModeLockManager;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.utilities.CommandUtils;
import com.syveza.swpm.utilities.MessageBuilder;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

public class GameModeSubCommands {
    /**
     * Thrown by getGameMode; the message repeats the name exactly as typed, before it is
     * lowercased.
     */
    private static final DynamicCommandExceptionType ERROR_UNKNOWN_GAMEMODE = new DynamicCommandExceptionType(name -> Component.literal("Unknown gamemode '" + name + "'"));

    /**
     * The gamemode is a free word that only suggests GameType names, so a bad name parses fine and
     * fails only when the command runs. The players argument is parsed as a selector, but the
     * handlers store its raw text instead of the resolved players. Leaving out allowFlightTrigger
     * passes false. "remove" with no argument drops the area locks around the player, and "remove
     * dimension" clears the dimension lock.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        return literal("gamemode")
                .requires(src -> Keys.hasPermission(src, Perms.CAN_GAMEMODE))
                .then(literal("set")
                        .then(argument("gamemode", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(Arrays.stream(GameType.values()).map(GameType::getName), builder))
                                .then(argument("players", EntityArgument.players())
                                        .then(literal("dimension")
                                                .executes(ctx -> GameModeSubCommands.setDimensionLock(ctx.getSource(), ctx.getSource().getPlayerOrException(), getGameMode(ctx), CommandUtils.getRawArgument(ctx, "players"), false))
                                                .then(argument("allowFlightTrigger", BoolArgumentType.bool())
                                                        .executes(ctx -> GameModeSubCommands.setDimensionLock(ctx.getSource(), ctx.getSource().getPlayerOrException(), getGameMode(ctx), CommandUtils.getRawArgument(ctx, "players"), BoolArgumentType.getBool(ctx, "allowFlightTrigger")))))
                                        .then(areaLock("area"))
                                        .then(areaLock("region")))))
                .then(literal("list")
                        .executes(ctx -> GameModeSubCommands.listLocks(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                        .then(argument("areaId", StringArgumentType.string())
                                .suggests(GameModeSubCommands::suggestAreaLocks)
                                .executes(ctx -> GameModeSubCommands.listAreaLock(ctx.getSource(), ctx.getSource().getPlayerOrException(), StringArgumentType.getString(ctx, "areaId")))))
                .then(literal("rename")
                        .then(argument("fromId", StringArgumentType.string())
                                .suggests(GameModeSubCommands::suggestAreaLocks)
                                .then(argument("toId", StringArgumentType.string())
                                        .executes(ctx -> GameModeSubCommands.renameAreaLock(ctx.getSource(), ctx.getSource().getPlayerOrException(),
                                                StringArgumentType.getString(ctx, "fromId"), StringArgumentType.getString(ctx, "toId"))))))
                .then(literal("remove")
                        .executes(ctx -> GameModeSubCommands.removeAreaLocksHere(ctx.getSource().getPlayerOrException()))
                        .then(argument("areaId", StringArgumentType.string())
                                .suggests(GameModeSubCommands::suggestAreaLocks)
                                .executes(ctx -> GameModeSubCommands.removeAreaLock(ctx.getSource().getPlayerOrException(), StringArgumentType.getString(ctx, "areaId"))))
                        .then(literal("dimension")
                                .executes(ctx -> GameModeSubCommands.removeDimensionLock(ctx.getSource().getPlayerOrException()))));
    }

    /**
     * Builds the same subtree for both "area" and "region", so the two words do the same thing.
     * Its executors read "gamemode" and "players" from the enclosing "set <gamemode> <players>"
     * path, so it only works when attached below those arguments.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> areaLock(String literal) {
        return literal(literal)
                .then(argument("areaId", StringArgumentType.string())
                        .then(argument("from", BlockPosArgument.blockPos())
                                .then(argument("to", BlockPosArgument.blockPos())
                                        .executes(ctx -> GameModeSubCommands.addAreaLock(ctx.getSource(), ctx.getSource().getPlayerOrException(), StringArgumentType.getString(ctx, "areaId"), getGameMode(ctx), CommandUtils.getRawArgument(ctx, "players"), BlockPosArgument.getBlockPos(ctx, "from"), BlockPosArgument.getBlockPos(ctx, "to"), false))
                                        .then(argument("allowFlightTrigger", BoolArgumentType.bool())
                                                .executes(ctx -> GameModeSubCommands.addAreaLock(ctx.getSource(), ctx.getSource().getPlayerOrException(), StringArgumentType.getString(ctx, "areaId"), getGameMode(ctx), CommandUtils.getRawArgument(ctx, "players"), BlockPosArgument.getBlockPos(ctx, "from"), BlockPosArgument.getBlockPos(ctx, "to"), BoolArgumentType.getBool(ctx, "allowFlightTrigger")))))));
    }

    /**
     * renameLock returns false both when fromId is missing and when toId is already used, so one
     * message covers both cases. On failure nothing is synced or logged and the command returns 0.
     */
    private static int renameAreaLock(CommandSourceStack src, ServerPlayer player, String fromId, String toId) {
        if (!locks(player).renameLock(fromId, toId)) {
            src.sendFailure(Component.literal("Couldn't rename '" + fromId + "': it doesn't exist, or '" + toId + "' is already taken."));
            return 0;
        }

        // Sync only after the manager has changed, so the attachment's new state is sent out.
        player.level().syncData(AttachmentSetup.SERVER_MANAGEMENT);
        logLock(player, "renamed area lock '" + fromId + "' to '" + toId + "'", "");
        src.sendSuccess(() -> Component.literal("Renamed area lock '" + fromId + "' to '" + toId + "'."), true);
        return 1;
    }

    /**
     * The boolean Region constructor is used for the dimension-wide lock, unlike the box Region
     * built in addAreaLock. The lock is stored on the level the player is in, which is why the
     * message names that dimension.
     */
    private static int setDimensionLock(CommandSourceStack src, ServerPlayer player, GameType gameType, String entitySelector, boolean allowFlightTrigger) {
        GameModeLock lock = new GameModeLock(gameType, new Region(true), entitySelector, allowFlightTrigger);
        locks(player).setDimensionLock(lock);

        player.level().syncData(AttachmentSetup.SERVER_MANAGEMENT);
        logLock(player, "set the dimension gamemode lock", lock.describe());
        src.sendSuccess(() -> Component.literal("Locked " + player.level().dimension().location() + " to " + gameType.getName() + "."), true);
        return 1;
    }

    /**
     * Lowercasing with Locale.ROOT lets "Creative" or "CREATIVE" match "creative" whatever the
     * server locale is. Passing null as the default makes byName return null for an unknown name
     * instead of a fallback mode, and the check below turns that into a command error.
     */
    private static GameType getGameMode(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "gamemode");
        GameType gameType = GameType.byName(name.toLowerCase(Locale.ROOT), null);
        if (gameType == null) throw ERROR_UNKNOWN_GAMEMODE.create(name);
        return gameType;
    }

    /**
     * The corners can be given in any order, and encapsulatingFullBlocks covers both corner blocks
     * in full. For example, from (0,64,0) to (2,60,5) gives a box from (0,60,0) to (3,65,6).
     */
    private static int addAreaLock(CommandSourceStack src, ServerPlayer player, String id, GameType gameType, String entitySelector, BlockPos from, BlockPos to, boolean allowFlightTrigger) {
        GameModeLock lock = new GameModeLock(gameType, new Region(AABB.encapsulatingFullBlocks(from, to)), entitySelector, allowFlightTrigger);
        locks(player).addAreaLock(id, lock);

        player.level().syncData(AttachmentSetup.SERVER_MANAGEMENT);
        logLock(player, "added area lock '" + id + "'", lock.describe());
        src.sendSuccess(() -> Component.literal("Added area lock '" + id + "'."), true);
        return 1;
    }

    /**
     * The list is built from the player and the path of the dimension id, for example "overworld"
     * for minecraft:overworld. It is sent with broadcast off because nothing changes.
     */
    private static int listLocks(CommandSourceStack src, ServerPlayer player) {
        src.sendSuccess(() -> locks(player).getListComponent(player, player.level().dimension().location().getPath()), false);
        return 1;
    }

    /**
     * A null component means no area lock has that id; the command then fails and returns 0.
     */
    private static int listAreaLock(CommandSourceStack src, ServerPlayer player, String id) {
        Component lock = locks(player).getAreaLockComponent(id);
        if (lock == null) {
            src.sendFailure(Component.literal("Area lock '" + id + "' does not exist."));
            return 0;
        }

        src.sendSuccess(() -> lock, false);
        return 1;
    }

    /**
     * Removes every area lock the manager matches against the player's bounding box and writes one
     * log entry for each. The count is returned, so removing two locks returns 2 and prints
     * "Removed 2 area locks." When nothing is removed, the command skips the sync and returns 0.
     */
    private static int removeAreaLocksHere(ServerPlayer player) {
        List<GameModeLock> removed = locks(player).removeAreaLocks(player.getBoundingBox());
        if (removed.isEmpty()) {
            new MessageBuilder().text("There are no area locks where you stand.").red().send(player);
            return 0;
        }

        player.level().syncData(AttachmentSetup.SERVER_MANAGEMENT);
        for (GameModeLock lock : removed) {
            logLock(player, "removed the area lock where they stood", lock.describe());
        }

        new MessageBuilder().text("Removed " + removed.size() + (removed.size() == 1 ? " area lock." : " area locks.")).green().send(player);
        return removed.size();
    }

    /**
     * removeAreaLock returns the removed lock, or null if the id is unknown. The removed lock is
     * then used for the log details.
     */
    private static int removeAreaLock(ServerPlayer player, String id) {
        GameModeLock lock = locks(player).removeAreaLock(id);
        if (lock == null) {
            new MessageBuilder().text("Area lock '" + id + "' does not exist.").red().send(player);
            return 0;
        }

        player.level().syncData(AttachmentSetup.SERVER_MANAGEMENT);
        logLock(player, "removed area lock '" + id + "'", lock.describe());
        new MessageBuilder().text("Removed area lock '" + id + "'.").green().send(player);
        return 1;
    }

    /**
     * The old lock is read before it is cleared so its description can still be logged. If there
     * is none, the command fails without syncing.
     */
    private static int removeDimensionLock(ServerPlayer player) {
        GameModeLockManager locks = locks(player);
        Optional<GameModeLock> old = locks.getDimensionLock();
        if (old.isEmpty()) {
            new MessageBuilder().text(player.level().dimension().location() + " has no dimension gamemode lock.").red().send(player);
            return 0;
        }

        locks.setDimensionLock(Optional.empty());

        player.level().syncData(AttachmentSetup.SERVER_MANAGEMENT);
        logLock(player, "removed the dimension gamemode lock", old.get().describe());
        new MessageBuilder().text("Removed the gamemode lock of " + player.level().dimension().location() + ".").green().send(player);
        return 1;
    }

    /**
     * Reads the attachment again on every call from the level the player is in now. All handlers
     * therefore share per-dimension state instead of holding a reference.
     */
    private static GameModeLockManager locks(ServerPlayer player) {
        return player.level().getData(AttachmentSetup.SERVER_MANAGEMENT).getGameModeLockManager();
    }

    /**
     * Empty details leave out the ": details" suffix. For example, a rename logs "<name> renamed
     * area lock 'a' to 'b' in minecraft:overworld".
     */
    private static void logLock(ServerPlayer player, String action, String details) {
        SwpmLog.write(SwpmLog.with(LogType.LOCKS, SwpmLog.actionTypes(player)),
                SwpmLog.name(player) + " " + action + " in " + player.level().dimension().location() + (details.isEmpty() ? "" : ": " + details), player);
    }

    /**
     * Reads the manager from the source's level and asks it for the ids relevant to the source
     * entity. It skips an id that matches the typed text exactly, so an id that is already
     * complete is not offered again.
     */
    private static CompletableFuture<Suggestions> suggestAreaLocks(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        GameModeLockManager locks = ctx.getSource().getLevel().getData(AttachmentSetup.SERVER_MANAGEMENT).getGameModeLockManager();
        List<Suggestion> suggestions = new ArrayList<>();

        List<String> ids = locks.getLockIds(ctx.getSource().getEntity());
        for (String id : ids) {
            if (id.equals(builder.getRemaining())) {
                continue;
            }
            // Each suggestion covers from the start of the argument to the end of the input, so
            // picking one replaces the whole partly typed word.
            suggestions.add(new Suggestion(StringRange.between(builder.getStart(), builder.getInput().length()), id));
        }

        // The suggestions are passed to createSuggestions together with the manager's byDistanceTo
        // result for the source entity.
        return CompletableFuture.completedFuture(CommandUtils.createSuggestions(builder.getInput(), suggestions, locks.byDistanceTo(ctx.getSource().getEntity())));
    }
}
