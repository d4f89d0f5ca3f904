/*
 * Gives the primary level data the same dimension-keyed difficulty override as
 * DerivedLevelDataMixin. LevelMixin sets the key, and getDifficulty returns the configured value
 * when one exists, otherwise vanilla's.
 */
package com.syveza.swpm.mixin;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.utilities.IHasDimension;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.PrimaryLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PrimaryLevelData.class)
public class PrimaryLevelDataMixin implements IHasDimension {

	/**
	 * Assigned by LevelMixin's constructor hook; while it is null, no override is looked up.
	 */
	private ResourceKey<Level> dimension;

	@Inject(method="getDifficulty", at=@At("HEAD"), cancellable = true)
	private void dimensionalDifficulty(CallbackInfoReturnable<Difficulty> cir) {
		// A null result from the config, or an unset dimension, leaves vanilla's difficulty in
		// place.
		Difficulty dimDifficulty = this.dimension == null ? null : ServerConfigs.getDifficultyFor(this.dimension);
		if (dimDifficulty != null) {
			cir.setReturnValue(dimDifficulty);
		}
	}

	@Override
	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public void setDimension(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

}
