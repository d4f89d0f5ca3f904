// Stand-in for the game's DamageSources: only what swpm calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic", null);

    public DamageSource generic() { return generic; }
    public DamageSource outOfBorder() { return new DamageSource("outsideBorder", null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
