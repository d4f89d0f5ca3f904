// Stand-in for the game's LootContextParamSet: only what swpm calls. Only its name matters here.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParamSet(String name) {}
