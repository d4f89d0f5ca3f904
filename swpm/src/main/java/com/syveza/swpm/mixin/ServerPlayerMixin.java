/*
 * Injects at the head of two ServerPlayer methods. isPvpAllowed returns false while the player is
 * in a dimension that ServerConfigs blacklists. broadcastToPlayer returns false when VanishManager
 * hides this player from the viewer. In every other case the original method runs unchanged.
 */
package com.syveza.swpm.mixin;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.management.vanish.VanishManager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    /**
     * This gives access to the level the player is currently in.
     */
    @Shadow public abstract ServerLevel serverLevel();

    @Inject(method = "isPvpAllowed", at = @At("HEAD"), cancellable = true)
    private void dimensionalPvpBlacklist(CallbackInfoReturnable<Boolean> cir) {
        ResourceLocation dimension = this.serverLevel().dimension().location();
        if (ServerConfigs.isPvpDimensionBlacklisted(dimension)) {
            // Setting a return value on the cancellable callback skips the original check;
            // dimensions that are not listed fall through to it.
            cir.setReturnValue(false);
        }
    }

    // Entity tracking asks the tracked player whether to show itself to each viewer.
    @Inject(method = "broadcastToPlayer", at = @At("HEAD"), cancellable = true)
    private void hideVanished(ServerPlayer viewer, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class is not a ServerPlayer at
        // compile time.
        if (VanishManager.hides(viewer, (ServerPlayer) (Object) this)) cir.setReturnValue(false);
    }
}
