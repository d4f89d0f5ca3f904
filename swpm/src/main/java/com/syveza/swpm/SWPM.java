/*
 * The loader constructs the SWPM entry point with the mod's container and event bus. It registers
 * the configs first, then passes the bus to each registry setup class and schedules Keys.bake for
 * the common setup phase. The WorldEdit integration is turned on only when that mod is present.
 * Config registration runs limit setup and server config migration before either spec is built,
 * and builds and registers the server spec before the common one.
 */
package com.syveza.swpm;

import com.syveza.swpm.config.CommonConfigs;
import com.syveza.swpm.config.ConfigCheck;
import com.syveza.swpm.config.LimitConfig;
import com.syveza.swpm.config.ServerConfigMigration;
import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.integrations.worldedit.WorldEditIntegration;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.registry.BlockSetup;
import com.syveza.swpm.registry.ConditionSetup;
import com.syveza.swpm.registry.CreativeTabSetup;
import com.syveza.swpm.registry.ItemSetup;
import com.syveza.swpm.registry.LootModifierSetup;
import com.syveza.swpm.registry.MenuSetup;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@Mod(ModRef.ID)
public class SWPM {

  public SWPM(ModContainer container, IEventBus bus) {
    registerConfigs(container);

    ItemSetup.init(bus);
    BlockSetup.init(bus);
    MenuSetup.init(bus);
    CreativeTabSetup.init(bus);
    ConditionSetup.init(bus);
    AttachmentSetup.init(bus);
    LootModifierSetup.init(bus);

    // enqueueWork defers Keys.bake until after the parallel common setup dispatch, so it runs on
    // the main thread rather than on a mod-loading worker.
    bus.addListener(FMLCommonSetupEvent.class, event -> event.enqueueWork(Keys::bake));

    // Only load the WorldEdit integration when WorldEdit is installed.
    if (ModList.get().isLoaded("worldedit")) {
      WorldEditIntegration.register();
    }
  }

  // Registers the server and common configs.
  public static void registerConfigs(ModContainer container) {
    LimitConfig.init();
    // Migration has to run before the server spec below is built and registered.
    ServerConfigMigration.run();

    // Each spec is built, stored in its holder class through setSpec, checked so that invalid
    // values are logged against the named file, and only then given to the container. Server
    // configs are loaded per world, and common configs load on both sides.
    ModConfigSpec.Builder serverBuilder = new ModConfigSpec.Builder();
    ServerConfigs.register(serverBuilder);
    ModConfigSpec serverSpec = serverBuilder.build();
    ServerConfigs.setSpec(serverSpec);
    ConfigCheck.logInvalidValues(serverSpec, "swpm-server.toml");
    container.registerConfig(ModConfig.Type.SERVER, serverSpec);

    ModConfigSpec.Builder commonBuilder = new ModConfigSpec.Builder();
    CommonConfigs.register(commonBuilder);
    ModConfigSpec commonSpec = commonBuilder.build();
    CommonConfigs.setSpec(commonSpec);
    ConfigCheck.logInvalidValues(commonSpec, "swpm-common.toml");
    container.registerConfig(ModConfig.Type.COMMON, commonSpec);
  }


}
