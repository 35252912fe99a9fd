// Stand-in for Minecraft's class_9279 (NbtComponent): custom data on a stack, kept as its own copy.
package net.minecraft;

import com.google.gson.JsonElement;

public final class class_9279 {
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    public boolean method_57458() { return nbt.isEmpty(); }

    public class_2487 method_57461() { return nbt.copy(); }

    /** Sets a copy of the data on the stack (empty data removes the component). */
    public static void method_57453(class_9331<class_9279> type, class_1799 stack, class_2487 nbt) {
        stack.method_57379(type, nbt.isEmpty() ? null : new class_9279(nbt.copy()));
    }

    /** Host-only: the saved form, the data's values. */
    JsonElement toJson() { return nbt.toJson(); }

    static class_9279 fromJson(JsonElement json) { return new class_9279(class_2487.fromJson(json)); }

    @Override
    public boolean equals(Object o) { return o instanceof class_9279 c && nbt.equals(c.nbt); }

    @Override
    public int hashCode() { return nbt.hashCode(); }
}
