// Stand-in for Brigadier's StringArgumentType: one word or a quoted phrase, or (greedy) the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    public static StringArgumentType string() { return new StringArgumentType(false); }

    public static StringArgumentType greedyString() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String value = greedy ? reader.readRemaining() : reader.readString();
        // Brigadier's StringArgumentType does not reject an empty read like this, and it also has
        // a word() type, absent here.
        if (reader.getCursor() == start) throw new CommandSyntaxException("Expected string");
        return value;
    }
}
