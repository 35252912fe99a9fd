// Stand-in for Minecraft's class_1661 (PlayerInventory): 36 main slots (0-35), armour 36-39, offhand 40.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    /** Host-only: the offhand slot index. */
    public static final int OFFHAND = 40;
    private final class_1657 player;
    private final class_1799[] slots = new class_1799[41];

    public class_1661(class_1657 player) { this.player = player; Arrays.fill(slots, class_1799.field_8037); }

    @Override
    public int method_5439() { return slots.length; }

    @Override
    public class_1799 method_5438(int slot) { return slots[slot]; }

    @Override
    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }

    @Override
    public void method_5431() { }

    /** Puts the stack into the main slots (merging first); true when all of it fitted, else the rest stays in the stack. */
    public boolean method_7394(class_1799 stack) { return class_2614.insert(this, stack, 0, 36).method_7960(); }

    /** Gives the stack, dropping what does not fit. */
    public void method_7398(class_1799 stack) { if (!method_7394(stack)) player.method_7328(stack, false); }

    /** The first empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < 36; i++) if (slots[i].method_7960()) return i;
        return -1;
    }
}
