// Stand-in for DataFixerUpper's Codec: turns a value into plain Java data (String, Double, Map) and back.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(value -> value, data -> (String) data);
    Codec<Double> DOUBLE = of(value -> value, data -> ((Number) data).doubleValue());

    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<? super A, Object> encoder, Function<Object, ? extends A> decoder) {
        return new Codec<>() {
            @Override public Object encode(A value) { return encoder.apply(value); }
            @Override public A decode(Object data) { return decoder.apply(data); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), data -> to.apply(decode(data)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this::encode, data -> {
            // A missing key throws here; DataFixerUpper's decode gives an error result instead, as
            // it does for wrong-typed data in STRING and DOUBLE.
            if (data == null) throw new IllegalArgumentException("No key " + name);
            return decode(data);
        });
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(name, value -> value.map(this::encode).orElse(null), data -> Optional.ofNullable(data).map(this::decode));
    }
}
