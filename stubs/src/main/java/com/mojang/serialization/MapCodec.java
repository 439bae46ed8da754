// Stand-in for DataFixerUpper's MapCodec (host not available here): codec of field(s) inside a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    // Stand-in internals (not real API): write the value's field(s) into / read them from a JSON object.
    public abstract void encodeJson(A value, JsonObject out);

    public abstract A decodeJson(JsonObject in);

    /** Stand-in only (not real API): a map codec from an encoder and a decoder function. */
    public static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override public void encodeJson(A value, JsonObject out) { encoder.accept(value, out); }
            @Override public A decodeJson(JsonObject in) { return decoder.apply(in); }
        };
    }

    /** Writes nothing; decodes to the supplied value. */
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return of((a, out) -> { }, in -> value.get());
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of((s, out) -> encodeJson(from.apply(s), out), in -> to.apply(decodeJson(in)));
    }

    /** The value as a whole JSON object. */
    public Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject out = new JsonObject();
            encodeJson(value, out);
            return out;
        }, json -> {
            if (json == null || !json.isJsonObject()) throw new IllegalArgumentException("Not a map: " + json);
            return decodeJson(json.getAsJsonObject());
        });
    }
}
