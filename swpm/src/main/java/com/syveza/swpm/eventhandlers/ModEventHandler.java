/*
 * Sends both the first load and later reloads of this mod's server config to
 * ServerConfigs.onReload, and ignores events for any other config type or mod.
 */
package com.syveza.swpm.eventhandlers;

import com.syveza.swpm.config.ServerConfigs;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

/**
 * Listens on the mod bus for config lifecycle events.
 */
@EventBusSubscriber(modid = "swpm", bus = EventBusSubscriber.Bus.MOD)
public class ModEventHandler {

    @SubscribeEvent
    public static void onConfigChange(final ModConfigEvent.Reloading event) {
        // Config events for other config types also reach this handler, so only server configs get
        // past this check.
        if (event.getConfig().getType() != ModConfig.Type.SERVER) return;
        if (!event.getConfig().getModId().equalsIgnoreCase("swpm"))return;

        ServerConfigs.onReload();
    }

    @SubscribeEvent
    public static void onConfigLoad(final ModConfigEvent.Loading event) {
        // Startup loading takes the same path as a reload.
        if (event.getConfig().getType() != ModConfig.Type.SERVER) return;
        if (!event.getConfig().getModId().equalsIgnoreCase("swpm"))return;

        ServerConfigs.onReload();
    }
}
