// Stand-in for DataFixerUpper's Products: the field groups that RecordCodecBuilder.Instance.group returns.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Products stop at nine fields here and have no and methods for growing one product into the next.
 * DataFixerUpper's Products go up to sixteen fields and can be grown that way.
 */
@SuppressWarnings("unchecked")
public final class Products {
    private Products() {}

    public record P1<F, T1>(App<F, T1> t1) {
        /**
         * The instance argument is ignored, and the fields are joined through
         * RecordCodecBuilder.combine. DataFixerUpper's products instead map and apply through the
         * given Applicative instance.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0]), t1);
        }
    }

    public record P2<F, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0], (T2) a[1]), t1, t2);
        }
    }

    public record P3<F, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function3<T1, T2, T3, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]), t1, t2, t3);
        }
    }

    public record P4<F, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function4<T1, T2, T3, T4, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]), t1, t2, t3, t4);
        }
    }

    public record P5<F, T1, T2, T3, T4, T5>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function5<T1, T2, T3, T4, T5, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]), t1, t2, t3, t4, t5);
        }
    }

    public record P6<F, T1, T2, T3, T4, T5, T6>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function6<T1, T2, T3, T4, T5, T6, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]), t1, t2, t3, t4, t5, t6);
        }
    }

    public record P7<F, T1, T2, T3, T4, T5, T6, T7>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]), t1, t2, t3, t4, t5, t6, t7);
        }
    }

    public record P8<F, T1, T2, T3, T4, T5, T6, T7, T8>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]), t1, t2, t3, t4, t5, t6, t7, t8);
        }
    }

    public record P9<F, T1, T2, T3, T4, T5, T6, T7, T8, T9>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8, App<F, T9> t9) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8]), t1, t2, t3, t4, t5, t6, t7, t8, t9);
        }
    }
}
