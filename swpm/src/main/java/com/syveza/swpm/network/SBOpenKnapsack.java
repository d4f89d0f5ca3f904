/*
 * A client-to-server request with no fields, so the unit codec writes no bytes and decodes to the
 * shared INSTANCE. On the server the handler runs on the main thread, ignores senders that are not
 * a ServerPlayer, and opens the worn knapsack only when both conditions below hold.
 */
package com.syveza.swpm.network;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.integrations.curios.CuriosIntegration;
import com.syveza.swpm.registry.ItemSetup;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent by the client to open the knapsack worn in a Curios slot.
 */
public record SBOpenKnapsack() implements CustomPacketPayload {

    /**
     * The record has no state, so one shared value is enough; the unit codec returns it on every
     * decode.
     */
    public static final SBOpenKnapsack INSTANCE = new SBOpenKnapsack();

    public static final StreamCodec<ByteBuf, SBOpenKnapsack> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);
    public static final Type<SBOpenKnapsack> TYPE =
            new Type<>(ModRef.res("sb_open_knapsack"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SBOpenKnapsack msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The pattern match both rejects other player kinds and gives a typed ServerPlayer for
            // the Curios call.
            if (!(ctx.player() instanceof ServerPlayer player)) return;

            // Only when Curios is loaded and the knapsack item is registered
            if (ModList.get().isLoaded("curios")
                    && ItemSetup.KNAPSACK.asOptional().isPresent()) {
                CuriosIntegration.openWornKnapsack(player);
            }
        });
    }
}
