/*
 * Handles server-side game events for key holders, duty status and region locks. On death
 * respawns, key-holder data is copied to the new player. Blacklisted entity types are stopped from
 * joining the world. On-duty players get chat messages and tab list names coloured by their
 * key-holder capability, and "/fly" commands may be cancelled using the server-management
 * capability's game-mode lock manager.
 */
package com.syveza.swpm.event;

import com.syveza.swpm.capabilities.keyholder.CapabilityKeyHolder;
import com.syveza.swpm.capabilities.keyholder.KeyHolder;
import com.syveza.swpm.capabilities.management.CapabilityServerManagement;
import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.management.gamemodelock.GameModeLock;

import net.minecraft.commands.CommandRuntimeException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swpm", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommonEvents {


    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.Clone event) {
        // Only death respawns copy keys, and any other clone leaves the new player's keys as they
        // are.
        if (!event.isWasDeath()) return;

        event.getPlayer().getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).ifPresent(newCap -> {
            // The dead player's capabilities are invalidated; revive them briefly to copy the keys over.
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).ifPresent((originalCap) -> {
                if (newCap instanceof KeyHolder && originalCap instanceof KeyHolder) {
                    KeyHolder newKeys = (KeyHolder) newCap;
                    KeyHolder originalKeys = (KeyHolder) originalCap;

                    // The keys are copied as a serialize-then-deserialize round trip, so the new
                    // holder receives the original's NBT rather than a shared object. If either
                    // capability is not a KeyHolder, nothing is copied.
                    newKeys.deserializeNBT(originalKeys.serializeNBT());
                }
            });
            // The original's capabilities are invalidated again after the copy so the revived
            // state does not stay live. This only runs when the new player has the capability.
            event.getOriginal().invalidateCaps();
        });
    }

    @SubscribeEvent
    public static void blacklistEntitiesJoinWorld(EntityJoinWorldEvent event) {
        // The match is an exact string comparison on the registry name, so a config entry such as
        // "minecraft:zombie" cancels every zombie joining.
        if (ServerConfigs.blacklistEntityIds.get().contains(event.getEntity().m_6095_().getRegistryName().toString())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onDutyMessages(ServerChatEvent event) {
        event.getPlayer().m_20194_().m_129783_().getCapability(CapabilityServerManagement.SERVER_MANAGEMENT_CAPABILITY).ifPresent(serverManagement -> {
            // Players who are not on duty keep their message unchanged, and so does everyone when
            // no server-management capability is found.
            if (serverManagement.getOnDutyManager().isOnDuty(event.getPlayer())) {
                event.getPlayer().getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).ifPresent(keys -> {
                    event.setComponent(event.getComponent().m_6881_().m_130948_(Style.f_131099_.m_131140_(keys.getChatColor())));
                });
            }
        });
    }

    @SubscribeEvent
    public static void onDutyTabListName(PlayerEvent.TabListNameFormat event) {
        event.getPlayer().m_20194_().m_129783_().getCapability(CapabilityServerManagement.SERVER_MANAGEMENT_CAPABILITY).ifPresent(serverManagement -> {
            if (serverManagement.getOnDutyManager().isOnDuty(event.getPlayer())) {
                event.getPlayer().getCapability(CapabilityKeyHolder.KEY_HOLDER_CAPABILITY).ifPresent(keys -> {
                    event.setDisplayName(event.getPlayer().m_5446_().m_6881_().m_130948_(Style.f_131099_.m_131140_(keys.getChatColor())));
                });
            }
        });
    }

    @SubscribeEvent
    public static void preventFlyTriggerInAreaLock(CommandEvent event) {
        String input = event.getParseResults().getReader().getString();
        // This is a plain prefix test on the raw command text. Any input beginning with "/fly",
        // including longer command names, is checked, and everything else passes straight through.
        if (!input.startsWith("/fly")) return;

        CommandSourceStack src = event.getParseResults().getContext().getSource();
        if (src.m_81373_() instanceof ServerPlayer player) {
            // With no capability the result is false, and with a null region lock it is true. With
            // a lock, the result is true unless allowFlightTrigger() returns true.
            boolean preventFlightTrigger = player.m_183503_().getCapability(CapabilityServerManagement.SERVER_MANAGEMENT_CAPABILITY).map(manager -> {
                GameModeLock lock = manager.getGameModeLockManager().getRegionLockAt(player.m_20182_());
                if (lock != null) {
                    if (lock.allowFlightTrigger()) return false;
                    return true;
                }
                return true;
            }).orElse(false);

            if (preventFlightTrigger) {
                // The exception supplies the error reported for the cancelled command, instead of
                // the command being dropped with no message.
                event.setCanceled(true);
                event.setException(new CommandRuntimeException(new TextComponent("You cannot do that here.")));
            }
            return;
        }
    }
}
