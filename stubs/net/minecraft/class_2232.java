// Stand-in for Minecraft's class_2232 (IdentifierArgumentType): reads an id "namespace:path" (namespace defaults to minecraft).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2232 implements ArgumentType<class_2960> {
    private class_2232() { }

    public static class_2232 method_9441() { return new class_2232(); }

    public static class_2960 method_9443(CommandContext<class_2168> context, String name) { return context.getArgument(name, class_2960.class); }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        // Minecraft reads the id with its own identifier reader, which accepts ':' and '/'; this
        // stub reads the token with readUnquotedString instead.
        String token = reader.readUnquotedString();
        class_2960 id = token.isEmpty() ? null : class_2960.method_12829(token);
        if (id == null) throw new CommandSyntaxException("Invalid ID");
        return id;
    }
}
