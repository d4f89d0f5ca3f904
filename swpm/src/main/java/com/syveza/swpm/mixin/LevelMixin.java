/*
 * Gives every level an optional area border and tags its level data with the level's dimension.
 * The constructor hook passes the dimension key to level data that implements IHasDimension, which
 * the data mixins use for per-dimension difficulty. While an area border is set, getWorldBorder
 * returns it instead of the vanilla border. The vanilla border stays reachable through
 * swpm$getVanillaBorder, for example when the world is saved.
 */
package com.syveza.swpm.mixin;

import com.syveza.swpm.utilities.IAreaBorderHolder;
import com.syveza.swpm.utilities.IHasDimension;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.WritableLevelData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public abstract class LevelMixin implements LevelAccessor, IAreaBorderHolder {

	@Shadow @Final private ResourceKey<Level> dimension;
	@Shadow public abstract LevelData getLevelData();

	@Shadow @Final private WorldBorder worldBorder;
	@Unique
	private WorldBorder swpm$areaBorder;

	/**
	 * Runs at TAIL, after the dimension field has been assigned, so the key passed on is not null.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	private void setLevelToLevelData(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> dimensionType, Supplier<ProfilerFiller> profiler, boolean isClientSide, boolean isDebug, long biomeZoomSeed, int maxChainedNeighborUpdates, CallbackInfo ci) {
		// Level data that does not implement IHasDimension is left untouched and keeps vanilla
		// difficulty.
		if (this.getLevelData() instanceof IHasDimension dimensional) {
			dimensional.setDimension(this.dimension);
		}
	}

    @Inject(method="getWorldBorder", at=@At("HEAD"), cancellable = true)
	private void getAreaBorder(CallbackInfoReturnable<WorldBorder> cir) {
		// A null area border lets vanilla's border through, so setting null restores vanilla
		// behaviour.
		if (swpm$areaBorder != null) cir.setReturnValue(swpm$areaBorder);
	}

	@Override
	public WorldBorder swpm$getAreaBorder() {
		return swpm$areaBorder;
	}

	@Override
	public void swpm$setAreaBorder(WorldBorder border) {
		swpm$areaBorder = border;
	}

	/**
	 * Reads the shadowed field directly, bypassing the getWorldBorder override.
	 */
	@Override
	public WorldBorder swpm$getVanillaBorder() {
		return worldBorder;
	}
}
