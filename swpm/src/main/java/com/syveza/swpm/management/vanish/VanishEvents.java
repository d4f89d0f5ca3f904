package com.syveza.swpm.management.vanish;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.VanillaGameEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/**
 * Keeps vanished players hidden from mobs and vibration sensors, stops them picking up items or
 * XP, and marks them in the tab list.
 */
@EventBusSubscriber(modid = "swpm")
public class VanishEvents {

    /** Clears the vanish state when the server starts. */
    @SubscribeEvent
    public static void clearOnServerStart(ServerStartingEvent event) {
        // Vanish state doesn't carry over between server runs.
        VanishManager.clear();
    }

    /**
     * Restores a game mode left over from vanishing when the player logs in, and takes the vanished players they
     * can't see out of the player list they were just sent.
     */
    @SubscribeEvent
    public static void restoreLeftoverGameMode(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Restores a game mode left from an earlier vanish when the player logs back in.
            VanishManager.restoreLeftoverGameMode(player);
            VanishManager.onPermissionsChanged(player, "logging in");
        }
    }

    /**
     * Drops the player's vanish state on logout.
     */
    @SubscribeEvent
    public static void turnOffOnLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            VanishManager.forget(player);
        }
    }

    /**
     * Adds a gray " [Vanished]" marker to the tab-list name of vanished players. Low priority so
     * it is appended to the name other handlers have already set.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void markVanishedInTabList(PlayerEvent.TabListNameFormat event) {
        if (event.getEntity() instanceof ServerPlayer player && VanishManager.isVanished(player)) {
            // Builds on the name earlier handlers set, and falls back to the plain display name
            // when none was set.
            Component base = event.getDisplayName() != null ? event.getDisplayName() : player.getDisplayName();
            // Copied before appending so the component the event handed in is left unchanged. Bold
            // is turned off so a bold name doesn't make the marker bold too.
            event.setDisplayName(base.copy().append(
                    Component.literal(" [Vanished]").withStyle(Style.EMPTY.withBold(false).withColor(ChatFormatting.GRAY))));
        }
    }

    /** Makes vanished players invisible to mobs. */
    @SubscribeEvent
    public static void hideFromMobs(LivingEvent.LivingVisibilityEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && VanishManager.isVanished(player)) {
            // A factor of 0 means mobs never detect the player by sight, whatever the distance.
            event.modifyVisibility(0);
        }
    }

    /** Stops mobs from choosing a vanished player as their target. */
    @SubscribeEvent
    public static void stopMobsTargeting(LivingChangeTargetEvent event) {
        // Only blocks picking a vanished player as the new target. A target set before vanishing
        // isn't dropped here.
        if (event.getNewAboutToBeSetTarget() instanceof ServerPlayer player && VanishManager.isVanished(player)) {
            event.setCanceled(true);
        }
    }

    /** Cancels game events caused by vanished players, so vibration sensors don't pick them up. */
    @SubscribeEvent
    public static void silenceVibrations(VanillaGameEvent event) {
        // Only game events whose cause is the vanished player are cancelled. Sensors never receive
        // them, so sculk sensors and wardens stay quiet.
        if (event.getCause() instanceof ServerPlayer player && VanishManager.isVanished(player)) {
            event.setCanceled(true);
        }
    }

    /** Vanished players can't pick up items. */
    @SubscribeEvent
    public static void blockItemPickup(ItemEntityPickupEvent.Pre event) {
        if (event.getPlayer() instanceof ServerPlayer player && VanishManager.isVanished(player)) {
            // Only the pickup attempt is blocked; the item stays on the ground.
            event.setCanPickup(TriState.FALSE);
        }
    }

    /** Vanished players can't pick up XP orbs. */
    @SubscribeEvent
    public static void blockXpPickup(PlayerXpEvent.PickupXp event) {
        if (event.getEntity() instanceof ServerPlayer player && VanishManager.isVanished(player)) {
            // Cancelling leaves the orb in the world.
            event.setCanceled(true);
        }
    }
}
