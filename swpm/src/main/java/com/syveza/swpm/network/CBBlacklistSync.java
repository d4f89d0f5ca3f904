/*
 * A server-to-client message that tells the client to hide or unhide a set of items. It carries a
 * flag and a list of item id strings. On receipt, the handler first checks that JEI is loaded. It
 * then schedules work on the main thread that parses each id and passes it to the JEI plugin
 * wrapper.
 */
package com.syveza.swpm.network;

import com.syveza.swpm.ModRef;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent to clients when the server's recipe blacklist changes, so JEI
 * can hide or unhide the listed items.
 */
public record CBBlacklistSync(boolean added, List<String> itemIds) implements CustomPacketPayload {

    /**
     * The composite fixes the wire layout: first the flag as one byte, then the list as a VarInt
     * count followed by each UTF-8 string. Both sides must use this same codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CBBlacklistSync> STREAM_CODEC =
            StreamCodec.composite(
                    net.minecraft.network.codec.ByteBufCodecs.BOOL, CBBlacklistSync::added,
                    net.minecraft.network.codec.ByteBufCodecs.STRING_UTF8.apply(net.minecraft.network.codec.ByteBufCodecs.list()), CBBlacklistSync::itemIds,
                    CBBlacklistSync::new);
    public static final Type<CBBlacklistSync> TYPE =
            new Type<>(ModRef.res("cb_blacklist_sync"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CBBlacklistSync msg, IPayloadContext ctx) {
        // Returning here, before the lambda runs, keeps JeiHandler and the JEI wrapper it
        // references from being reached when JEI is absent.
        if (!net.neoforged.fml.ModList.get().isLoaded("jei")) return;
        ctx.enqueueWork(() -> JeiHandler.apply(msg));
    }

    private static class JeiHandler {
        private static void apply(CBBlacklistSync msg) {
            com.syveza.swpm.integrations.jei.JEIPluginWrapper jei =
                    com.syveza.swpm.integrations.jei.JEIPluginWrapper.getInstance();
            // If no wrapper instance exists, the whole message is dropped.
            if (jei == null) return;
            for (String itemId : msg.itemIds) {
                net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.tryParse(itemId);
                // tryParse returns null for a malformed string such as "Bad Id", so that entry is
                // skipped and the rest of the batch still applies.
                if (id == null) continue;
                // true hides every parsed id; false unhides every parsed id.
                if (msg.added) {
                    jei.hideRecipe(id);
                } else {
                    jei.unhideRecipe(id);
                }
            }
        }
    }
}
