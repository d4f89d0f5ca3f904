// Stand-in for WorldEdit's BlockType: only what swpm calls.
package com.sk89q.worldedit.world.block;

public class BlockType {
    private final String id;

    public BlockType(String id) { this.id = id; }

    /** The block's registry id, such as "minecraft:stone". */
    public String id() { return id; }
}
