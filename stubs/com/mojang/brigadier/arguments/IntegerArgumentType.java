// Stand-in for Brigadier's IntegerArgumentType: an int argument with inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class IntegerArgumentType extends NumberArgumentType<Integer> {
    private IntegerArgumentType(int min, int max) { super("integer", "Integer", min, max, Integer::parseInt); }

    /**
     * Only the two-bound factory exists here; Brigadier also offers integer() and integer(min).
     */
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
