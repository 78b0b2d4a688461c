// Stand-in for DataFixerUpper's MapCodec: a plain replacement written from the mod's calls, not the real library.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Reads and writes a value as fields of a JSON object. */
public interface MapCodec<A> {
    void encode(A value, JsonObject into);

    A decode(JsonObject from);

    static <A> MapCodec<A> of(BiConsumer<? super A, JsonObject> encoder, Function<JsonObject, ? extends A> decoder) {
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) {
                encoder.accept(value, into);
            }

            public A decode(JsonObject from) {
                return decoder.apply(from);
            }
        };
    }

    /** The value as a whole JSON object. */
    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        }, json -> {
            if (!json.isJsonObject()) {
                throw new JsonParseException("Not an object: " + json);
            }
            return decode(json.getAsJsonObject());
        });
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }
}
