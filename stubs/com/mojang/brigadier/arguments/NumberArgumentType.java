// Shared part of the Brigadier number argument stand-ins: parse a number token, check inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

abstract class NumberArgumentType<T extends Number & Comparable<T>> implements ArgumentType<T> {
    private final String kind, label;
    private final T min, max;
    private final Function<String, T> parser;

    NumberArgumentType(String kind, String label, T min, T max, Function<String, T> parser) {
        this.kind = kind;
        this.label = label;
        this.min = min;
        this.max = max;
        this.parser = parser;
    }

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        // The token runs to the next space, so "5x" is rejected whole; Brigadier's number readers
        // stop at the first non-number character and leave the rest to the dispatcher.
        String token = reader.readNumber(kind);
        T value;
        try {
            value = parser.apply(token);
        }
        catch (NumberFormatException ex) {
            throw new CommandSyntaxException("Invalid " + kind + " '" + token + "'");
        }
        if (value.compareTo(min) < 0) throw new CommandSyntaxException(label + " must not be less than " + min + ", found " + value);
        if (value.compareTo(max) > 0) throw new CommandSyntaxException(label + " must not be more than " + max + ", found " + value);
        return value;
    }
}
