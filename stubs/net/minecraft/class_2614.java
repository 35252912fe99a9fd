// Stand-in for Minecraft's class_2614 (HopperBlockEntity): the inventory at a position and moving stacks into one.
package net.minecraft;

public final class class_2614 {
    private class_2614() { }

    /** The inventory at a position: a block entity that is one (here only crafters), else null. */
    public static class_1263 method_11250(class_1937 world, class_2338 pos) {
        return ((class_3218) world).method_8321(pos) instanceof class_1263 inventory ? inventory : null;
    }

    /** Moves the stack into `to`; returns what is left (the same stack, shrunk). */
    public static class_1799 method_11260(class_1263 from, class_1263 to, class_1799 stack, class_2350 side) {
        return insert(to, stack, 0, to.method_5439());
    }

    /** Host-only: merges into equal stacks of slots [first, end), then fills empty ones; shrinks and returns the stack. */
    public static class_1799 insert(class_1263 inventory, class_1799 stack, int first, int end) {
        boolean changed = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = first; i < end && !stack.method_7960(); i++) {
                class_1799 slot = inventory.method_5438(i);
                int n;
                if (pass == 0 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                    n = Math.min(inventory.method_58350(slot) - slot.method_7947(), stack.method_7947());
                    if (n > 0) slot.method_7939(slot.method_7947() + n);
                } else if (pass == 1 && slot.method_7960()) {
                    n = Math.min(inventory.method_58350(stack), stack.method_7947());
                    inventory.method_5447(i, stack.method_46651(n));
                } else continue;
                if (n > 0) { stack.method_7934(n); changed = true; }
            }
        }
        if (changed) inventory.method_5431();
        return stack;
    }
}
