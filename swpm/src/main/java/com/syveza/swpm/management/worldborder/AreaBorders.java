package com.syveza.swpm.management.worldborder;

import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.utilities.IAreaBorderHolder;

import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.BorderChangeListener;
import net.minecraft.world.level.border.WorldBorder;

import org.jetbrains.annotations.Nullable;

/**
 * Access to the area border mixed into each level. A level with an area border shows it to its
 * players instead of the overworld's vanilla border.
 */
public class AreaBorders {

    /**
     * The area border of the level, or null without one.
     */
    @Nullable
    public static WorldBorder getAreaBorder(Level level) {
        // Every level is expected to implement IAreaBorderHolder, or the cast throws.
        return ((IAreaBorderHolder) level).swpm$getAreaBorder();
    }

    public static boolean hasAreaBorder(Level level) {
        return getAreaBorder(level) != null;
    }

    /**
     * Whether any level carries an area border.
     */
    public static boolean anyAreaBorders(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            if (hasAreaBorder(level)) return true;
        }
        return false;
    }

    /** The vanilla world border of the level. */
    public static WorldBorder getVanillaBorder(Level level) {
        return ((IAreaBorderHolder) level).swpm$getVanillaBorder();
    }

    /**
     * Makes the area borders follow changes to the warning and damage settings of the overworld
     * border.
     */
    public static void followVanillaSettings(MinecraftServer server) {
        // Only the overworld's vanilla border is watched; size and center changes stay local to
        // it.
        getVanillaBorder(server.overworld()).addListener(new BorderChangeListener() {
            @Override
            public void onBorderSizeSet(WorldBorder border, double size) {
            }

            @Override
            public void onBorderSizeLerping(WorldBorder border, double oldSize, double newSize, long time) {
            }

            @Override
            public void onBorderCenterSet(WorldBorder border, double x, double z) {
            }

            @Override
            public void onBorderSetWarningTime(WorldBorder border, int time) {
                // Each setting change reapplies every area border and resends it to players.
                applyAll(server);
            }

            @Override
            public void onBorderSetWarningBlocks(WorldBorder border, int blocks) {
                applyAll(server);
            }

            @Override
            public void onBorderSetDamagePerBlock(WorldBorder border, double damage) {
                applyAll(server);
            }

            @Override
            public void onBorderSetDamageSafeZOne(WorldBorder border, double blocks) {
                applyAll(server);
            }
        });
    }

    /** Carries the current vanilla warning/danger settings over to every area border. */
    private static void applyAll(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            if (hasAreaBorder(level)) {
                apply(level);
            }
        }
    }

    /**
     * Applies the stored area border, if any, copying the warning and danger settings over from
     * the vanilla border, and sends the level's border to its players.
     */
    public static void apply(ServerLevel level) {
        WorldBorder saved = level.getData(AttachmentSetup.SERVER_MANAGEMENT).getWorldBorderManager().getBorder();
        // A null saved border clears the area border so the level falls back to the overworld
        // border.
        if (saved != null) {
            WorldBorder vanilla = getVanillaBorder(level.getServer().overworld());
            saved.setDamagePerBlock(vanilla.getDamagePerBlock());
            saved.setDamageSafeZone(vanilla.getDamageSafeZone());
            saved.setWarningTime(vanilla.getWarningTime());
            saved.setWarningBlocks(vanilla.getWarningBlocks());
        }
        ((IAreaBorderHolder) level).swpm$setAreaBorder(saved);
        for (ServerPlayer player : level.players()) {
            sendBorder(player, level);
        }
    }

    /**
     * Sends the border visible in the level: its area border, or the overworld border for levels
     * without one. The area border's center is scaled by the level's coordinate scale.
     */
    public static void sendBorder(ServerPlayer player, ServerLevel level) {
        player.connection.send(new ClientboundInitializeBorderPacket(getClientBorder(level)));
    }

    private static WorldBorder getClientBorder(ServerLevel level) {
        WorldBorder overlay = getAreaBorder(level);
        if (overlay == null) {
            // Levels without an area border show the overworld border, as in vanilla.
            return getVanillaBorder(level.getServer().overworld());
        }
        // The center is scaled by the level's coordinate scale while the size stays as stored, so
        // with scale 8 a center at 100 is sent at 800.
        double scale = level.dimensionType().coordinateScale();
        if (scale == 1.0) {
            return overlay;
        }
        // A copy is scaled so the stored border keeps its own coordinates.
        WorldBorder scaled = new WorldBorder();
        scaled.applySettings(overlay.createSettings());
        scaled.setCenter(overlay.getCenterX() * scale, overlay.getCenterZ() * scale);
        return scaled;
    }
}
