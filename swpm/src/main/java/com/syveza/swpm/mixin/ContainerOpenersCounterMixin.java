/*
 * Keeps vanished players from counting as container openers, so their opening and closing trigger
 * nothing and they don't appear among the players with the container open. A vanished player's
 * increment is skipped, so their decrement is skipped too, which keeps openCount balanced.
 */
package com.syveza.swpm.mixin;

import com.syveza.swpm.management.vanish.VanishManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ContainerOpenersCounter.class)
public abstract class ContainerOpenersCounterMixin {

	@Shadow private int openCount;

	@Inject(method = "incrementOpeners", at= @At("HEAD"), cancellable = true)
	private void openSilentlyIfVanished(Player player, Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
		if (VanishManager.isVanished(player)) {
			ci.cancel();
		}
	}

	@Inject(method = "decrementOpeners", at= @At("HEAD"), cancellable = true)
	private void closeSilentlyIfVanishedOrUncounted(Player player, Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
		// The openCount guard covers a player who opened while vanished and closes after
		// unvanishing. Their decrement would otherwise lower a count they never raised and push it
		// below zero.
		if (VanishManager.isVanished(player) || this.openCount <= 0) {
			ci.cancel();
		}
	}

	@Inject(method = "getPlayersWithContainerOpen", at = @At("RETURN"), cancellable = true)
	private void leaveOutVanishedPlayers(Level level, BlockPos pos, CallbackInfoReturnable<List<Player>> cir) {
		// Filters vanilla's finished list at RETURN; toList produces an unmodifiable list.
		cir.setReturnValue(cir.getReturnValue().stream().filter(player -> !VanishManager.isVanished(player)).toList());
	}
}
