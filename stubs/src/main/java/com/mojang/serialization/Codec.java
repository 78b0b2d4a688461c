// Stand-in for DataFixerUpper's Codec: a plain replacement written from the mod's calls, not the real library.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

/** Turns values into Gson JSON and back; decode throws JsonParseException on data it cannot read. */
public interface Codec<A> {
    Codec<String> STRING = primitive("a string", JsonPrimitive::isString, JsonPrimitive::new, JsonPrimitive::getAsString);
    Codec<Boolean> BOOL = primitive("a boolean", JsonPrimitive::isBoolean, JsonPrimitive::new, JsonPrimitive::getAsBoolean);
    Codec<Integer> INT = primitive("a number", JsonPrimitive::isNumber, JsonPrimitive::new, JsonPrimitive::getAsInt);
    Codec<Long> LONG = primitive("a number", JsonPrimitive::isNumber, JsonPrimitive::new, JsonPrimitive::getAsLong);
    Codec<Float> FLOAT = primitive("a number", JsonPrimitive::isNumber, JsonPrimitive::new, JsonPrimitive::getAsFloat);
    Codec<Double> DOUBLE = primitive("a number", JsonPrimitive::isNumber, JsonPrimitive::new, JsonPrimitive::getAsDouble);

    JsonElement encode(A value);

    A decode(JsonElement json);

    static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encoder, Function<JsonElement, ? extends A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    private static <A> Codec<A> primitive(String what, Predicate<JsonPrimitive> test, Function<A, JsonElement> encoder,
                                          Function<JsonPrimitive, A> decoder) {
        return of(encoder, json -> {
            if (json instanceof JsonPrimitive primitive && test.test(primitive)) {
                return decoder.apply(primitive);
            }
            throw new JsonParseException("Not " + what + ": " + json);
        });
    }

    /**
     * The ops argument is ignored and only Gson JSON is produced, where DataFixerUpper encodes
     * into whatever format the given ops stands for.
     */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
        return DataResult.of(() -> encode(value));
    }

    /**
     * The ops argument is ignored here too, and bad input arrives as a thrown exception turned
     * into an error result, while DataFixerUpper's codecs report failures as results without
     * throwing.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement json) {
        return DataResult.of(() -> decode(json));
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return of(values -> {
            JsonArray array = new JsonArray();
            values.forEach(value -> array.add(element.encode(value)));
            return array;
        }, json -> {
            if (!json.isJsonArray()) {
                throw new JsonParseException("Not a list: " + json);
            }
            List<A> values = new ArrayList<>();
            json.getAsJsonArray().forEach(item -> values.add(element.decode(item)));
            return List.copyOf(values);
        });
    }

    /** A JSON object; each key is written by the key codec, which must give a string. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(map -> {
            JsonObject object = new JsonObject();
            map.forEach((key, value) -> object.add(STRING.decode(keys.encode(key)), values.encode(value)));
            return object;
        }, json -> {
            if (!json.isJsonObject()) {
                throw new JsonParseException("Not a map: " + json);
            }
            Map<K, V> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(keys.decode(new JsonPrimitive(e.getKey())), values.decode(e.getValue())));
            return map;
        });
    }

    /** A required field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, object) -> object.add(name, encode(value)), object -> {
            JsonElement json = object.get(name);
            if (json == null) {
                throw new JsonParseException("No key " + name + " in " + object);
            }
            return decode(json);
        });
    }

    /** A field that may be absent; Optional.empty() writes nothing. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((value, object) -> value.ifPresent(v -> object.add(name, encode(v))),
                object -> object.has(name) ? Optional.of(decode(object.get(name))) : Optional.empty());
    }

    /** A field that may be absent, reading as the default; the default value is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((value, object) -> {
            if (!Objects.equals(value, defaultValue)) {
                object.add(name, encode(value));
            }
        }, object -> object.has(name) ? decode(object.get(name)) : defaultValue);
    }
}
