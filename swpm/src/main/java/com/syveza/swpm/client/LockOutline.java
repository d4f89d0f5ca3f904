package com.syveza.swpm.client;

import com.syveza.swpm.management.ServerManagement;
import com.syveza.swpm.management.gamemodelock.GameModeLock;
import com.syveza.swpm.registry.AttachmentSetup;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;
import java.util.Objects;
import java.util.OptionalDouble;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.jetbrains.annotations.Nullable;

/**
 * client-side game-mode lock area outlines, drawn from the synced management attachment.
 * {@link #show} highlights a single area so it stands out against the dimmer rest
 */
@EventBusSubscriber(Dist.CLIENT)
public final class LockOutline {

  /** how long the outlines stay visible after {@link #linger} is called */
  private static final long LINGER_MS = 60_000L;

  /** the outlines fade out over this many ms before they are hidden */
  private static final long FADE_MS = 5_000L;

  /** selected area color */
  private static final int SELECTED = 0xFFFF55;

  /** color of all other locks */
  private static final int OTHER = 0xFFFFFF;

  /**
   * Both types are translucent and write color only, so the outlines never occlude or depth-sort
   * against later geometry.
   */
  private static final RenderType VISIBLE = lines("swpm_lock_outline", RenderStateShard.LEQUAL_DEPTH_TEST);
  private static final RenderType HIDDEN = lines("swpm_lock_outline_hidden", RenderStateShard.NO_DEPTH_TEST);

  private static boolean active;
  private static @Nullable ResourceKey<Level> dimension;
  private static @Nullable String selectedId;
  /**
   * The stored area is drawn even when its id is missing from the synced locks, which lets an area
   * still being edited show before it is saved.
   */
  private static @Nullable AABB selected;
  private static long hideAt;

  private LockOutline() {
  }

  /**
   * translucent line render type with the given depth test
   */
  private static RenderType lines(String name, RenderStateShard.DepthTestStateShard depthTest) {
    return RenderType.create(name, DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES,
        1536 /* TRANSIENT */,
        RenderType.CompositeState.builder()
            .setShaderState(RenderStateShard.RENDERTYPE_LINES_SHADER)
            .setLineState(new RenderStateShard.LineStateShard(OptionalDouble.empty()))
            .setLayeringState(RenderStateShard.VIEW_OFFSET_Z_LAYERING)
            .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
            .setWriteMaskState(RenderStateShard.COLOR_WRITE)
            .setCullState(RenderStateShard.NO_CULL)
            .setDepthTestState(depthTest)
            .createCompositeState(false));
  }

  /**
   * shows every lock at once with the selected one held apart from the rest
   *
   * @param id selected lock id, or null
   * @param area the selected area, or null
   */
  public static void show(@Nullable String id, @Nullable AABB area) {
    Minecraft minecraft = Minecraft.getInstance();
    if (minecraft.level == null) return;
    LockOutline.active = true;
    LockOutline.dimension = minecraft.level.dimension();
    LockOutline.selectedId = id;
    LockOutline.selected = area;
    // Long.MAX_VALUE keeps the outlines up until linger or hide is called; the subtraction in
    // render never overflows because getMillis is non-negative.
    LockOutline.hideAt = Long.MAX_VALUE;
  }

  /** keep the outlines a while longer instead of hiding them at once */
  public static void linger() {
    if (!active) return;
    // Does nothing when the outlines are hidden, so a late call cannot bring them back.
    LockOutline.hideAt = Util.getMillis() + LINGER_MS;
  }

  /** hides all outlines immediately */
  public static void hide() {
    active = false;
    selectedId = null;
    selected = null;
  }

  @SubscribeEvent
  public static void render(RenderLevelStageEvent event) {
    if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;

    if (!active) return;

    Minecraft minecraft = Minecraft.getInstance();
    long left = LockOutline.hideAt - Util.getMillis();
    // Leaving the dimension the outlines were shown in, or running out of time, clears the state
    // so nothing reappears after switching back.
    if (minecraft.level == null || !minecraft.level.dimension().equals(LockOutline.dimension) || left <= 0) {
      hide();
      return;
    }

    // Alpha stays at full strength until the last FADE_MS, then ramps linearly to zero: with 2500
    // ms left the factor is 0.5.
    float fade = Math.min(1f, left / (float) FADE_MS);
    Vec3 camera = event.getCamera().getPosition();
    PoseStack pose = new PoseStack();
    pose.mulPose(event.getModelViewMatrix());
    // The pose holds the view matrix and a camera offset, so world coordinates can be passed
    // straight to renderLineBox.
    pose.translate(-camera.x, -camera.y, -camera.z);

    Map<String, GameModeLock> locks = minecraft.level.getData(AttachmentSetup.SERVER_MANAGEMENT)
        .getGameModeLockManager().getAreaLocks();

    MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
    // Outlines behind terrain are drawn first and fainter with no depth test, then the
    // depth-tested pass draws the visible parts brighter on top.
    drawAll(pose, buffers.getBuffer(HIDDEN), locks, 0.12f * fade, 0.35f * fade);
    // Each batch is flushed right away so the shared buffer source draws it with this pass's depth
    // state.
    buffers.endBatch(HIDDEN);
    drawAll(pose, buffers.getBuffer(VISIBLE), locks, 0.5f * fade, 1f * fade);
    buffers.endBatch(VISIBLE);
  }

  private static void drawAll(
      PoseStack pose,
      VertexConsumer consumer,
      Map<String, GameModeLock> locks,
      float otherAlpha,
      float selectedAlpha) {

    locks.forEach((id, lock) -> {
      // The selected entry is skipped here and drawn afterwards from the stored area, so it is
      // never painted twice and always lands on top.
      if (Objects.equals(id, selectedId)) return;

      lock.getRegion()
          .rawRegion()
          .ifPresent(area -> draw(pose, consumer, area, OTHER, otherAlpha));
    });

    if (selected != null) {
      draw(pose, consumer, selected, SELECTED, selectedAlpha);
    }
  }

  private static void draw(PoseStack pose, VertexConsumer consumer, AABB area, int rgb, float alpha) {
    LevelRenderer.renderLineBox(
        pose,
        consumer,
        area,
        (rgb >> 16 & 255) / 255f,
        (rgb >> 8 & 255) / 255f,
        (rgb & 255) / 255f,
        alpha);
  }
}
