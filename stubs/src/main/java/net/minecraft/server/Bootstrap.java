// Stand-in for the game's Bootstrap: fills the built-in registries with the vanilla entries the
// stand-in has. Must run before the registry events.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    private static volatile boolean isBootstrapped;

    public static void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        // Only loads these classes; the game's bootstrap does far more.
        Object[] touch = {Blocks.AIR, Items.AIR, EntityType.PLAYER, MobEffects.SLOW_FALLING};
    }
}
