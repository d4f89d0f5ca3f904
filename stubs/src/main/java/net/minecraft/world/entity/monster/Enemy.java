// Stand-in for the game's Enemy: only what swpm calls.
package net.minecraft.world.entity.monster;

public interface Enemy {}
