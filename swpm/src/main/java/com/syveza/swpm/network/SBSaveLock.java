/*
 * A client-to-server request to create or update an area lock. It carries the old dimension and
 * id, the new dimension and id, a game mode, a flight flag, two corners and a selector flag. The
 * fields are encoded by hand, and the handler passes the message and sender to
 * PanelService.handleSaveLock on the main thread.
 */
package com.syveza.swpm.network;

import com.syveza.swpm.ModRef;
import com.syveza.swpm.panel.PanelService;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server: create or update an area lock. The old dimension and id
 * identify the entry being edited.
 */
public record SBSaveLock(String oldDimension,
                         String oldId,
                         String dimension,
                         String id,
                         GameType gameMode,
                         boolean allowFlight,
                         Vec3 from,
                         Vec3 to,
                         boolean selector) implements CustomPacketPayload {

    public static final StreamCodec<RegistryFriendlyByteBuf, SBSaveLock> STREAM_CODEC =
            StreamCodec.of(SBSaveLock::write, SBSaveLock::read);

    /**
     * The order here must match read exactly; the four strings go first, old pair before new pair.
     */
    private static void write(RegistryFriendlyByteBuf buf, SBSaveLock msg) {
        // writeUtf without a length uses the default 32767-character limit, and longer strings
        // fail to encode.
        buf.writeUtf(msg.oldDimension);
        buf.writeUtf(msg.oldId);
        buf.writeUtf(msg.dimension);
        buf.writeUtf(msg.id);
        // The game mode travels as its numeric id, and read turns it back with GameType.byId.
        buf.writeVarInt(msg.gameMode.getId());
        buf.writeBoolean(msg.allowFlight);
        buf.writeVec3(msg.from);
        buf.writeVec3(msg.to);
        buf.writeBoolean(msg.selector);
    }

    /**
     * Constructor arguments are evaluated left to right, so the first two readUtf calls fill
     * oldDimension and oldId, and the last boolean is selector.
     */
    private static SBSaveLock read(RegistryFriendlyByteBuf buf) {
        return new SBSaveLock(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf(),
                GameType.byId(buf.readVarInt()), buf.readBoolean(), buf.readVec3(), buf.readVec3(),
                buf.readBoolean());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static final Type<SBSaveLock> TYPE =
            new Type<>(ModRef.res("sb_save_lock"));

    /**
     * Runs on the main thread, because saving a lock changes server state.
     */
    public static void handle(SBSaveLock msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> PanelService.handleSaveLock(msg, ctx.player()));
    }
}
