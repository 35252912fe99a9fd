// Stand-in for Brigadier's FloatArgumentType: a float argument with inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class FloatArgumentType extends NumberArgumentType<Float> {
    private FloatArgumentType(float min, float max) { super("float", "Float", min, max, Float::parseFloat); }

    /**
     * Only the two-bound factory exists here; Brigadier also offers floatArg() and floatArg(min).
     */
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }
}
