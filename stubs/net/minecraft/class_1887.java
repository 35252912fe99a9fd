// Stand-in for Minecraft's class_1887 (Enchantment): an enchantment with a name.
package net.minecraft;

public final class class_1887 {
    private final class_2561 description;

    class_1887(class_2561 description) { this.description = description; }

    /** The name followed by the level, e.g. "Sharpness" + " " + "enchantment.level.2" (translated when a lang file has it). */
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        return enchantment.value().description.method_27661().method_27693(" ").method_10852(class_2561.method_43469("enchantment.level." + level));
    }
}
