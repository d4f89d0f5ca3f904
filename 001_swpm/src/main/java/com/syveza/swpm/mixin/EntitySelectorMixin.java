package com.syveza.swpm.mixin;

import com.syveza.swpm.management.vanish.VanishManager;

import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Selectors and names don't resolve to vanished players the command source can't see. */
@Mixin(EntitySelector.class)
public abstract class EntitySelectorMixin {

	// The selector's predicate leaves them out before the sort and limit, so @p finds the nearest player the source can see.
	@ModifyVariable(method = "findPlayers", at = @At("STORE"))
	private Predicate<Entity> leaveOutVanished(Predicate<Entity> test, CommandSourceStack source) {
		return test.and(player -> VanishManager.canBeSelectedBy(source, player));
	}
}
