// Stand-in for NeoForge's NeoForgeStreamCodecs: only what swpm calls.
package net.neoforged.neoforge.network.codec;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class NeoForgeStreamCodecs {
    private NeoForgeStreamCodecs() {}

    /** Writes the constant's ordinal as a VarInt. */
    public static <V extends Enum<V>> StreamCodec<FriendlyByteBuf, V> enumCodec(Class<V> enumClass) {
        return StreamCodec.of(FriendlyByteBuf::writeEnum, buf -> buf.readEnum(enumClass));
    }
}
