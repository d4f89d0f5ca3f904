// Stand-in for the game's NarrationElementOutput: only what swpm calls (nothing is narrated).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}
