// Stand-in for the game's InteractionHand: only what swpm calls.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
