/*
 * Server-side listeners enforce moderation rules. Jailed players' chat is sent only to holders of
 * the jail permission, and their messaging commands are refused. On-duty players get bold, colored
 * names and chat, while blacklisted entities are kept out of levels and blacklisted items are
 * confiscated every ten ticks or when tossed. Other listeners hand work to the management classes:
 * each level's management attachment ticks, KeyBlocks ticks every player and scans loaded chunks,
 * and KeyBlockList runs every server tick and writes at start and stop. Both command listeners
 * share commandRoot, so they check the same normalized command name.
 */
package com.syveza.swpm.eventhandlers;

import com.syveza.swpm.block.KeyBlock;
import com.syveza.swpm.commands.CommandSetup;
import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.key.KeyPermissions;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.blacklist.BlacklistManager;
import com.syveza.swpm.management.duty.OnDutyManager;
import com.syveza.swpm.management.gamemodelock.GameModeLock;
import com.syveza.swpm.management.keyblock.KeyBlockList;
import com.syveza.swpm.management.keyblock.KeyBlocks;
import com.syveza.swpm.management.report.ReportManager;
import com.syveza.swpm.management.worldborder.AreaBorders;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.registry.CapabilitySetup;
import com.syveza.swpm.registry.ItemSetup;
import com.syveza.swpm.utilities.MessageBuilder;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.items.ComponentItemHandler;

@EventBusSubscriber(modid = "swpm")
public class CommonEventHandler {
    private static final SimpleCommandExceptionType ERROR_AREA_LOCKED_FLIGHT = new SimpleCommandExceptionType(Component.literal("Flying isn't allowed in this area."));
    private static final SimpleCommandExceptionType ERROR_JAILED_MESSAGE = new SimpleCommandExceptionType(Component.literal("You can't send messages from jail. Use normal chat to talk to staff."));
    /**
     * Entries are compared against commandRoot's output, so they are lowercase with no slash; a
     * minecraft:tell command matches after its prefix is stripped, but a command in any other
     * namespace does not.
     */
    private static final Set<String> MESSAGE_COMMANDS = Set.of("msg", "tell", "w", "whisper", "teammsg", "tm", "me", "say");

    /** A message typed by a jailed player only reaches the player and the staff who can jail. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void keepJailedChatToStaff(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (!KeyBlocks.isJailed(player))
            return;

        // Cancelling stops the normal broadcast; the line is rebuilt in the vanilla chat.type.text
        // format, so it reads like ordinary chat with a gray [Jail] prefix.
        event.setCanceled(true);
        Component line = Component.literal("[Jail] ").withStyle(ChatFormatting.GRAY)
                .append(Component.translatable("chat.type.text", player.getDisplayName(), event.getMessage()));
        // The sender gets the line first, and the loop skips them, so a jailed player who also
        // holds the jail permission still receives it only once.
        player.sendSystemMessage(line);
        for (ServerPlayer other : player.server.getPlayerList().getPlayers()) {
            if (other != player && canHearJail(other))
                other.sendSystemMessage(line);
        }
    }

    /**
     * Decides who receives rerouted jail chat: true when Keys.hasPermission grants Perms.CAN_JAIL.
     */
    public static boolean canHearJail(ServerPlayer player) {
        return Keys.hasPermission(player, Perms.CAN_JAIL);
    }

    /** Messaging commands are refused for jailed players; their normal chat goes to staff instead. */
    @SubscribeEvent
    public static void blockJailedMessageCommands(CommandEvent event) {
        // Console and command-block sources have no ServerPlayer entity, so their commands pass
        // through untouched.
        CommandSourceStack src = event.getParseResults().getContext().getSource();
        String root = commandRoot(event);
        if (src.getEntity() instanceof ServerPlayer player && MESSAGE_COMMANDS.contains(root) && KeyBlocks.isJailed(player)) {
            event.setCanceled(true);
            event.setException(ERROR_JAILED_MESSAGE.create());
            // The log keeps the full typed command with one leading slash removed, so "/tell Bob
            // hi" is logged as "refused: /tell Bob hi" with no doubled slash.
            SwpmLog.write(LogType.MODERATION, SwpmLog.name(player) + " tried to use /" + root + " from jail, refused: /"
                    + event.getParseResults().getReader().getString().replaceFirst("^/", ""), player);
        }
    }

