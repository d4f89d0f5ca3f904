// Stand-in for WorldEdit's NeoForgeWorld: only what swpm calls. Reads and sets blocks through the game's level.
package com.sk89q.worldedit.neoforge;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;
import com.sk89q.worldedit.world.block.BlockStateHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class NeoForgeWorld implements World {
    private final ServerLevel level;

    NeoForgeWorld(ServerLevel level) { this.level = level; }

    public ServerLevel getWorld() { return level; }

    @Override public BlockState getBlock(BlockVector3 p) { return NeoForgeAdapter.adapt(level.getBlockState(new BlockPos(p.x(), p.y(), p.z()))); }
    @Override public <B extends BlockStateHolder<B>> boolean setBlock(BlockVector3 p, B block) {
        return level.setBlock(new BlockPos(p.x(), p.y(), p.z()), NeoForgeAdapter.adapt(block.toImmutableState()), 3);
    }

    @Override public boolean equals(Object o) { return o instanceof NeoForgeWorld w && w.level == level; }
    @Override public int hashCode() { return level.hashCode(); }
}
