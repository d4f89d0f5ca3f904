package com.syveza.swpm.management.worldborder;

import com.syveza.swpm.utilities.CodecUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.level.border.WorldBorder;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a level's optional area border and saves it under "area_border", left out when null.
 */
public class WorldBorderManager {
    public static final Codec<WorldBorderManager> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            CodecUtils.WORLD_BORDER_CODEC.optionalFieldOf("area_border").forGetter(worldBorderManager -> Optional.ofNullable(worldBorderManager.border))
    ).apply(instance, worldBorder -> new WorldBorderManager(worldBorder.orElse(null))));

    @Nullable
    private WorldBorder border;

    /**
     * Creates a manager without a border.
     **/
    public WorldBorderManager() {
        this(null);
    }

    private WorldBorderManager(@Nullable WorldBorder border) {
        this.border = border;
    }

    /**
     * Creates a new border around the given position, inheriting the warning and
     * danger settings of the template border. It is not sent to any players yet,
     * see {@link com.syveza.swpm.management.worldborder.AreaBorders#apply}.
     */
    public WorldBorder createBorder(double x, double z, double radius, WorldBorder template) {
        WorldBorder border = new WorldBorder();
        border.setCenter(x, z);
        // The size is a full width, so a radius of 50 gives a border 100 blocks across.
        border.setSize(radius * 2);
        border.setDamagePerBlock(template.getDamagePerBlock());
        border.setDamageSafeZone(template.getDamageSafeZone());
        border.setWarningTime(template.getWarningTime());
        border.setWarningBlocks(template.getWarningBlocks());
        // Replaces any earlier border; the manager holds at most one.
        this.border = border;
        return border;
    }

    public void removeBorder() {
        // Takes effect for players only after AreaBorders.apply runs.
        this.border = null;
    }

    @Nullable
    public WorldBorder getBorder() {
        return border;
    }
}
