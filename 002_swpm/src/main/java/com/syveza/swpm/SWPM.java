/*
 * Bootstraps the mod. The constructor hooks the block and item deferred registers onto the mod
 * event bus, then builds and registers a common config whose clear_mappings flag the nested
 * handler reads later. When that flag is on, the handler ignores every missing registry mapping
 * reported while a world loads. The creative tab in the static field groups the mod's items and
 * takes its icon from the mercy blade item.
 */
package com.syveza.swpm;

import com.syveza.swpm.common.registry.ModBlocks;
import com.syveza.swpm.common.registry.ModItems;
import com.syveza.swpm.config.CommonConfig;

import javax.annotation.Nonnull;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SWPM.MODID)
public class SWPM
{
    public static final String MODID = "swpm";

    public static final Logger LOGGER = LogManager.getLogger();

    public static final CreativeModeTab CREATIVE_TAB = new CreativeModeTab(SWPM.MODID) {
        @Nonnull
        @Override
        public ItemStack m_6976_() {
            return new ItemStack(ModItems.MERCY_BLADE.get());
        }
    };

    public SWPM() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(bus);
        ModBlocks.BLOCKS.register(bus);

        MinecraftForge.EVENT_BUS.register(this);


        // Config
        ForgeConfigSpec.Builder configBuilder = new ForgeConfigSpec.Builder();
        // Has to come before build(), because CommonConfig.register adds its entry to this builder
        // and a later call would not reach the built spec.
        CommonConfig.register(configBuilder);
        // This is registered as a COMMON config, so the value is loaded at startup and can be read
        // by the missing-mappings event while a world loads.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, configBuilder.build());
    }

    @Mod.EventBusSubscriber(modid = SWPM.MODID)
    public static class EventHandler {

        @SubscribeEvent
        public static void clearMappings(RegistryEvent.MissingMappings event) {
            if (CommonConfig.clearMappings.get()) {
                // The size is read before any mapping is ignored, so it counts every missing entry
                // the event reported.
                LOGGER.info("Clearing {} mappings.", event.getAllMappings().size());
                LOGGER.info("Make sure to reset the config option back to false.");
                event.getAllMappings().forEach(RegistryEvent.MissingMappings.Mapping::ignore);
            }
        }
    }
}
