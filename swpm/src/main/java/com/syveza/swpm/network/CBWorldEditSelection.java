/*
 * A server-to-client message with the two corners of a selection. The codec writes from and then
 * to, each as three doubles, and reads them back in that order. The handler queues the message to
 * ClientPanelHandler.handleSelection on the main thread.
 */
package com.syveza.swpm.network;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.client.screen.panel.ClientPanelHandler;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CBWorldEditSelection(Vec3 from, Vec3 to) implements CustomPacketPayload {

    public static final StreamCodec<RegistryFriendlyByteBuf, CBWorldEditSelection> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> {
                buf.writeVec3(msg.from);
                buf.writeVec3(msg.to);
            },
            buf -> new CBWorldEditSelection(buf.readVec3(), buf.readVec3()));

    public static final Type<CBWorldEditSelection> TYPE =
            new Type<>(ModRef.res("cb_worldedit_selection"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CBWorldEditSelection msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> ClientPanelHandler.handleSelection(msg));
    }
}
