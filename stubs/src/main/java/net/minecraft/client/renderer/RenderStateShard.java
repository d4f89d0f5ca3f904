// Stand-in for the game's RenderStateShard: named render states, public as NeoForge's access transformer makes them; nothing is set.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

public abstract class RenderStateShard {
    public static final ShaderStateShard RENDERTYPE_LINES_SHADER = new ShaderStateShard("rendertype_lines");
    public static final LayeringStateShard VIEW_OFFSET_Z_LAYERING = new LayeringStateShard("view_offset_z_layering");
    public static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
    public static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard("color_write");
    public static final CullStateShard NO_CULL = new CullStateShard("no_cull");
    public static final DepthTestStateShard NO_DEPTH_TEST = new DepthTestStateShard("always"), LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=");

    protected final String name;

    /**
     * Holds only a name here, while the game's shards also carry the setup and clear actions run
     * around drawing.
     */
    protected RenderStateShard(String name) { this.name = name; }

    @Override public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard { ShaderStateShard(String n) { super(n); } }
    public static class LayeringStateShard extends RenderStateShard { LayeringStateShard(String n) { super(n); } }
    public static class TransparencyStateShard extends RenderStateShard { TransparencyStateShard(String n) { super(n); } }
    public static class WriteMaskStateShard extends RenderStateShard { WriteMaskStateShard(String n) { super(n); } }
    public static class CullStateShard extends RenderStateShard { CullStateShard(String n) { super(n); } }
    public static class DepthTestStateShard extends RenderStateShard { DepthTestStateShard(String n) { super(n); } }
    /**
     * The width is ignored here, while the game's LineStateShard sets it, or scales a width to the
     * window when it is empty.
     */
    public static class LineStateShard extends RenderStateShard { public LineStateShard(OptionalDouble width) { super("line_width"); } }
}
