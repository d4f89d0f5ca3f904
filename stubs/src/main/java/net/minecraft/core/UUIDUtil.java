// Stand-in for the game's UUIDUtil: UUID codecs (four ints on disk, two longs on the wire).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    private UUIDUtil() {}

    public static final Codec<UUID> CODEC = Codec.INT_STREAM.comapFlatMap(s -> {
        int[] a = s.toArray();
        return a.length == 4
                ? DataResult.success(new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL))
                : DataResult.error(() -> "UUID needs 4 ints, got " + Arrays.toString(a));
    }, id -> {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return Arrays.stream(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    });

    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, id) -> buf.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));
}