    /** The first word of the command, without the {@code /}, lowercased, and with a {@code minecraft:} prefix stripped off. */
    private static String commandRoot(CommandEvent event) {
        // Worked example: "/Minecraft:Tell Bob hi" loses its slash, splits to "Minecraft:Tell",
        // lowercases to "minecraft:tell", then is stripped to "tell"; an empty command gives the
        // root "".
        String command = event.getParseResults().getReader().getString();
        String root = (command.startsWith("/") ? command.substring(1) : command)
                .split(" ", 2)[0].toLowerCase(Locale.ROOT);
        return root.startsWith("minecraft:") ? root.substring("minecraft:".length()) : root;
    }

    @SubscribeEvent
    public static void blockBlacklistedEntities(EntityJoinLevelEvent event) {
        // The registry key's string form, such as minecraft:zombie, is matched exactly against the
        // configured id list, and a match cancels the join.
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType());
        if (ServerConfigs.blacklistEntityIds.get().contains(entityId.toString()))
            event.setCanceled(true);
    }

    /** On-duty players chat in their name color, if they have one. */
    @SubscribeEvent
    public static void colorOnDutyChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        // The duty manager is looked up from the player's server on each chat event.
        if (!OnDutyManager.of(player.server).isOnDuty(player)) return;

        // The color comes from the player's KEY_PERMISSIONS capability, which registerCapabilities
        // attaches to every player; null means no color, and the message is left unchanged.
        TextColor color = player.getCapability(CapabilitySetup.KEY_PERMISSIONS).getNameColor();
        if (color != null)
            event.setMessage(event.getMessage().copy().withStyle(Style.EMPTY.withColor(color)));
    }

    /** On-duty players get a bold name, in their name color if they have one. */
    @SubscribeEvent
    public static void styleOnDutyName(PlayerEvent.NameFormat event) {
        if (event.getEntity() instanceof ServerPlayer player && OnDutyManager.of(player.server).isOnDuty(player))
            event.setDisplayname(event.getDisplayname().copy().withStyle(onDutyNameStyle(player)));
    }

    /** Same thing happens for the tab list. */
    @SubscribeEvent
    public static void styleOnDutyTabListName(PlayerEvent.TabListNameFormat event) {
        // Styles player.getDisplayName() instead of the event's current tab name, so the tab list
        // shows the display name in the duty style.
        if (event.getEntity() instanceof ServerPlayer player && OnDutyManager.of(player.server).isOnDuty(player))
            event.setDisplayName(player.getDisplayName().copy().withStyle(onDutyNameStyle(player)));
    }

    /**
     * Bold is always set, and color is added only when the capability holds one; name, tab list
     * and chat styling all read the same capability.
     */
    private static Style onDutyNameStyle(ServerPlayer player) {
        TextColor color = player.getCapability(CapabilitySetup.KEY_PERMISSIONS).getNameColor();
        return color == null
                ? Style.EMPTY.withBold(true)
                : Style.EMPTY.withBold(true).withColor(color);
    }

    /**
     * Any {@code fly} command, in any namespace, is refused for players standing in a game mode
     * lock that doesn't allow flight.
     */
    @SubscribeEvent
    public static void blockFlyCommandsInAreaLocks(CommandEvent event) {
        String root = commandRoot(event);
        // Matches the bare fly command and any namespaced form such as somemod:fly, because
        // commandRoot strips only the minecraft: prefix.
        if (!root.equals("fly") && !root.endsWith(":fly")) return;

        CommandSourceStack src = event.getParseResults().getContext().getSource();
        if (!(src.getEntity() instanceof ServerPlayer player))
            return;

        // The lock comes from the level's SERVER_MANAGEMENT attachment; null means the player
        // stands in no lock, and the command runs.
        GameModeLock lock = player.level().getData(AttachmentSetup.SERVER_MANAGEMENT)
                .getGameModeLockManager().getLockFor(player);
        if (lock != null && !lock.allowFlightTrigger()) {
            event.setCanceled(true);
            event.setException(ERROR_AREA_LOCKED_FLIGHT.create());
        }
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // The event's build context is passed to CommandSetup, so command arguments can be built
        // with registry access.
        event.getDispatcher().register(CommandSetup.register(event.getBuildContext()));
    }

    @SubscribeEvent
    public static void loadAreaBorders(ServerStartedEvent event) {
        // Vanilla border settings are followed first, then area borders are applied to every
        // loaded level.
        AreaBorders.followVanillaSettings(event.getServer());
        for (ServerLevel level : event.getServer().getAllLevels())
            AreaBorders.apply(level);
    }

    @SubscribeEvent
    public static void tickServerManagement(LevelTickEvent.Post event) {
        // The instanceof check limits the management tick to server levels.
        if (event.getLevel() instanceof ServerLevel level)
            level.getData(AttachmentSetup.SERVER_MANAGEMENT).tick(level);
    }

    /** Every 10 ticks, blacklisted items are removed from the player's inventory. */
    @SubscribeEvent
    public static void confiscateBlacklistedItems(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Game time modulo 10 runs the scan on one tick in ten, e.g. at game time 120 and 130 but
        // not 125.
        if (player.level().getGameTime() % 10 != 0) return;

        var inventory = player.getInventory();
        // Walks every slot index the player inventory reports, not only the hotbar and main grid.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && BlacklistManager.isBlacklistedFor(stack, player)) {
                // The slot is emptied first, and the local stack reference still supplies the item
                // and count for the log and message.
                inventory.setItem(i, ItemStack.EMPTY);
                logConfiscated(player, stack);
            }
        }
    }

    @SubscribeEvent
    public static void enforceKeyBlocks(PlayerTickEvent.Post event) {
        // Runs on every tick for each server player, unlike the ten-tick blacklist scan.
        if (event.getEntity() instanceof ServerPlayer player)
            KeyBlocks.tick(player);
    }

    /**
     * Travel to another dimension is cancelled if any player riding along may not enter the
     * destination.
     */
    @SubscribeEvent
    public static void keepJailedPlayersInJail(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;

        // getLevel gives null for a dimension key the server has no level for, and then the travel
        // is left alone.
        ServerLevel destination = level.getServer().getLevel(event.getDimension());
        if (destination == null) return;

        // The traveling entity and its passengers are all checked, so a player riding a mount is
        // tested too; one refused player cancels the travel for the whole group.
        for (Entity entity : event.getEntity().getSelfAndPassengers().toList()) {
            if (entity instanceof ServerPlayer player && !KeyBlocks.mayEnter(player, destination))
                event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void protectKeyBlocks(BlockEvent.BreakEvent event) {
        // Only KeyBlock blocks broken by server players are guarded, and breaking uses the same
        // KeyBlocks.canPlace check as placing that key.
        if (!(event.getState().getBlock() instanceof KeyBlock block)) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        if (!KeyBlocks.canPlace(player, block.getKey())) {
            event.setCanceled(true);
            // A refusal is both logged with the block position and shown to the player in the
            // key's text color.
            SwpmLog.write(SwpmLog.with(LogType.KEY_BLOCKS, SwpmLog.actionTypes(player)),
                    SwpmLog.name(player) + " tried to break a " + block.getKey().displayName() + " key block, refused",
                    SwpmLog.at(player.level(), event.getPos()), player);
            new MessageBuilder().text("You can't break ").red()
                    .text(block.getKey().displayName()).color(block.getKey().textColor()).bold()
                    .text(" key blocks.").red()
                    .send(player);
        }
    }

    @SubscribeEvent
    public static void scanChunkForKeyBlocks(ChunkEvent.Load event) {
        // Only full LevelChunk instances in server levels are scanned; other chunk types passed to
        // ChunkEvent.Load are skipped.
        if (event.getLevel() instanceof ServerLevel level && event.getChunk() instanceof LevelChunk chunk)
            KeyBlocks.scanChunk(level, chunk);
    }

    @SubscribeEvent
    public static void writeKeyBlockList(ServerTickEvent.Post event) {
        // KeyBlockList.tick is called on every server tick; the explicit writeNow calls at start
        // and stop sit alongside it.
        KeyBlockList.tick(event.getServer());
    }

    /** The key block list is written once the server has started. */
    @SubscribeEvent
    public static void writeKeyBlockListOnStart(ServerStartedEvent event) {
        KeyBlockList.writeNow(event.getServer());
    }

    @SubscribeEvent
    public static void writeKeyBlockListOnStop(ServerStoppingEvent event) {
        KeyBlockList.writeNow(event.getServer());
    }

    @SubscribeEvent
    public static void forgetKeyBlockWarnings(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout is handled by this listener and takeOffDutyOnLogout, with no order set between
        // them.
        KeyBlocks.forget(event.getEntity());
    }

    /** Players logging out are taken off duty. */
    @SubscribeEvent
    public static void takeOffDutyOnLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player)
            OnDutyManager.of(player.server).takeOffDutyOnLogout(player);
    }

    /** Duty left over from the previous run is cleared on start. */
    @SubscribeEvent
    public static void clearLeftoverDuty(ServerStartedEvent event) {
        OnDutyManager.of(event.getServer()).clearLeftoverDuty();
    }

    /** Report cooldowns are cleared when the server starts. */
    @SubscribeEvent
    public static void clearReportCooldowns(ServerStartedEvent event) {
        ReportManager.clearCooldowns();
    }

    /** Tossing a blacklisted item cancels the toss and counts as confiscating it. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void confiscateTossedBlacklistedItems(ItemTossEvent event) {
        // LOWEST priority makes this run after higher-priority toss listeners; the stack is read
        // from the tossed item entity.
        ItemStack stack = event.getEntity().getItem();
        if (event.getPlayer() instanceof ServerPlayer player && BlacklistManager.isBlacklistedFor(stack, player)) {
            // A blacklisted toss is cancelled and reported through the same log and player message
            // as a slot confiscation.
            event.setCanceled(true);
            logConfiscated(player, stack);
        }
    }

    private static void logConfiscated(ServerPlayer player, ItemStack stack) {
        // The log shows the count and registry id, e.g. "had 3 minecraft:tnt confiscated by the
        // blacklist", while the player's message uses the item's hover name.
        SwpmLog.write(SwpmLog.actionTypes(player), SwpmLog.name(player) + " had " + stack.getCount() + " "
                + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " confiscated by the blacklist", player);
        new MessageBuilder().text(stack.getHoverName().getString() + " is blacklisted and has been confiscated.").red().send(player);
    }

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Knapsack items expose a 27-slot item handler stored in the stack's container component.
        // A knapsack turned off in the limits file is never registered, and has nothing to expose.
        if (ItemSetup.KNAPSACK.asOptional().isPresent()) event.registerItem(Capabilities.ItemHandler.ITEM, (stack, context) ->
                new ComponentItemHandler(stack, DataComponents.CONTAINER, 27), ItemSetup.KNAPSACK);
        // Every player entity gets its own KeyPermissions, which is where the on-duty name color
        // and the key permission checks read from.
        event.registerEntity(CapabilitySetup.KEY_PERMISSIONS, EntityType.PLAYER, (player, context) ->
                new KeyPermissions(player));
    }
}
