// Stand-in for DataFixerUpper's MapCodec: one named field of a map-shaped record.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Function<A, Object> encoder;
    private final Function<Object, A> decoder;

    MapCodec(String name, Function<A, Object> encoder, Function<Object, A> decoder) {
        this.name = name;
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /** The field of a record O: written from the getter's value (nothing for null data), read by name. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>((map, record) -> {
            Object data = encoder.apply(getter.apply(record));
            if (data != null) map.put(name, data);
        }, map -> decoder.apply(map.get(name)));
    }
}
