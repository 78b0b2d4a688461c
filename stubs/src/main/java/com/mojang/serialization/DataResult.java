// Stand-in for DataFixerUpper's DataResult: a plain replacement written from the mod's calls, not the real library.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

/** Either a value or the message of why there is none. */
public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message.get());
    }

    static <R> DataResult<R> of(Supplier<R> work) {
        try {
            return success(work.get());
        } catch (RuntimeException e) {
            return error(() -> String.valueOf(e.getMessage()));
        }
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> error() {
        return Optional.ofNullable(error);
    }
}
