// Stand-in for the game's VertexFormat: only what swpm calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /**
     * Only LINES here; the game's Mode has more.
     */
    public enum Mode { LINES }
}
