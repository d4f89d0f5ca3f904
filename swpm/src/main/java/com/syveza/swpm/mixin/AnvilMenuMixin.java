/*
 * Takes the XP cost out of renaming at an anvil when the removeRenamingXpCost server option is on.
 * After createResult has computed the cost, the rename share is subtracted from it. mayPickup is
 * then forced to true for a renamed result whose cost fell to zero. Both injections read the
 * menu's shared itemName and cost, and both use areSameName to decide whether a rename is taking
 * place.
 */
package com.syveza.swpm.mixin;

import com.syveza.swpm.config.ServerConfigs;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu {

	@Shadow private String itemName;
	@Shadow @Final private DataSlot cost;

	public AnvilMenuMixin(@Nullable MenuType<?> type, int containerId, Inventory playerInventory, ContainerLevelAccess access) {
		super(type, containerId, playerInventory, access);
	}

	/**
	 * Hooks createResult where it calls broadcastChanges, by which point cost already holds the
	 * full total, so the reduction is applied to the final value.
	 */
	@Inject(method = "createResult", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/inventory/AnvilMenu;broadcastChanges()V", shift = At.Shift.BY))
	private void zeroRenameCost(CallbackInfo ci) {
		if (!ServerConfigs.removeRenamingXpCost.get()) return;
		ItemStack item = this.inputSlots.getItem(0);
		if (!areSameName(item, this.itemName)) {
			// A rename adds 1 to the cost. When the second slot is empty the job is a pure rename,
			// so the item's stored REPAIR_COST is also removed. Example: cost 5 with REPAIR_COST 4
			// gives 5 - (1 + 4) = 0, and the max clamps any negative result to 0.
			int reduction = 1;
			if (this.inputSlots.getItem(1).isEmpty() && item.has(DataComponents.REPAIR_COST)) {
				reduction += item.get(DataComponents.REPAIR_COST);
			}
			this.cost.set(Math.max(0, this.cost.get() - reduction));
		}
	}

	@Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
	private void pickupRenamedItem(Player player, boolean hasStack, CallbackInfoReturnable<Boolean> cir) {
		if (!ServerConfigs.removeRenamingXpCost.get()) return;
		ItemStack item = this.inputSlots.getItem(0);
		// Returning true lets a renamed result whose cost was cut to zero be taken, whatever the
		// original check would decide; results that are not renames keep vanilla behaviour.
		if (!areSameName(item, this.itemName) && this.cost.get() <= 0) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * With a custom name, the typed name is compared with the displayed hover name. Without one, a
	 * blank typed name (for example "  ") counts as unchanged, so no reduction applies.
	 */
	private static boolean areSameName(ItemStack stack, String name) {
		if (stack.get(DataComponents.CUSTOM_NAME) != null) {
			return name.equals(stack.getHoverName().getString());
		}
		return StringUtils.isBlank(name);
	}
}
