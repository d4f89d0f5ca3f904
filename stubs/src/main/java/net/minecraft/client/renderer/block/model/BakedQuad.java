// Stand-in for the game's BakedQuad: only the type (nothing is drawn).
package net.minecraft.client.renderer.block.model;

public class BakedQuad {}
