// Stand-in for WorldEdit's NeoForgeAdapter: only what swpm calls. Converts between the game's and WorldEdit's types.
package com.sk89q.worldedit.neoforge;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class NeoForgeAdapter {
    private NeoForgeAdapter() {}

    public static World adapt(ServerLevel level) { return new NeoForgeWorld(level); }
    public static ServerLevel adapt(World world) { return ((NeoForgeWorld) world).getWorld(); }
    /**
     * Makes a fresh wrapper on each call, unlike WorldEdit's shared states, so == between two
     * adapts fails.
     */
    public static BlockState adapt(net.minecraft.world.level.block.state.BlockState state) { return new BlockState(state); }
    public static net.minecraft.world.level.block.state.BlockState adapt(BlockState state) { return state.state(); }
    public static NeoForgePlayer adaptPlayer(ServerPlayer player) { return new NeoForgePlayer(player); }
}
