// Stand-in for the game's MultiBufferSource: buffers that draw nothing; the line boxes given to them are recorded by LevelRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        @Override public VertexConsumer getBuffer(RenderType type) { return new VertexConsumer() { @Override public String toString() { return type.toString(); } }; }
        /**
         * Draws nothing here, unlike the game.
         */
        public void endBatch(RenderType type) {}
    }
}
