/*
 * Lets an implementing object carry an optional area border beside its vanilla world border.
 */
package com.syveza.swpm.utilities;

import net.minecraft.world.level.border.WorldBorder;

import org.jetbrains.annotations.Nullable;

public interface IAreaBorderHolder {

	@Nullable
	WorldBorder swpm$getAreaBorder();

	void swpm$setAreaBorder(@Nullable WorldBorder areaBorder);

	WorldBorder swpm$getVanillaBorder();
}
