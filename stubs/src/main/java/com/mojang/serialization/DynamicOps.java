// Stand-in for DataFixerUpper's DynamicOps: how codecs build and read one data format (NBT, JSON).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Unlike DataFixerUpper's DynamicOps, this interface has no merge, remove, convert or compression
 * methods, so only building and reading numbers, strings, lists and maps is possible.
 */
public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createString(String s);
    T createList(Stream<T> values);
    T createMap(Stream<Pair<T, T>> entries);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default T createByte(byte v) { return createNumeric(v); }
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }
    default T createBoolean(boolean v) { return createByte((byte) (v ? 1 : 0)); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }

    default T createIntList(IntStream values) { return createList(values.mapToObj(this::createInt)); }
    default DataResult<IntStream> getIntStream(T input) {
        return getStream(input).flatMap(s -> {
            var list = s.map(this::getNumberValue).toList();
            return list.stream().allMatch(DataResult::isSuccess)
                    ? DataResult.success(list.stream().mapToInt(r -> r.getOrThrow().intValue()))
                    : DataResult.error(() -> "Not an int list: " + input);
        });
    }

    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).flatMap(entries -> {
            Map<String, T> map = new LinkedHashMap<>();
            for (Pair<T, T> e : (Iterable<Pair<T, T>>) entries::iterator) {
                DataResult<String> key = getStringValue(e.getFirst());
                // This stub fails on any key that is not a string and keeps the last of repeated
                // keys, whereas DataFixerUpper's getMap keeps keys as values of the format and
                // gives an error when a key repeats.
                if (key.isError()) return DataResult.error(() -> "Map key is not a string: " + e.getFirst());
                map.put(key.getOrThrow(), e.getSecond());
            }
            return DataResult.success(new MapLike<>() {
                public T get(String key) { return map.get(key); }
                public Stream<Pair<T, T>> entries() { return map.entrySet().stream().map(en -> Pair.of(createString(en.getKey()), en.getValue())); }
                @Override public String toString() { return "MapLike" + map; }
            });
        });
    }

    default RecordBuilder<T> mapBuilder() { return new RecordBuilder<>(this); }
}
