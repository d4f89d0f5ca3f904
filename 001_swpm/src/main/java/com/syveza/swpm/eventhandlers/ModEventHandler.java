package com.syveza.swpm.eventhandlers;

import com.syveza.swpm.capabilities.backpack.CapabilityBackpack;
import com.syveza.swpm.capabilities.keyholder.CapabilityKeyHolder;
import com.syveza.swpm.capabilities.management.CapabilityServerManagement;
import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.network.PacketHandler;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

/**
 * Listens on the mod bus for setup, capability and config lifecycle events.
 */
@Mod.EventBusSubscriber(modid = "swpm", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventHandler {

    @SubscribeEvent
    public static void onCommonSetup(final FMLCommonSetupEvent event) {
        PacketHandler.init();
    }

    @SubscribeEvent
    public static void addCurios(InterModEnqueueEvent event) {
    }

    @SubscribeEvent
    public static void registerCapabilities(final RegisterCapabilitiesEvent event) {
        // Capabilities must be registered here, before any level or entity asks for them.
        CapabilityServerManagement.register(event);
        CapabilityKeyHolder.register(event);
        CapabilityBackpack.register(event);
    }

    @SubscribeEvent
    public static void onConfigChange(final ModConfigEvent.Reloading event) {
        // Loading and reloading both rebuild the cached server config, and only for this mod's
        // server config file.
        if (event.getConfig().getType() != ModConfig.Type.SERVER) return;
        if (!event.getConfig().getModId().equalsIgnoreCase("swpm"))return;

        ServerConfigs.onReload();
    }

    @SubscribeEvent
    public static void onConfigLoad(final ModConfigEvent.Loading event) {
        if (event.getConfig().getType() != ModConfig.Type.SERVER) return;
        if (!event.getConfig().getModId().equalsIgnoreCase("swpm"))return;

        ServerConfigs.onReload();
    }
}
