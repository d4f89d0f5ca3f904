// Stand-in for the game's MobEffectCategory: only what swpm calls.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
