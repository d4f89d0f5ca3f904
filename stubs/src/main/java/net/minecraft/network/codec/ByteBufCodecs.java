// Stand-in for the game's ByteBufCodecs: stream codecs for plain values over a netty ByteBuf.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    int MAX_STRING_LENGTH = 32767;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);

    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((buf, v) -> {
        long value = v;
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }, buf -> {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new IllegalStateException("VarLong too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    });

    StreamCodec<ByteBuf, Integer> VAR_INT = VAR_LONG.map(l -> {
        if (l >>> 32 != 0) throw new IllegalStateException("VarInt too big");
        return (int) (long) l;
    }, i -> i & 0xFFFFFFFFL);

    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        // Length errors throw IllegalStateException here, where the game throws netty's
        // EncoderException or DecoderException.
        if (s.length() > MAX_STRING_LENGTH) throw new IllegalStateException("String too long (" + s.length() + " > " + MAX_STRING_LENGTH + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        int n = VAR_INT.decode(buf);
        if (n < 0 || n > MAX_STRING_LENGTH * 3 || n > buf.readableBytes()) throw new IllegalStateException("Bad string length " + n);
        String s = buf.toString(buf.readerIndex(), n, StandardCharsets.UTF_8);
        buf.skipBytes(n);
        if (s.length() > MAX_STRING_LENGTH) throw new IllegalStateException("String too long (" + s.length() + " > " + MAX_STRING_LENGTH + ")");
        return s;
    });

    /**
     * Reads with no size quota, while the game's TAG limits decoded NBT with an accounter.
     */
    StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of((buf, tag) -> {
        try {
            NbtIo.writeAnyTag(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }, buf -> {
        try {
            return NbtIo.readAnyTag(new ByteBufInputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    });

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return TAG.map(tag -> codec.parse(NbtOps.INSTANCE, tag).getOrThrow(m -> new IllegalStateException("Failed to decode: " + m + " " + tag)),
                value -> codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow(m -> new IllegalStateException("Failed to encode: " + m + " " + value)));
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        StreamCodec<ByteBuf, T> plain = fromCodec(codec);
        // The registries are ignored, so this parses with plain NbtOps; the game builds
        // RegistryOps from the buffer's registryAccess(), so registry-dependent codecs differ
        // here.
        return StreamCodec.<RegistryFriendlyByteBuf, T>of(plain::encode, plain::decode);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            for (V v : list) element.encode(buf, v);
        }, buf -> {
            int n = VAR_INT.decode(buf);
            List<V> list = new ArrayList<>(Math.min(n, 65536));
            for (int i = 0; i < n; i++) list.add(element.decode(buf));
            return list;
        });
    }
}
