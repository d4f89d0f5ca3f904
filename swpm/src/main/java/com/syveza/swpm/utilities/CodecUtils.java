/*
 * Defines Mojang serialization codecs for AABB and WorldBorder as static constants. Each is built
 * with RecordCodecBuilder, so a value encodes as a map of named number fields and decodes by
 * building a new instance from those fields. The class holds no state and cannot be instantiated.
 */
package com.syveza.swpm.utilities;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

/**
 * Codecs for game types that have none of their own.
 */
public final class CodecUtils {

    /**
     * Encodes the six corner coordinates under min_ and max_ keys. Decoding passes them in group
     * order to the six-double AABB constructor, so the field order here must match that
     * constructor's parameters.
     */
    public static final Codec<AABB> AABB_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.DOUBLE.fieldOf("min_x").forGetter(box -> box.minX),
            Codec.DOUBLE.fieldOf("min_y").forGetter(box -> box.minY),
            Codec.DOUBLE.fieldOf("min_z").forGetter(box -> box.minZ),
            Codec.DOUBLE.fieldOf("max_x").forGetter(box -> box.maxX),
            Codec.DOUBLE.fieldOf("max_y").forGetter(box -> box.maxY),
            Codec.DOUBLE.fieldOf("max_z").forGetter(box -> box.maxZ)
    ).apply(instance, AABB::new));

    /**
     * The center, size, damage and warning settings: everything WorldBorderManager.createBorder sets.
     */
    public static final Codec<WorldBorder> WORLD_BORDER_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.DOUBLE.fieldOf("center_x").forGetter(WorldBorder::getCenterX),
            Codec.DOUBLE.fieldOf("center_z").forGetter(WorldBorder::getCenterZ),
            Codec.DOUBLE.fieldOf("size").forGetter(WorldBorder::getSize),
            Codec.DOUBLE.fieldOf("damage_per_block").forGetter(WorldBorder::getDamagePerBlock),
            Codec.DOUBLE.fieldOf("damage_safe_zone").forGetter(WorldBorder::getDamageSafeZone),
            Codec.INT.fieldOf("warning_time").forGetter(WorldBorder::getWarningTime),
            Codec.INT.fieldOf("warning_blocks").forGetter(WorldBorder::getWarningBlocks)
    ).apply(instance, (centerX, centerZ, size, damagePerBlock, damageSafeZone, warningTime, warningBlocks) -> {
        // Decoding always builds a fresh border and sets only the seven encoded values. Anything
        // else keeps whatever a new WorldBorder starts with, and centre is set as one x, z call.
        WorldBorder border = new WorldBorder();
        border.setCenter(centerX, centerZ);
        border.setSize(size);
        border.setDamagePerBlock(damagePerBlock);
        border.setDamageSafeZone(damageSafeZone);
        border.setWarningTime(warningTime);
        border.setWarningBlocks(warningBlocks);
        return border;
    }));

    /**
     * The private constructor keeps the class to its static codecs.
     */
    private CodecUtils() {
    }
}
