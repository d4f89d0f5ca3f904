/*
 * Holds one report as an immutable record and defines, through its codec, how it is written to and
 * read back from saved data; the dimension and position record where the reporter stood when
 * filing.
 */
package com.syveza.swpm.management.report;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A filed report: who reported whom, with what message, when and where.
 */
public record Report(int id, UUID reporter, String reporterName, UUID target, String targetName,
                     String message, long time, ResourceKey<Level> dimension, BlockPos pos) {

    /**
     * Every field is required when decoding, and the group order must match the record's component
     * order because Report::new takes the values by position.
     */
    public static final Codec<Report> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.INT.fieldOf("id").forGetter(Report::id),
            UUIDUtil.CODEC.fieldOf("reporter").forGetter(Report::reporter),
            Codec.STRING.fieldOf("reporter_name").forGetter(Report::reporterName),
            UUIDUtil.CODEC.fieldOf("target").forGetter(Report::target),
            Codec.STRING.fieldOf("target_name").forGetter(Report::targetName),
            Codec.STRING.fieldOf("message").forGetter(Report::message),
            Codec.LONG.fieldOf("time").forGetter(Report::time),
            Level.RESOURCE_KEY_CODEC.fieldOf("dimension").forGetter(Report::dimension),
            BlockPos.CODEC.fieldOf("pos").forGetter(Report::pos)
    ).apply(inst, Report::new));
}
