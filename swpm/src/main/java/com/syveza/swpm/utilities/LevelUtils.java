package com.syveza.swpm.utilities;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class LevelUtils {

	/**
	 * Calculates the blocks that a beam passes through, testing each one with a BlockPos.
	 * @param start start position
	 * @param end end position
	 * @param context context to pass to delegate
	 * @param beamTester test to check if to continue or not
	 * @param onMiss result supplier used on a complete miss
	 * @param <T> return type
	 * @param <C> Context passed
	 * @return type of beamTester/onMiss
	 */
	public static <T,C> T traverseBlocks(Vec3 start,
										 Vec3 end,
										 C context,
										 BiFunction<C, BlockPos, T> beamTester,
										 Function<C,T> onMiss) {
		if (start.equals(end)) {
			return onMiss.apply(context);
		} else {

			// A negative lerp factor pushes each endpoint slightly outward, past the other end, so
			// positions exactly on a block face still resolve to a block.
			final double exclusiveVec = -1.0E-7D;
			double endX = Mth.lerp(exclusiveVec, end.x, start.x);
			double endY = Mth.lerp(exclusiveVec, end.y, start.y);
			double endZ = Mth.lerp(exclusiveVec, end.z, start.z);
			double startX = Mth.lerp(exclusiveVec, start.x, end.x);
			double startY = Mth.lerp(exclusiveVec, start.y, end.y);
			double startZ = Mth.lerp(exclusiveVec, start.z, end.z);
			int px = Mth.floor(startX);
			int py = Mth.floor(startY);
			int pz = Mth.floor(startZ);
			BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos(px, py, pz);
			// The start block is tested before stepping; a non-null result ends the walk at once.
			T hit = beamTester.apply(context, mutablePos);
			if (hit != null) {
				return hit;
			}

			double dx = endX - startX;
			double dy = endY - startY;
			double dz = endZ - startZ;
			int sx = Mth.sign(dx);
			int sy = Mth.sign(dy);
			int sz = Mth.sign(dz);
			// Parameter cost to cross one whole block on this axis; MAX_VALUE keeps a flat axis
			// from ever being chosen.
			double idx = sx == 0 ? Double.MAX_VALUE : (double)sx / dx;
			double idy = sy == 0 ? Double.MAX_VALUE : (double)sy / dy;
			double idz = sz == 0 ? Double.MAX_VALUE : (double)sz / dz;
			// Parameter to the first boundary. Example: startX 2.25 moving +x over dx 4 gives 0.25
			// × 0.75 = 0.1875.
			double tx = idx * (sx > 0 ? 1.0D - Mth.frac(startX) : Mth.frac(startX));
			double ty = idy * (sy > 0 ? 1.0D - Mth.frac(startY) : Mth.frac(startY));
			double tz = idz * (sz > 0 ? 1.0D - Mth.frac(startZ) : Mth.frac(startZ));

			do {
				// Every next boundary lies beyond the end of the segment, so nothing was hit.
				if (!(tx <= 1.0D) && !(ty <= 1.0D) && !(tz <= 1.0D)) {
					return onMiss.apply(context);
				}

				// Steps along whichever axis reaches its boundary first; on ties z, then y, wins.
				if (tx < ty) {
					if (tx < tz) {
						px += sx;
						tx += idx;
					} else {
						pz += sz;
						tz += idz;
					}
				} else if (ty < tz) {
					py += sy;
					ty += idy;
				} else {
					pz += sz;
					tz += idz;
				}

				// The same mutable position is reused, so a tester must not keep it after
				// returning.
				hit = beamTester.apply(context, mutablePos.set(px, py, pz));
			} while(hit == null);

			return hit;
		}
	}

}
