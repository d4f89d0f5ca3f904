// Stand-in for DataFixerUpper's RecordCodecBuilder: builds record codecs from getter-annotated fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products.*;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper, Instance here is not an Applicative: it offers only group, for one to
 * nine fields where the library goes up to sixteen, and there is no point, stable or dependent.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> {}

    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return mapCodec(builder).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return unbox(builder.apply(new Instance<>())).codec; }

    /** Joins the fields into one builder whose value is made by f from the decoded field values, in order. */
    public static <R> App<?, R> combine(Function<Object[], R> f, App<?, ?>... fields) {
        // combine has no counterpart in DataFixerUpper; here decode runs every field even after
        // one fails and returns an error with no partial value, its messages joined by "; ".
        RecordCodecBuilder<Object, Object>[] fs = new RecordCodecBuilder[fields.length];
        for (int i = 0; i < fields.length; i++) fs[i] = (RecordCodecBuilder<Object, Object>) fields[i];
        return new RecordCodecBuilder<Object, R>(o -> (R) o, new MapCodec<>() {
            public <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
                Object[] values = new Object[fs.length];
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < fs.length; i++) {
                    DataResult<Object> r = fs[i].codec.decode(ops, input);
                    int n = i;
                    r.ifSuccess(v -> values[n] = v).ifError(e -> errors.add(e.message()));
                }
                return errors.isEmpty() ? DataResult.success(f.apply(values)) : DataResult.error(() -> String.join("; ", errors));
            }
            public <T> RecordBuilder<T> encode(R input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                for (RecordCodecBuilder<Object, Object> field : fs) field.codec.encode(field.getter.apply(input), ops, prefix);
                return prefix;
            }
        });
    }

    public static final class Instance<O> {
        public <T1> P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) { return new P1<>(t1); }
        public <T1, T2> P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) { return new P2<>(t1, t2); }
        public <T1, T2, T3> P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) { return new P3<>(t1, t2, t3); }
        public <T1, T2, T3, T4> P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) { return new P4<>(t1, t2, t3, t4); }
        public <T1, T2, T3, T4, T5> P5<Mu<O>, T1, T2, T3, T4, T5> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5) { return new P5<>(t1, t2, t3, t4, t5); }
        public <T1, T2, T3, T4, T5, T6> P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6) { return new P6<>(t1, t2, t3, t4, t5, t6); }
        public <T1, T2, T3, T4, T5, T6, T7> P7<Mu<O>, T1, T2, T3, T4, T5, T6, T7> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7) { return new P7<>(t1, t2, t3, t4, t5, t6, t7); }
        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8) { return new P8<>(t1, t2, t3, t4, t5, t6, t7, t8); }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9) { return new P9<>(t1, t2, t3, t4, t5, t6, t7, t8, t9); }
    }
}
