// Stand-in for the game's NbtOps: codecs reading and writing NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    public Tag empty() { return EndTag.INSTANCE; }

    public Tag createNumeric(Number n) {
        // Shorts become IntTag here; the game's NbtOps makes a ShortTag.
        if (n instanceof Integer || n instanceof Short) return IntTag.valueOf(n.intValue());
        if (n instanceof Long) return LongTag.valueOf(n.longValue());
        if (n instanceof Float) return FloatTag.valueOf(n.floatValue());
        if (n instanceof Byte) return ByteTag.valueOf(n.byteValue());
        return DoubleTag.valueOf(n.doubleValue());
    }

    @Override public Tag createByte(byte v) { return ByteTag.valueOf(v); }
    @Override public Tag createInt(int v) { return IntTag.valueOf(v); }
    @Override public Tag createLong(long v) { return LongTag.valueOf(v); }
    @Override public Tag createFloat(float v) { return FloatTag.valueOf(v); }
    @Override public Tag createDouble(double v) { return DoubleTag.valueOf(v); }
    @Override public Tag createBoolean(boolean v) { return ByteTag.valueOf(v); }
    public Tag createString(String s) { return StringTag.valueOf(s); }
    @Override public Tag createIntList(IntStream values) { return new IntArrayTag(values.toArray()); }

    public Tag createList(Stream<Tag> values) {
        List<Tag> tags = values.toList();
        // A list made only of ByteTag stays a ListTag here; the game packs it into a ByteArrayTag.
        if (!tags.isEmpty() && tags.stream().allMatch(t -> t instanceof IntTag))
            return new IntArrayTag(tags.stream().mapToInt(t -> ((IntTag) t).getAsInt()).toArray());
        if (!tags.isEmpty() && tags.stream().allMatch(t -> t instanceof LongTag))
            return new LongArrayTag(tags.stream().mapToLong(t -> ((LongTag) t).getAsLong()).toArray());
        // Mixed element types go into one ListTag as given, which ListTag.write then rejects; the
        // game wraps each element of such a list in a compound.
        ListTag list = new ListTag();
        list.addAll(tags);
        return list;
    }

    public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(e -> tag.put(e.getFirst().getAsString(), e.getSecond()));
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag l) return DataResult.success(l.stream());
        if (input instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        if (input instanceof LongArrayTag a) return DataResult.success(Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
        return DataResult.error(() -> "Not a list: " + input);
    }

    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        return input instanceof CompoundTag c
                ? DataResult.success(c.getAllKeys().stream().map(k -> Pair.of(StringTag.valueOf(k), c.get(k))))
                : DataResult.error(() -> "Not a map: " + input);
    }

    @Override public String toString() { return "NBT"; }
}
