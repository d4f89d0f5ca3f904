// Stand-in for NeoForge's NetworkRegistry: the registered payload types, and in-process delivery.
// Each payload is encoded through its stream codec, decoded again, and the copy handed to the
// handler: server-bound ones at once, client-bound ones to the client stand-in when it is attached.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import org.apache.logging.log4j.LogManager;
import org.jetbrains.annotations.Nullable;

public final class NetworkRegistry {
    /** The in-process client, set by the client stand-in. */
    public interface Client {
        /** The client-side player that receives what the server sends to target, or null if target has no client here. */
        @Nullable Player receiver(ServerPlayer target);

        /** The server-side player this client's server-bound payloads arrive from. */
        ServerPlayer sender();

        /** Runs the handling of a client-bound payload on the client (at once, or after the client's current input). */
        default void execute(Runnable work) { work.run(); }

        /** The server opened menu for target (the game's open-screen packet, with the menu's extra data). */
        default void openScreen(ServerPlayer target, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf data) {}
    }

    /** One delivered payload (the decoded copy); toClient false means it went to the server. */
    public record Sent(ServerPlayer player, boolean toClient, CustomPacketPayload payload) {}

    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient, String version) {}

    private record Context(Player player) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                LogManager.getLogger().error("Payload work failed for {}", player.getName().getString(), e);
                return CompletableFuture.failedFuture(e);
            }
        }
    }

    @Nullable public static volatile Client client;
    /** Every payload sent, oldest first; only the last 1000 are kept. */
    public static final List<Sent> SENT = Collections.synchronizedList(new ArrayList<>());
    private static final Map<ResourceLocation, Entry<?>> ENTRIES = new ConcurrentHashMap<>();
    @Nullable private static volatile MinecraftServer server;

    static {
        NeoForge.EVENT_BUS.addListener(ServerAboutToStartEvent.class, e -> server = e.getServer());
    }

    private NetworkRegistry() {}

    /** Posts RegisterPayloadHandlersEvent unless the payloads are registered already. */
    public static synchronized void setup() {
        if (ENTRIES.isEmpty()) ModLoader.postEvent(new RegisterPayloadHandlersEvent());
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                         IPayloadHandler<T> handler, boolean toClient, String version) {
        if (ENTRIES.putIfAbsent(type.id(), new Entry<>(codec, handler, toClient, version)) != null)
            throw new IllegalStateException("Payload " + type.id() + " is registered twice");
    }

    @Nullable public static MinecraftServer server() { return server; }

    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) { deliver(player, payload, true); }

    /** A payload arriving at the server from sender's client. */
    public static void receiveFromClient(ServerPlayer sender, CustomPacketPayload payload) { deliver(sender, payload, false); }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, T payload, boolean toClient) {
        setup();
        ResourceLocation id = payload.type().id();
        Entry<T> entry = (Entry<T>) ENTRIES.get(id);
        if (entry == null) throw new IllegalStateException("Payload " + id + " is not registered");
        if (entry.toClient() != toClient)
            throw new UnsupportedOperationException("Payload " + id + " can't be sent to the " + (toClient ? "client" : "server"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.server.registryAccess());
        entry.codec().encode(buf, payload);
        T copy = entry.codec().decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        synchronized (SENT) {
            SENT.add(new Sent(player, toClient, copy));
            if (SENT.size() > 1000) SENT.remove(0);
        }
        Client c = client;
        Player receiver = !toClient ? player : c == null ? null : c.receiver(player);
        if (receiver == null) return;
        if (toClient) c.execute(() -> entry.handler().handle(copy, new Context(receiver)));
        else entry.handler().handle(copy, new Context(receiver));
    }
}
