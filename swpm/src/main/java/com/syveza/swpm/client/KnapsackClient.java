package com.syveza.swpm.client;

import com.syveza.swpm.network.SBOpenKnapsack;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * client knapsack input: the open-knapsack keybind for a player wearing one
 */
@EventBusSubscriber(Dist.CLIENT)
public final class KnapsackClient {

  private static @Nullable KeyMapping openKnapsack;

  private KnapsackClient() {
  }

  /**
   * the keybind only exists when curios is loaded
   */
  @SubscribeEvent
  public static void registerKeys(RegisterKeyMappingsEvent event) {
    if (ModList.get().isLoaded("curios")) {
      // When curios is absent the mapping stays null and the tick handler does nothing.
      openKnapsack = new KeyMapping("key.swpm.open_knapsack", InputConstants.Type.KEYSYM,
          InputConstants.KEY_B, "key.categories.swpm");
      event.register(openKnapsack);
    }
  }

  /** Opens the worn knapsack when no screen is open; presses made while a screen is open are consumed and dropped */
  @SubscribeEvent
  public static void openWornKnapsack(ClientTickEvent.Post event) {
    // The loop drains every queued press each tick, so presses made while a screen is open are
    // discarded rather than replayed once the screen closes.
    while (openKnapsack != null && openKnapsack.consumeClick()) {
      if (Minecraft.getInstance().screen == null && Minecraft.getInstance().player != null) {
        // Only the request is sent here; the server decides whether a knapsack is worn and opens
        // it.
        PacketDistributor.sendToServer(SBOpenKnapsack.INSTANCE);
      }
    }
  }
}
