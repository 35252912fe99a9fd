// Stand-in for Minecraft's class_1657 (PlayerEntity): inventory, experience, messages and saved data (mixin target).
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    protected final class_1661 inventory = new class_1661(this);
    /** Host-only: experience level. */
    public int experienceLevel;

    protected class_1657(class_1299<?> type, class_3218 world, UUID uuid, String name) { super(type, world, uuid, name); }

    public class_1661 method_31548() { return inventory; }

    public class_1799 method_6079() { return inventory.method_5438(class_1661.OFFHAND); }

    public abstract void method_7353(class_2561 text, boolean overlay);

    public void method_7316(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

    /** Drops a stack at the player's feet. */
    public void method_7328(class_1799 stack, boolean retainOwnership) { world.drop(stack, method_43390()); }

    /** Writes the player's data (PlayerDataMixin injects at HEAD): experience and non-empty slots as saved stacks (id, count, components). */
    public void method_5652(class_11372 view) {
        view.method_71466("XpLevel", experienceLevel);
        class_11372 slots = view.method_71461("Inventory");
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) slots.putJson(String.valueOf(i), stack.toJson());
        }
    }

    /** Reads what method_5652 wrote (PlayerDataMixin injects at HEAD). */
    public void method_5749(class_11368 view) {
        experienceLevel = (int) view.method_71425("XpLevel", 0);
        class_11368 slots = view.method_71434("Inventory");
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (slots.contains(String.valueOf(i))) inventory.method_5447(i, class_1799.fromJson(slots.getJson(String.valueOf(i))));
        }
    }
}
