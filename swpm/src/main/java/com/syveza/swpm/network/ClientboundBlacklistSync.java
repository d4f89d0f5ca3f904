/*
 * Client-bound message carrying a list of item ids and a flag saying whether those items are being
 * blacklisted or released. On the client, the handler walks the ids and, for each one, hides or
 * unhides its recipe through the JEI wrapper instance.
 */
package com.syveza.swpm.network;

import com.syveza.swpm.integrations.jei.JEIPluginWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundBlacklistSync {
    private final List<String> itemIds;
    private boolean isBeingBlacklisted;
    public ClientboundBlacklistSync(boolean isBeingBlacklisted, List<String> itemIds) {
        this.isBeingBlacklisted = isBeingBlacklisted;
        this.itemIds = itemIds;
    }

    /**
     * Writes the flag, then the count, then each id; decode reads them back in exactly this order,
     * so the two methods must change together.
     */
    public static void encode(ClientboundBlacklistSync msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isBeingBlacklisted);
        buf.m_130130_(msg.itemIds.size());
        for (String itemId : msg.itemIds) {
            buf.m_130070_(itemId);
        }
    }

    public static ClientboundBlacklistSync decode(FriendlyByteBuf buf) {
        boolean isBeingBlacklisted = buf.readBoolean();
        int size = buf.m_130242_();

        // The list is presized from the count read from the buffer; a count of zero gives an empty
        // list, and the handler then changes nothing.
        List<String> itemIds = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            itemIds.add(buf.m_130277_());
        }
        return new ClientboundBlacklistSync(isBeingBlacklisted, itemIds);
    }

    public static void handle(ClientboundBlacklistSync msg, Supplier<NetworkEvent.Context> ctx) {
        // The JEI calls are queued as deferred work, and the packet is marked handled without
        // waiting for that work to finish.
        ctx.get().enqueueWork(() -> {
            for (String itemId : msg.itemIds) {
                if (msg.isBeingBlacklisted) {
                    JEIPluginWrapper.getInstance().hideRecipe(new ResourceLocation(itemId));
                } else {
                    JEIPluginWrapper.getInstance().unhideRecipe(new ResourceLocation(itemId));
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
