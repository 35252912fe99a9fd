// Stand-in for Brigadier's DoubleArgumentType: a double argument with inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class DoubleArgumentType extends NumberArgumentType<Double> {
    private DoubleArgumentType(double min, double max) { super("double", "Double", min, max, Double::parseDouble); }

    /**
     * Only the two-bound factory exists here; Brigadier also offers doubleArg() and
     * doubleArg(min).
     */
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }

    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
}
