/*
 * Builds the "key" command for listing, assigning and revoking the keys players hold. Assign and
 * revoke require at least one edit permission from KeyEditing.EDIT_PERMS and then check each
 * target on its own through mayChange, so a selector with many players can partly succeed; the
 * command fails only when no target changed. Each change goes through the target's KEY_PERMISSIONS
 * capability, then updateKeys, a log entry and a resend of the command tree. Restricting keys, or
 * losing the right to be on duty, take the player off duty.
 */
package com.syveza.swpm.commands;

import com.syveza.swpm.item.KeyItem;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.KeyEditing;
import com.syveza.swpm.key.KeyKind;
import com.syveza.swpm.key.KeyPermissions;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perm;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.registry.CapabilitySetup;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

public class KeySubCommands {
    /**
     * Thrown after the loop when every target was refused; the reason for each refusal has already
     * been sent by mayChange.
     */
    private static final SimpleCommandExceptionType ERROR_CANNOT_EDIT_KEYS = new SimpleCommandExceptionType(
            new LiteralMessage("Couldn't change that key for any of those players.")
    );
    private static final SimpleCommandExceptionType ERROR_UNKNOWN_KEY = new SimpleCommandExceptionType(
            new LiteralMessage("Unknown key.")
    );

    /**
     * "list" on its own shows the sender's own keys, while naming a player needs CAN_LIST_KEYS. A
     * null from Keys.fromId for an unknown id is caught in the handlers and raised as
     * ERROR_UNKNOWN_KEY.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        return literal("key")
                .then(literal("list")
                        .executes(ctx -> KeySubCommands.listKeys(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                        .then(argument("player", EntityArgument.player())
                                .requires(src -> Keys.hasPermission(src, Perms.CAN_LIST_KEYS))
                                .executes(ctx -> KeySubCommands.listKeys(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                .then(literal("assign")
                        .requires(KeySubCommands::canEditKeys)
                        .then(argument("player", EntityArgument.players())
                                .then(argument("key", ResourceLocationArgument.id())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(Keys.getNames(), builder))
                                        .executes(ctx -> KeySubCommands.assignKey(ctx.getSource(), EntityArgument.getPlayers(ctx, "player"), Keys.fromId(ResourceLocationArgument.getId(ctx, "key")))))))
                .then(literal("revoke")
                        .requires(KeySubCommands::canEditKeys)
                        .then(argument("player", EntityArgument.players())
                                .then(argument("key", ResourceLocationArgument.id())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(Keys.getNames(), builder))
                                        .executes(ctx -> KeySubCommands.revokeKey(ctx.getSource(), EntityArgument.getPlayers(ctx, "player"), Keys.fromId(ResourceLocationArgument.getId(ctx, "key"))))))
                );
    }

    /**
     * Returns how many players got the key. For example, with three players selected and one
     * refused, it prints "Gave the X key to 2 of 3 players." and returns 2.
     */
    public static int assignKey(CommandSourceStack src, Collection<ServerPlayer> players, Key key) throws CommandSyntaxException {
        if (key == null) {
            throw ERROR_UNKNOWN_KEY.create();
        }
        int given = 0;
        for (ServerPlayer player : players) {
            if (!mayChange(src, player, key, "give the " + key.displayName() + " key to")) {
                continue;
            }
            String targetName = SwpmLog.name(player);
            KeyPermissions perms = player.getCapability(CapabilitySetup.KEY_PERMISSIONS);
            perms.addKey(key);
            perms.updateKeys();

            SwpmLog.write(keyLogTypes(src, key), SwpmLog.name(src) + " gave the " + key.displayName() + " key to " + targetName, src, player);

            // A restricting key takes the player off duty at once if they are on it.
            if(key.kind() == KeyKind.RESTRICTING) {
                takeOffDuty(src.getServer(), player);
            }

            // The jail key also switches off fly mode if it is on.
            if (key.equals(Keys.JAIL) && FlySubCommands.isFlyOn(player)) {
                FlySubCommands.turnOffFly(player);
            }

            // The command tree is sent again because the requires checks depend on the player's
            // keys, so commands they gained or lost are updated.
            src.getServer().getCommands().sendCommands(player);
            given++;
        }

        if (given == 0) {
            throw ERROR_CANNOT_EDIT_KEYS.create();
        }

        // Copied into a new variable because the lambda needs an effectively final value, and
        // given changes inside the loop.
        int total = given;
        src.sendSuccess(() -> Component.literal("Gave the " + key.displayName() + " key to " + total + " of " + players.size() + " players."), true);
        return total;
    }

