// Stand-in for NeoForge's PacketDistributor: sends payloads, delivered in-process by NetworkRegistry.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * NeoForge also has methods to send to the players in a dimension, to those near a point, and to
 * those tracking an entity or chunk. This stub has none of them.
 */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.Client client = NetworkRegistry.client;
        if (client == null) throw new IllegalStateException("No client is connected to send " + payload.type().id());
        NetworkRegistry.receiveFromClient(client.sender(), payload);
        for (CustomPacketPayload p : payloads) NetworkRegistry.receiveFromClient(client.sender(), p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.sendToClient(player, payload);
        for (CustomPacketPayload p : payloads) NetworkRegistry.sendToClient(player, p);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = NetworkRegistry.server();
        if (server == null) throw new IllegalStateException("No server is running");
        for (ServerPlayer player : server.getPlayerList().getPlayers()) sendToPlayer(player, payload, payloads);
    }
}
