// Stand-in for Brigadier's LongArgumentType: a long argument with inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class LongArgumentType extends NumberArgumentType<Long> {
    private LongArgumentType(long min, long max) { super("long", "Long", min, max, Long::parseLong); }

    /**
     * Only the two-bound factory exists here; Brigadier also offers longArg() and longArg(min).
     */
    public static LongArgumentType longArg(long min, long max) { return new LongArgumentType(min, max); }

    public static long getLong(CommandContext<?> context, String name) { return context.getArgument(name, Long.class); }
}
