// Stand-in for Curios' SlotResult: only what swpm calls (the stack found in a curio slot).
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/**
 * Curios' SlotResult also carries a SlotContext; this one holds only the stack.
 */
public record SlotResult(ItemStack stack) {}
