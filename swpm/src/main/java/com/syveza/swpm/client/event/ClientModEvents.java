/*
 * Registers the client-side hooks for the knapsack and the colored blocks, each in its own
 * NeoForge event handler: the knapsack menu's screen factory, color tints for the knapsack, key
 * blocks and key items, and a star badge over one-way glass items. One-way glass is split by dye
 * color. Dyed blocks get a tint handler in oneWayBacking, and undyed blocks get their baked models
 * wrapped in shaderTranslucent. The two null checks are opposite, so each glass block gets exactly
 * one of the two treatments.
 */
package com.syveza.swpm.client.event;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.client.model.ShaderTranslucentModel;
import com.syveza.swpm.client.screen.KnapsackScreen;
import com.syveza.swpm.menu.KnapsackMenu;
import com.syveza.swpm.registry.BlockSetup;
import com.syveza.swpm.registry.ItemSetup;
import com.syveza.swpm.registry.MenuSetup;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(Dist.CLIENT)
public class ClientModEvents {

  // 16x16 badge drawn over one-way glass items
  private static final ResourceLocation ONE_WAY_STAR = ModRef.res("textures/gui/one_way_star.png");

  @SubscribeEvent
  public static void registerScreens(RegisterMenuScreensEvent event) {
    event.<KnapsackMenu, KnapsackScreen>register(MenuSetup.KNAPSACK.get(), (menu, inventory, component) ->
        new KnapsackScreen(menu, inventory, component));
  }

  @SubscribeEvent
  public static void itemColors(RegisterColorHandlersEvent.Item event) {
    // The knapsack's color handler is registered only when its holder is present, so the item can
    // be absent without breaking this handler.
    if (ItemSetup.KNAPSACK.asOptional().isPresent()) {
      event.getItemColors().register((itemstack, i) -> {
            // Only tint index 0 takes the dye color. Higher layers return -1 (opaque white), so
            // they keep their texture colors.
            if (i > 0) {
              return -1;
            }
            // The dyed color carries no alpha, so opaque forces it to fully opaque before it is
            // returned.
            return FastColor.ARGB32.opaque(itemstack.get(DataComponents.DYED_COLOR).rgb());
          }
          , ItemSetup.KNAPSACK.get());
    }

    // Key blocks get an item tint here and a block tint in blockColors, so both forms show the key
    // color on every tint index.
    BlockSetup.KEY_BLOCKS.forEach((color, block) ->
        event.register(
            (stack, i) -> FastColor.ARGB32.opaque(color.color()),
            block.get()));

    ItemSetup.KEYS.forEach((color, keyItem) ->
        event.register(
            (stack, i) -> FastColor.ARGB32.opaque(color.color()),
            keyItem.get()));
  }

  @SubscribeEvent
  public static void blockColors(RegisterColorHandlersEvent.Block event) {
    BlockSetup.KEY_BLOCKS.forEach((k, v) -> event.register(
        (state, level, pos, i) -> FastColor.ARGB32.opaque(k.color()),
        v.get()));

    // Only dyed glass ends up registered, because oneWayBacking skips null colors.
    BlockSetup.ONE_WAY_GLASS.forEach(g -> oneWayBacking(event, g.get(), g.get().color()));
    BlockSetup.ONE_WAY_GLASS_PANES.forEach(g -> oneWayBacking(event, g.get(), g.get().color()));
  }

  // dyed one-way glass is tinted with its dye color; undyed blocks get no tint handler
  private static void oneWayBacking(RegisterColorHandlersEvent.Block event, Block block, @Nullable DyeColor color) {
    if (color == null) {
      return;
    }

    event.register(
        (state, level, pos, i) -> FastColor.ARGB32.opaque(color.getTextureDiffuseColor()),
        block);
  }

  @SubscribeEvent
  public static void modifyBakingResult(ModelEvent.ModifyBakingResult event) {
    BlockSetup.ONE_WAY_GLASS.forEach(g -> shaderTranslucent(event, g.get(), g.get().color()));
    BlockSetup.ONE_WAY_GLASS_PANES.forEach(g -> shaderTranslucent(event, g.get(), g.get().color()));
  }

  // undyed one-way glass gets every state's model wrapped in a ShaderTranslucentModel
  private static void shaderTranslucent(ModelEvent.ModifyBakingResult event, Block block, @Nullable DyeColor color) {
    if (color != null) {
      return;
    }

    // This walks every possible state, because each state has its own model location.
    // computeIfPresent leaves states with no baked model untouched.
    for (BlockState state : block.getStateDefinition().getPossibleStates()) {
      event.getModels().computeIfPresent(
          BlockModelShaper.stateToModelLocation(state),
          (loc, model) -> new ShaderTranslucentModel(model));
    }
  }

  @SubscribeEvent
  public static void itemDecorations(RegisterItemDecorationsEvent event) {
    ItemSetup.ONE_WAY_GLASS.forEach(item -> event.register(item.get(),
        (guiGraphics, font, stack, xOffset, yOffset) -> {
          // The blit offset of 200 lifts the badge above the item. The full 16x16 texture is drawn
          // at the slot origin.
          guiGraphics.blit(ONE_WAY_STAR, xOffset, yOffset, 200, 0, 0, 16, 16, 16, 16);
          return true;
        }));
  }
}
