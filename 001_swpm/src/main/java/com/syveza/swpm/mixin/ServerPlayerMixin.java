package com.syveza.swpm.mixin;

import com.syveza.swpm.config.ServerConfigs;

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

    @Shadow public abstract ServerLevel m_284548_();

    @Inject(method = "isPvpAllowed", at = @At("HEAD"), cancellable = true)
    private void dimensionalPvpBlacklist(CallbackInfoReturnable<Boolean> cir) {
        // The dimension's registry id is what the config blacklist is matched against.
        ResourceLocation dimension = this.m_284548_().m_46472_().m_135782_();
        if (ServerConfigs.isPvpDimensionBlacklisted(dimension)) {
            cir.setReturnValue(false);
        }
    }
}
