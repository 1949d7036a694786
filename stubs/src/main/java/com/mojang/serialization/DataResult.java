// Stand-in for DataFixerUpper: the outcome of encoding or decoding, a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }

    public boolean isSuccess() { return message == null; }
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
    /** The error message, if this is an error. */
    public Optional<String> error() { return Optional.ofNullable(message); }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return isSuccess() ? success(function.apply(value)) : new DataResult<>(null, message);
    }

    /** The value; an error throws IllegalStateException with its message. */
    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (!isSuccess()) throw exceptionSupplier.apply(message);
        return value;
    }

    @Override
    public String toString() { return isSuccess() ? "DataResult.success[" + value + "]" : "DataResult.error[" + message + "]"; }
}
