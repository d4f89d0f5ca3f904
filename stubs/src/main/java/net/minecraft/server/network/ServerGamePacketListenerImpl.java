// Stand-in for the game's ServerGamePacketListenerImpl: only what swpm calls. Packets go to an
// in-process client when one listens, and are dropped otherwise.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final MinecraftServer server;
    @Nullable private Consumer<Packet<?>> client;
    /** Host record of the packets sent, for the launcher's "N got" (which empties it). */
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) { this.server = server; this.player = player; }

    public void send(Packet<?> packet) { sent.add(packet); if (client != null) client.accept(packet); }
    /** Host hook: where this player's packets go (the in-process client), or null to drop them. */
    public void setClient(@Nullable Consumer<Packet<?>> client) { this.client = client; }
    public ServerPlayer getPlayer() { return player; }
}
