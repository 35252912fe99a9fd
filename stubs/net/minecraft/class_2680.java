// Stand-in for Minecraft's class_2680 (BlockState): a block with its property values.
package net.minecraft;

import java.util.Map;

public final class class_2680 {
    /** Host-only: the state of every position where nothing was placed. */
    public static final class_2680 AIR = new class_2680(new class_2248("minecraft:air"), Map.of());

    private final class_2248 block;
    private final Map<class_2769<?>, Object> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Object> values) { this.block = block; this.values = values; }

    public class_2248 method_26204() { return block; }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) { return (T) values.get(property); }
}
