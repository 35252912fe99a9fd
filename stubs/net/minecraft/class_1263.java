// Stand-in for Minecraft's class_1263 (Inventory): numbered slots of item stacks.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    /** Marks the contents changed. */
    void method_5431();

    default boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    /** The most items of this kind one slot holds. */
    default int method_58350(class_1799 stack) { return Math.min(64, stack.method_7909().method_7882()); }
}
