package com.syveza.swpm.mixin;

import com.syveza.swpm.management.vanish.VanishManager;
import com.syveza.swpm.management.worldborder.AreaBorders;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps vanished players out of the player info sent to those who can't see them, and sends a
 * joining or travelling player the area border of the level they are in.
 */
@Mixin(PlayerList.class)
public abstract class PlayerListMixin {

	/**
	 * Every online player, handed whole to sendPlayerInfo.
	 */
	@Shadow @Final private List<ServerPlayer> players;

	@Inject(method = "broadcastAll(Lnet/minecraft/network/protocol/Packet;)V", at = @At("HEAD"), cancellable = true)
	private void hideVanishedInfo(Packet<?> packet, CallbackInfo ci) {
		// Only player info updates are intercepted. A true result cancels the normal broadcast to
		// everyone; false lets it run unchanged.
		if (packet instanceof ClientboundPlayerInfoUpdatePacket info && VanishManager.sendPlayerInfo(players, info)) ci.cancel();
	}

	/**
	 * Does nothing at all while the server has no area borders.
	 */
	@Inject(method = "sendLevelInfo", at = @At("TAIL"))
	private void sendAreaBorder(ServerPlayer player, ServerLevel level, CallbackInfo ci) {
		// The overworld's border was just sent; a level with an area border replaces it.
		if (AreaBorders.anyAreaBorders(level.getServer())) AreaBorders.sendBorder(player, level);
	}
}
