// Stand-in for DataFixerUpper's Pair: only what swpm and the stand-in call.
package com.mojang.datafixers.util;

import java.util.function.Function;

/**
 * As a record, toString prints Pair[first=..., second=...] rather than DataFixerUpper's (first,
 * second).
 */
public record Pair<F, S>(F first, S second) {
    public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
    public F getFirst() { return first; }
    public S getSecond() { return second; }
    public <F2> Pair<F2, S> mapFirst(Function<? super F, ? extends F2> f) { return new Pair<>(f.apply(first), second); }
    public <S2> Pair<F, S2> mapSecond(Function<? super S, ? extends S2> f) { return new Pair<>(first, f.apply(second)); }
}
