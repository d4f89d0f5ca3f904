// Stand-in for the game's VertexConsumer: only what swpm calls (nothing is drawn).
package com.mojang.blaze3d.vertex;

/**
 * Declares no methods, unlike the game's VertexConsumer.
 */
public interface VertexConsumer {}