    /**
     * Like assignKey, but it also removes matching key items from the player through
     * KeyItem.takeAll and adds their count to the log when it is above zero.
     */
    public static int revokeKey(CommandSourceStack src, Collection<ServerPlayer> players, Key key) throws CommandSyntaxException {
        if (key == null) {
            throw ERROR_UNKNOWN_KEY.create();
        }
        int removed = 0;
        for (ServerPlayer player : players) {
            if (!mayChange(src, player, key, "take the " + key.displayName() + " key from")) {
                continue;
            }
            String targetName = SwpmLog.name(player);
            KeyPermissions perms = player.getCapability(CapabilitySetup.KEY_PERMISSIONS);
            perms.removeKey(key);
            perms.updateKeys();
            int itemsTaken = KeyItem.takeAll(player, key);

            SwpmLog.write(keyLogTypes(src, key),
                    SwpmLog.name(src) + " took the " + key.displayName() + " key from " + targetName + (itemsTaken > 0 ? ", and " + itemsTaken + " of its key items" : ""), src, player);

            src.getServer().getCommands().sendCommands(player);
            // Checked after updateKeys so the result reflects the key just removed; if that key
            // was what allowed being on duty, the player is taken off duty.
            if (!Keys.hasPermission(player, Perms.CAN_BE_ON_DUTY)) {
                takeOffDuty(src.getServer(), player);
            }
            removed++;
        }
        
        if (removed == 0) {
            throw ERROR_CANNOT_EDIT_KEYS.create();
        }

        int total = removed;
        src.sendSuccess(() -> Component.literal("Took the " + key.displayName() + " key from " + total + " of " + players.size() + " players."), true);
        return total;
    }

    /**
     * Holding any one of the edit permissions is enough to see assign and revoke.
     */
    public static boolean canEditKeys(CommandSourceStack src) {
        for (Perm perm : KeyEditing.EDIT_PERMS) {
            if (Keys.hasPermission(src, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only player sources that are not the single-player operator are checked; other sources are
     * always allowed. A non-null reason from whyNot means refusal: it is logged, sent to the
     * source, and that target is skipped.
     */
    private static boolean mayChange(CommandSourceStack src, ServerPlayer target, Key key, String action) {
        if (src.getEntity() instanceof ServerPlayer editor && !Keys.isSingleplayerOp(src)) {
            String reason = KeyEditing.whyNot(editor, target, key);
            if (reason != null) {
                SwpmLog.write(SwpmLog.with(LogType.KEYS, SwpmLog.actionTypes(src)),
                        SwpmLog.name(src) + " tried to " + action + " " + SwpmLog.name(target) + ", refused: " + reason,
                        src, target);
                src.sendFailure(Component.literal(reason));
                return false;
            }
        }
        return true;
    }

    /**
     * A restricting key adds MODERATION at index 1, right after the first entry, so the list
     * returned by SwpmLog.with must allow changes.
     */
    private static List<LogType> keyLogTypes(CommandSourceStack src, Key key) {
        List<LogType> types = SwpmLog.with(LogType.KEYS, SwpmLog.actionTypes(src));
        if (key.kind() == KeyKind.RESTRICTING) {
            types.add(1, LogType.MODERATION);
        }
        return types;
    }

    /**
     * Checks isOnDuty first, so a player who is not on duty is left alone.
     */
    private static void takeOffDuty(MinecraftServer server, ServerPlayer player) {
        OnDutyManager onDuty = OnDutyManager.of(server);
        if (onDuty.isOnDuty(player)) {
            onDuty.takeOffDuty(player);
        }
    }

    /**
     * Reads a copy of the keys from the KEY_HOLDER attachment and returns how many there are, so a
     * player with no keys returns 0.
     */
    public static int listKeys(CommandSourceStack src, ServerPlayer player) {
        List<Key> keys = player.getData(AttachmentSetup.KEY_HOLDER).copyKeys();

        // Looking at another player's keys is logged
        if (src.getEntity() != player) {
            // Compares by reference, so a source with no entity, such as the console, is also
            // logged.
            SwpmLog.write(SwpmLog.actionTypes(src), SwpmLog.name(src) + " looked at the keys of " + SwpmLog.name(player), src, player);
        }

        String name = player.getGameProfile().getName();
        String text = keys.isEmpty()
                ? name + " has no keys."
                : name + " has these keys: " + keys.stream().map(Key::displayName).collect(Collectors.joining(", "));

        src.sendSuccess(() -> Component.literal(text), false);
        return keys.size();
    }
}
