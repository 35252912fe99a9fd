// Stand-in for Minecraft's class_1792 (Item): an item type, a singleton registered under its id in class_7923.field_41178.
package net.minecraft;

import java.util.regex.Pattern;

public class class_1792 implements class_1935 {
    private static final Pattern MAX_1 = Pattern.compile(".*_(sword|pickaxe|axe|shovel|hoe|helmet|chestplate|leggings|boots|bucket|stew|soup|shulker_box)"
            + "|bow|crossbow|shield|trident|fishing_rod|totem_of_undying|saddle|cake|shulker_box");
    private static final Pattern MAX_16 = Pattern.compile("ender_pearl|egg|honey_bottle|written_book|.*banner");

    /** A new item; register it with class_2378.method_10230(class_7923.field_41178, id, item). */
    public class_1792() { }

    @Override
    public class_1792 method_8389() { return this; }

    private class_2960 id() { return class_7923.field_41178.method_10221(this); }

    /** "item.<namespace>.<path>". */
    public String method_7876() { return "item." + id().method_12836() + "." + id().method_12832().replace('/', '.'); }

    public class_2561 method_63680() { return class_2561.method_43469(method_7876()); }

    /** The name a stack of this item has when it has no custom name. */
    public class_2561 method_7864(class_1799 stack) { return method_63680(); }

    /** Maximum stack size, decided from the id: 1 for tools, armour, filled buckets and the like, 16 for pearls, eggs, written books and the like, else 64. */
    public int method_7882() {
        String path = id().method_12832();
        return MAX_1.matcher(path).matches() ? 1 : MAX_16.matcher(path).matches() ? 16 : 64;
    }

    public class_1799 method_7854() { return new class_1799(this); }

    /** The id, e.g. "minecraft:diamond". */
    @Override
    public String toString() { return id().toString(); }
}
