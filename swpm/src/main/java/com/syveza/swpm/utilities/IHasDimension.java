/*
 * Exposes a readable and writable level dimension key on an implementing object.
 */
package com.syveza.swpm.utilities;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface IHasDimension {

	ResourceKey<Level> dimension();

	void setDimension(ResourceKey<Level> key);
}
