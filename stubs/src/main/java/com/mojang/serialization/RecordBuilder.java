// Stand-in for DataFixerUpper's RecordBuilder: collects the fields of one encoded map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<String, T> fields = new LinkedHashMap<>();
    private final List<String> errors = new ArrayList<>();

    RecordBuilder(DynamicOps<T> ops) { this.ops = ops; }

    public RecordBuilder<T> add(String key, T value) { fields.put(key, value); return this; }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        // A failed field is recorded as "key: message" here, while DataFixerUpper's builder keeps
        // the field's error message without the key in front.
        value.ifSuccess(v -> fields.put(key, v)).ifError(e -> errors.add(key + ": " + e.message()));
        return this;
    }

    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) { result.ifError(e -> errors.add(e.message())); return this; }

    public DataResult<T> build(T prefix) {
        if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
        Stream<Pair<T, T>> own = fields.entrySet().stream().map(e -> Pair.of(ops.createString(e.getKey()), e.getValue()));
        if (prefix == null || prefix.equals(ops.empty())) return DataResult.success(ops.createMap(own));
        return ops.getMapValues(prefix).map(old -> ops.createMap(Stream.concat(old, own)));
    }
}
