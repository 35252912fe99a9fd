// Stand-in for Minecraft's class_2186 (EntityArgumentType): reads a player name or selector (@s, @p, @r, @a, @e).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public final class class_2186 implements ArgumentType<class_2300> {
    private static final List<String> SELECTORS = List.of("@s", "@p", "@r", "@a", "@e");

    private class_2186() { }

    /** One player. */
    public static class_2186 method_9305() { return new class_2186(); }

    /** Players (read the same way; the mod only ever resolves one). */
    public static class_2186 method_9308() { return new class_2186(); }

    /** One entity (read the same way). */
    public static class_2186 method_9309() { return new class_2186(); }

    /** Entities (read the same way). */
    public static class_2186 method_9306() { return new class_2186(); }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).resolvePlayer(context.getSource());
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readUnquotedString();
        if (token.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID");
        if (token.startsWith("@") && !SELECTORS.contains(token)) throw new CommandSyntaxException("Unknown selector type '" + token + "'");
        return new class_2300(token);
    }
}
