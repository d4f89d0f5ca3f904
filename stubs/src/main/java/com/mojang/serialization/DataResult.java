// Stand-in for DataFixerUpper's DataResult: a value or an error message (with an optional partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Unlike DataFixerUpper's DataResult, neither case here carries a Lifecycle, so there are no
 * lifecycle accessors, setters or stable variants of map and flatMap.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R value) { return new Success<>(value); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }
    static <R> DataResult<R> error(Supplier<String> message, R partial) { return new Error<>(message, Optional.of(partial)); }

    Optional<R> result();
    Optional<Error<R>> error();
    Optional<R> partialOrResult();
    <T> DataResult<T> map(Function<? super R, ? extends T> f);
    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f);
    DataResult<R> mapError(UnaryOperator<String> f);

    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }
    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) throw exception.apply(e.message());
        return result().orElseThrow();
    }
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return partialOrResult();
    }
    default DataResult<R> ifSuccess(Consumer<? super R> action) { result().ifPresent(action); return this; }
    default DataResult<R> ifError(Consumer<? super Error<R>> action) { error().ifPresent(action); return this; }

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() { return Optional.of(value); }
        public Optional<Error<R>> error() { return Optional.empty(); }
        public Optional<R> partialOrResult() { return result(); }
        public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new Success<>(f.apply(value)); }
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return f.apply(value); }
        public DataResult<R> mapError(UnaryOperator<String> f) { return this; }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        public Optional<R> result() { return Optional.empty(); }
        public Optional<Error<R>> error() { return Optional.of(this); }
        public Optional<R> partialOrResult() { return partialValue; }
        public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new Error<>(messageSupplier, partialValue.map(f)); }
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
            if (partialValue.isEmpty()) return new Error<>(messageSupplier, Optional.empty());
            DataResult<T> next = f.apply(partialValue.get());
            Optional<T> partial = next.partialOrResult();
            return new Error<>(next instanceof Error<T> e ? () -> message() + "; " + e.message() : messageSupplier, partial);
        }
        public DataResult<R> mapError(UnaryOperator<String> f) { return new Error<>(() -> f.apply(message()), partialValue); }
        /**
         * This shows only the message, while DataFixerUpper's Error also appends the partial value
         * when one is present.
         */
        @Override public String toString() { return "DataResult.Error['" + message() + "']"; }
    }
}
