// Stand-in for the game's PoseStack: a stack of joml matrices; nothing is drawn with it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.Matrix4f;

public class PoseStack {
    /**
     * Keeps no normal matrix, unlike the game's PoseStack.
     */
    private final ArrayDeque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Matrix4f()); }

    public void pushPose() { stack.push(new Matrix4f(stack.peek())); }
    public void popPose() { stack.pop(); }
    public void translate(double x, double y, double z) { stack.peek().translate((float) x, (float) y, (float) z); }
    public void mulPose(Matrix4f m) { stack.peek().mul(m); }
}
