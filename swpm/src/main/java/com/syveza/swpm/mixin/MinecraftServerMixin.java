/*
 * Adjusts three server-wide steps. Monster spawning follows each level's own difficulty, saving
 * writes the vanilla border rather than an area border, and the status player list is passed
 * through VanishManager to hide vanished players.
 */
package com.syveza.swpm.mixin;

import com.syveza.swpm.management.vanish.VanishManager;
import com.syveza.swpm.management.worldborder.AreaBorders;

import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.border.WorldBorder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MinecraftServer.class)
public class MinecraftServerMixin {

	@Redirect(method = "updateMobSpawningFlags", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;setSpawnSettings(ZZ)V"))
	private void canSpawnMobs(ServerLevel level, boolean spawnMonsters, boolean spawnAnimals) {
		// The server-wide spawnMonsters flag is replaced by the level's own getDifficulty, which
		// the level-data mixins can override per dimension. The animals flag is passed through
		// unchanged.
		level.setSpawnSettings(level.getDifficulty() != Difficulty.PEACEFUL, spawnAnimals);
	}

	@Redirect(method = "saveAllChunks", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;getWorldBorder()Lnet/minecraft/world/level/border/WorldBorder;"))
	private WorldBorder saveVanillaBorder(ServerLevel overworld) {
		return AreaBorders.getVanillaBorder(overworld);
	}

	@Inject(method = "buildPlayerStatus", at = @At("RETURN"), cancellable = true)
	private void leaveOutVanishedPlayers(CallbackInfoReturnable<ServerStatus.Players> cir) {
		// The status vanilla built is replaced by VanishManager's version of it.
		var players = cir.getReturnValue();
		cir.setReturnValue(VanishManager.hideFromStatus(players));
	}
}
