/*
 * Client-bound message carrying a world border manager's state as one NBT compound tag. On the
 * client, queued work feeds that tag into the border manager of the server management capability.
 */
package com.syveza.swpm.network.clientbound;

import com.syveza.swpm.capabilities.management.CapabilityServerManagement;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class CWorldBorderSync {
    private final CompoundTag tag;

    public CWorldBorderSync(CompoundTag tag) {
        this.tag = tag;
    }

    public static void encode(CWorldBorderSync msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.tag);
    }

    public static CWorldBorderSync decode(FriendlyByteBuf buf) {
        return new CWorldBorderSync(buf.m_130260_());
    }

    public static void handle(CWorldBorderSync msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The update is skipped when this field is null, and ifPresent also skips it when the
            // capability is absent.
            if (Minecraft.m_91087_().f_91073_ != null) {
                Minecraft.m_91087_().f_91073_.getCapability(CapabilityServerManagement.SERVER_MANAGEMENT_CAPABILITY).ifPresent(cap -> cap.getWorldBorderManager().deserializeNBT(msg.tag));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
