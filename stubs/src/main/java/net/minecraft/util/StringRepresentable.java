// Stand-in for the game's StringRepresentable: values with a serialized name, and enum codecs by that name.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import org.jetbrains.annotations.Nullable;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) { return new EnumCodec<>(values.get()); }

    final class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Map<String, E> byName;

        EnumCodec(E[] values) { byName = Arrays.stream(values).collect(Collectors.toMap(StringRepresentable::getSerializedName, Function.identity())); }

        @Nullable public E byName(@Nullable String name) { return name == null ? null : byName.get(name); }

        /**
         * Always writes the name; the game's codec writes the ordinal instead under compressed ops
         * and also accepts it back when decoding.
         */
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createString(input.getSerializedName())); }

        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(name -> {
                E value = byName.get(name);
                return value != null ? DataResult.success(Pair.of(value, ops.empty())) : DataResult.error(() -> "Unknown element name: " + name);
            });
        }
    }
}
