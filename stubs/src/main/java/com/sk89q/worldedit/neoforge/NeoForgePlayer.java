// Stand-in for WorldEdit's NeoForgePlayer: only what swpm calls.
package com.sk89q.worldedit.neoforge;

import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.world.World;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class NeoForgePlayer implements Actor {
    private final ServerPlayer player;

    NeoForgePlayer(ServerPlayer player) { this.player = player; }

    @Override public String getName() { return player.getName().getString(); }
    @Override public UUID getUniqueId() { return player.getUUID(); }
    public World getWorld() { return NeoForgeAdapter.adapt(player.serverLevel()); }
}
