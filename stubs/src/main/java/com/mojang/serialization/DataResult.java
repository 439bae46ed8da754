// Stand-in for DataFixerUpper's DataResult (host not available here): a value or an error message.
package com.mojang.serialization;

import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }

    /**
     * Unlike DataFixerUpper's DataResult, an error here never carries a partial result.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public boolean isSuccess() { return error == null; }

    public boolean isError() { return error != null; }

    public R getOrThrow() {
        if (isError()) throw new IllegalStateException(error.get());
        return value;
    }

    @Override public String toString() { return isSuccess() ? "DataResult[" + value + "]" : "DataResult.Error[" + error.get() + "]"; }
}
