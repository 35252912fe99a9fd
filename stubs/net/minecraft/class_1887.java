// Stand-in for Minecraft's class_1887 (Enchantment): an enchantment with an id and a name.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_1887 {
    /** Host-only: the registered enchantments by id (the game's come from data packs; this host has none, so any id makes one). */
    private static final Map<class_2960, class_6880<class_1887>> ENTRIES = new ConcurrentHashMap<>();

    final class_2960 id;
    private final class_2561 description;

    private class_1887(class_2960 id) {
        this.id = id;
        this.description = class_2561.method_43469("enchantment." + id.method_12836() + "." + id.method_12832());
    }

    /** Host-only: the registry entry of the id, e.g. minecraft:sharpness, named "enchantment.minecraft.sharpness". */
    public static class_6880<class_1887> entry(class_2960 id) { return ENTRIES.computeIfAbsent(id, i -> new class_6880<>(new class_1887(i))); }

    /** The name followed by the level, e.g. "Sharpness" + " " + "enchantment.level.2" (translated when a lang file has it). */
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        return enchantment.value().description.method_27661().method_27693(" ").method_10852(class_2561.method_43469("enchantment.level." + level));
    }
}
