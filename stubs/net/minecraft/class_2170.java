// Stand-in for Minecraft's class_2170 (CommandManager): the server's dispatcher, node builders, and running a typed line.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public class class_2170 {
    /** Where commands are registered (opaque to the mod). */
    public enum class_5364 { DEDICATED }

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<class_2168> getDispatcher() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Re-sends the command tree to a player. Nothing to send here: requirements are checked on every parse. */
    public void method_9241(class_3222 player) { }

    /** Runs a line (a leading '/' is dropped); bad input or a failing command is reported to the source, and gives 0. */
    public int execute(class_2168 source, String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(input, source);
        }
        catch (CommandSyntaxException ex) {
            source.method_9213(class_2561.method_43470(ex.getMessage()));
        }
        catch (RuntimeException ex) {
            System.err.println("Command '" + input + "' failed: " + ex);
            ex.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }

    /** Candidates for the last token of a line (a leading '/' is dropped). */
    public List<String> suggest(class_2168 source, String line) {
        return dispatcher.getCompletionSuggestions(line.startsWith("/") ? line.substring(1) : line, source).getList();
    }
}
