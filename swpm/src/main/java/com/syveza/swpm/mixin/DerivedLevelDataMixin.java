/*
 * Attaches a dimension key to per-dimension level data so the server config can override its
 * difficulty. LevelMixin supplies the key through IHasDimension once the level is built, and after
 * that getDifficulty asks ServerConfigs for that dimension, falling back to vanilla when nothing
 * is configured. Day-time updates are also forwarded to the wrapped primary data.
 */
package com.syveza.swpm.mixin;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.utilities.IHasDimension;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.ServerLevelData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DerivedLevelData.class)
public class DerivedLevelDataMixin implements IHasDimension {

	/**
	 * Null until LevelMixin calls setDimension; while it is null, getDifficulty returns the
	 * vanilla value.
	 */
	private ResourceKey<Level> dimension;

	@Shadow @Final private ServerLevelData wrapped;

	/**
	 * Passes the day time on to the wrapped level data.
	 */
	@Inject(method = "setDayTime", at = @At("HEAD"))
	private void setTime(long time, CallbackInfo ci) {
		// Runs at HEAD without cancelling, so the original setDayTime body still runs after the
		// wrapped data is updated.
		wrapped.setDayTime(time);
	}

	@Inject(method="getDifficulty", at=@At("HEAD"), cancellable = true)
	private void dimensionalDifficulty(CallbackInfoReturnable<Difficulty> cir) {
		// A null result from the config means no override exists, and vanilla's difficulty is
		// returned.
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
