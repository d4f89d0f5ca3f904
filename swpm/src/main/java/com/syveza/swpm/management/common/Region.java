/*
 * Describes an area as either a whole dimension or an optional axis-aligned box. In the codec,
 * dimension_wide defaults to false. The region field is a lenient optional, so a malformed box
 * decodes as empty instead of failing.
 */
package com.syveza.swpm.management.common;

import com.syveza.swpm.utilities.CodecUtils;
import com.syveza.swpm.utilities.NumberUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Region
{

	/**
	 * Decoding goes through the private constructor, so a decoded value can carry both the flag
	 * and a box.
	 */
	public static final Codec<Region> CODEC = RecordCodecBuilder.create(inst -> inst
			.group(Codec.BOOL.optionalFieldOf("dimension_wide", false).forGetter(Region::isDimensionWide),
					CodecUtils.AABB_CODEC.lenientOptionalFieldOf("region").forGetter(Region::rawRegion))
			.apply(inst, Region::new));

	private final boolean isDimensionWide;
	private final Optional<AABB> region;

	private Region(boolean isDimensionWide, Optional<AABB> region)
	{
		this.isDimensionWide = isDimensionWide;
		this.region = region;
	}

	public Region(boolean isDimensionWide)
	{
		this.isDimensionWide = isDimensionWide;
		this.region = Optional.empty();
	}

	public Region(AABB region)
	{
		// Round the coordinates to 2 decimal places.
		region = region.setMinX(NumberUtils.round(region.minX, 2));
		// Each setter returns a new AABB, which is why every result is reassigned to region.
		region = region.setMinY(NumberUtils.round(region.minY, 2));
		region = region.setMinZ(NumberUtils.round(region.minZ, 2));

		region = region.setMaxX(NumberUtils.round(region.maxX, 2));
		region = region.setMaxY(NumberUtils.round(region.maxY, 2));
		region = region.setMaxZ(NumberUtils.round(region.maxZ, 2));

		this.region = Optional.of(region);
		// A box-based region is never dimension wide.
		this.isDimensionWide = false;
	}

	public String getChatString()
	{
		// The flag wins over any stored box.
		if (isDimensionWide) { return "Dimension wide"; }

		return region
				.map(aabb -> aabb.minX + " " + aabb.minY + " " + aabb.minZ + " - " + aabb.maxX + " " + aabb.maxY +
						" " + aabb.maxZ)
				.orElse("No Region");
	}

	public Vec3 getCenter()
	{
		// With no box this returns Vec3.ZERO rather than reaching region(), which would throw.
		if (rawRegion().isEmpty()) { return Vec3.ZERO; }

		return region().getCenter();
	}

	public boolean isDimensionWide()
	{
		return isDimensionWide;
	}

	public AABB region()
	{
		// Optional.get throws NoSuchElementException when no box is stored, so callers must check
		// rawRegion first.
		return region.get();
	}

	public Optional<AABB> rawRegion()
	{
		return region;
	}
}
