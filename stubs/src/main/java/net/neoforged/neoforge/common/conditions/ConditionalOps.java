// Stand-in for NeoForge's ConditionalOps: codecs that read and write the "neoforge:conditions" list
// beside an object's own fields; an object whose conditions fail decodes as empty.
package net.neoforged.neoforge.common.conditions;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public final class ConditionalOps {
    public static final String CONDITIONAL_PROPERTY_KEY = "neoforge:conditions";

    private ConditionalOps() {}

    public static <T> Codec<Optional<T>> createConditionalCodec(Codec<T> codec) {
        return createConditionalCodecWithConditions(codec).xmap(o -> o.map(WithConditions::carrier), o -> o.map(v -> new WithConditions<>(List.of(), v)));
    }

    public static <T> Codec<Optional<WithConditions<T>>> createConditionalCodecWithConditions(Codec<T> codec) {
        return new Codec<>() {
            public <O> DataResult<O> encode(Optional<WithConditions<T>> input, DynamicOps<O> ops, O prefix) {
                if (input.isEmpty()) return DataResult.success(prefix == null ? ops.empty() : prefix);
                WithConditions<T> w = input.get();
                DataResult<O> value = codec.encode(w.carrier(), ops, prefix == null ? ops.empty() : prefix);
                if (w.conditions().isEmpty()) return value;
                return ICondition.LIST_CODEC.encodeStart(ops, w.conditions()).flatMap(conds -> value.flatMap(v -> ops.getMapValues(v)
                        .map(fields -> ops.createMap(Stream.concat(Stream.of(Pair.of(ops.createString(CONDITIONAL_PROPERTY_KEY), conds)), fields)))));
            }

            public <O> DataResult<Pair<Optional<WithConditions<T>>, O>> decode(DynamicOps<O> ops, O input) {
                DataResult<List<ICondition>> conditions = ops.getMap(input).flatMap(map -> {
                    O raw = map.get(CONDITIONAL_PROPERTY_KEY);
                    return raw == null ? DataResult.success(List.<ICondition>of()) : ICondition.LIST_CODEC.parse(ops, raw);
                });
                return conditions.flatMap(conds -> {
                    // Conditions are always tested against IContext.EMPTY, whatever ops is passed
                    // in; NeoForge's codec instead tests them against the context carried by the
                    // ConditionalOps it decodes with.
                    for (ICondition c : conds)
                        if (!c.test(ICondition.IContext.EMPTY)) return DataResult.success(Pair.of(Optional.<WithConditions<T>>empty(), input));
                    return codec.decode(ops, input).map(p -> Pair.of(Optional.of(new WithConditions<>(conds, p.getFirst())), p.getSecond()));
                });
            }
        };
    }
}
