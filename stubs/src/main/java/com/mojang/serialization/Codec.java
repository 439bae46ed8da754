// Stand-in for DataFixerUpper's Codec (host not available here): value <-> gson JsonElement, done for real.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    // Stand-in internals (not real API): errors are thrown as RuntimeExceptions, turned into DataResult errors.
    JsonElement encodeJson(A value);

    A decodeJson(JsonElement json);

    /** Stand-in only (not real API): a codec from an encoder and a decoder function. */
    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encodeJson(A value) { return encoder.apply(value); }
            @Override public A decodeJson(JsonElement json) { return decoder.apply(json); }
        };
    }

    Codec<Integer> INT = of(JsonPrimitive::new, j -> number(j).intValue());
    Codec<Long> LONG = of(JsonPrimitive::new, j -> number(j).longValue());
    Codec<Float> FLOAT = of(JsonPrimitive::new, j -> number(j).floatValue());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> primitive(j).isBoolean() ? j.getAsBoolean() : number(j).byteValue() != 0);
    Codec<String> STRING = of(JsonPrimitive::new, j -> {
        if (primitive(j).isBoolean()) throw new IllegalArgumentException("Not a string: " + j);
        return j.getAsString();
    });

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        try {
            return DataResult.success(ops.standinFromJson(encodeJson(input)));
        } catch (RuntimeException e) {
            return DataResult.error(() -> String.valueOf(e.getMessage()));
        }
    }

    /**
     * Any RuntimeException from decoding becomes an error result, so the first bad value, even a
     * single list element, ends the whole decode with no partial result. DataFixerUpper can
     * instead return an error that still carries the part that decoded.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(decodeJson(ops.standinToJson(input)));
        } catch (RuntimeException e) {
            return DataResult.error(() -> String.valueOf(e.getMessage()));
        }
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A a : list) array.add(encodeJson(a));
            return array;
        }, json -> {
            if (!json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            List<A> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) out.add(decodeJson(e));
            return List.copyOf(out);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encodeJson(from.apply(s)), json -> to.apply(decodeJson(json)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, out) -> out.add(name, encodeJson(value)), in -> {
            if (!in.has(name)) throw new IllegalArgumentException("No key " + name + " in MapLike[" + in + "]");
            return decodeJson(in.get(name));
        });
    }

    /** Absent (or null) key decodes to empty; empty is not written. A present but bad value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((value, out) -> value.ifPresent(a -> out.add(name, encodeJson(a))), in -> {
            JsonElement json = in.get(name);
            return json == null || json.isJsonNull() ? Optional.empty() : Optional.of(decodeJson(json));
        });
    }

    /** Like DFU: a missing key gives the default, and a value equal to the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    private static JsonPrimitive primitive(JsonElement json) {
        if (json == null || !json.isJsonPrimitive()) throw new IllegalArgumentException("Not a primitive: " + json);
        return json.getAsJsonPrimitive();
    }

    private static Number number(JsonElement json) {
        JsonPrimitive p = primitive(json);
        if (p.isNumber()) return p.getAsNumber();
        if (p.isBoolean()) return p.getAsBoolean() ? 1 : 0;
        throw new IllegalArgumentException("Not a number: " + json);
    }
}
