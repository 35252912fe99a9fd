// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec made from its fields (the 5-field form the mod uses).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Writes part of a record of type O into a map, and reads an F back from the map. */
public final class RecordCodecBuilder<O, F> {
    private final BiConsumer<Map<String, Object>, O> writer;
    private final Function<Map<String, Object>, F> reader;

    public RecordCodecBuilder(BiConsumer<Map<String, Object>, O> writer, Function<Map<String, Object>, F> reader) {
        this.writer = writer;
        this.reader = reader;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return Codec.of(value -> {
            Map<String, Object> map = new LinkedHashMap<>();
            record.writer.accept(map, value);
            return map;
        }, data -> {
            // Non-map data throws ClassCastException here.
            @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) data;
            return record.reader.apply(map);
        });
    }

    public static final class Instance<O> {
        public <F1, F2, F3, F4, F5> Group5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new Group5<>(f1, f2, f3, f4, f5);
        }
    }

    @FunctionalInterface
    public interface Function5<F1, F2, F3, F4, F5, R> {
        R apply(F1 f1, F2 f2, F3 f3, F4 f4, F5 f5);
    }

    public record Group5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
        /**
         * Ignores the instance; fields are written, then read, in order f1 to f5, and a failing
         * read throws rather than giving an error result.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
            return new RecordCodecBuilder<>((map, value) -> {
                f1.writer.accept(map, value);
                f2.writer.accept(map, value);
                f3.writer.accept(map, value);
                f4.writer.accept(map, value);
                f5.writer.accept(map, value);
            }, map -> constructor.apply(f1.reader.apply(map), f2.reader.apply(map), f3.reader.apply(map), f4.reader.apply(map), f5.reader.apply(map)));
        }
    }
}
