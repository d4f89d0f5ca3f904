// Stand-in for the game's DefaultVertexFormat: only what swpm calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * An empty format in this stub; the game's one has position, color and normal elements.
     */
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat();
}
