// Stand-in for Minecraft's class_2248 (Block): a block with an id; its item is the item with the same id.
package net.minecraft;

public class class_2248 implements class_1935 {
    private final class_2960 id;

    /** A block with the given id, e.g. "minecraft:crafter". */
    public class_2248(String id) { this.id = class_2960.method_60654(id); }

    /** The item with the block's id, or air when there is none. */
    @Override
    public class_1792 method_8389() { return class_7923.field_41178.method_63535(id); }

    public class_5250 method_9518() { return class_2561.method_43469(translationKey()); }

    String translationKey() { return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.'); }
}
