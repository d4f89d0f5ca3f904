// Stand-in for the game's Enchantment: only what swpm calls. Enchantments are data in 1.21; the
// stand-in only names them.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {}
