package com.syveza.swpm.mixin;

import com.syveza.swpm.management.vanish.VanishManager;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Selectors and names don't resolve to vanished players the command source can't see. */
@Mixin(EntitySelector.class)
public abstract class EntitySelectorMixin {

	@Inject(method = "findPlayers", at = @At("RETURN"), cancellable = true)
	private void leaveOutVanished(CommandSourceStack source, CallbackInfoReturnable<List<ServerPlayer>> cir) {
		cir.setReturnValue(cir.getReturnValue().stream().filter(player -> VanishManager.canBeSelectedBy(source, player)).toList());
	}
}
