package com.syveza.swpm.mixin;

import com.syveza.swpm.management.vanish.VanishManager;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Selectors and names don't resolve to vanished players the command source can't see. */
@Mixin(EntitySelector.class)
public abstract class EntitySelectorMixin {

	// A selector's predicate leaves them out before the sort and limit, so @p finds the nearest player the source can see.
	@ModifyVariable(method = "findPlayers", at = @At("STORE"))
	private Predicate<Entity> leaveOutVanished(Predicate<Entity> test, CommandSourceStack source) {
		// The check is ANDed onto the selector's own predicate, so a player must pass both.
		return test.and(player -> VanishManager.canBeSelectedBy(source, player));
	}

	// A name or UUID is looked up without the predicate, so the returned list is filtered too.
	@Inject(method = "findPlayers", at = @At("RETURN"), cancellable = true)
	private void leaveOutVanished(CommandSourceStack source, CallbackInfoReturnable<List<ServerPlayer>> cir) {
		// Runs on every return, so players found through the predicate are checked a second time.
		// Stream.toList gives an unmodifiable list.
		cir.setReturnValue(cir.getReturnValue().stream().filter(player -> VanishManager.canBeSelectedBy(source, player)).toList());
	}
}
