// Stand-in for the game's RenderType: named, with create and CompositeState public as NeoForge widens them; nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public abstract class RenderType extends RenderStateShard {
    private static final RenderType SOLID = new RenderType("solid") {}, TRANSLUCENT = new RenderType("translucent") {}, GUI_OVERLAY = new RenderType("gui_overlay") {};

    RenderType(String name) { super(name); }

    public static RenderType solid() { return SOLID; }
    public static RenderType translucent() { return TRANSLUCENT; }
    public static RenderType guiOverlay() { return GUI_OVERLAY; }
    /**
     * Ignores format, mode, buffer size and state, just as the builder below ignores every shard,
     * and returns a new named type; the game's type applies that state when drawn.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) { return new RenderType(name) {}; }

    public static final class CompositeState {
        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            public CompositeStateBuilder setShaderState(ShaderStateShard s) { return this; }
            public CompositeStateBuilder setLineState(LineStateShard s) { return this; }
            public CompositeStateBuilder setLayeringState(LayeringStateShard s) { return this; }
            public CompositeStateBuilder setTransparencyState(TransparencyStateShard s) { return this; }
            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard s) { return this; }
            public CompositeStateBuilder setCullState(CullStateShard s) { return this; }
            public CompositeStateBuilder setDepthTestState(DepthTestStateShard s) { return this; }
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(); }
        }
    }
}
