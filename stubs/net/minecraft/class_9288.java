// Stand-in for Minecraft's class_9288 (ContainerComponent): the slots of a container item such as a shulker box.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class class_9288 {
    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) { this.stacks = stacks; }

    /** From the stacks of the slots (copied). */
    public static class_9288 method_57493(List<class_1799> stacks) { return new class_9288(copyOf(stacks)); }

    public Iterable<class_1799> method_59714() { return stacks.stream().filter(s -> !s.method_7960()).toList(); }

    /** Copies the slots into the list, as far as both reach. */
    public void method_57492(class_2371<class_1799> list) {
        for (int i = 0; i < Math.min(stacks.size(), list.size()); i++) list.set(i, stacks.get(i).method_7972());
    }

    /** Host-only: the saved form, as the game's: each non-empty slot as {"slot", "item"}. */
    JsonArray toJson() {
        JsonArray json = new JsonArray();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_7960()) continue;
            JsonObject slot = new JsonObject();
            slot.addProperty("slot", i);
            slot.add("item", stacks.get(i).toJson());
            json.add(slot);
        }
        return json;
    }

    /** Host-only: reads what toJson wrote, empty slots up to the last saved one. */
    static class_9288 fromJson(JsonElement json) {
        List<class_1799> stacks = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray()) {
            int slot = e.getAsJsonObject().get("slot").getAsInt();
            while (stacks.size() <= slot) stacks.add(class_1799.field_8037);
            stacks.set(slot, class_1799.fromJson(e.getAsJsonObject().get("item")));
        }
        return new class_9288(stacks);
    }

    static List<class_1799> copyOf(List<class_1799> stacks) { return stacks.stream().map(class_1799::method_7972).toList(); }

    /** Same size, and in each place the same count, item and components. */
    static boolean sameStacks(List<class_1799> a, List<class_1799> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).method_7947() != b.get(i).method_7947() || !class_1799.method_31577(a.get(i), b.get(i))) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_9288 c && sameStacks(stacks, c.stacks); }

    @Override
    public int hashCode() { return stacks.stream().mapToInt(s -> 31 * s.method_7909().hashCode() + s.method_7947()).sum(); }
}
