// Stand-in for Minecraft's class_9276 (BundleContentsComponent): the stacks inside a bundle.
package net.minecraft;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class class_9276 {
    private final List<class_1799> stacks;

    public class_9276(List<class_1799> stacks) { this.stacks = class_9288.copyOf(stacks); }

    public Iterable<class_1799> method_57421() { return stacks; }

    public boolean method_57429() { return stacks.isEmpty(); }

    /** Host-only: the saved form, the stacks in order. */
    JsonArray toJson() {
        JsonArray json = new JsonArray();
        stacks.forEach(s -> json.add(s.toJson()));
        return json;
    }

    static class_9276 fromJson(JsonElement json) { return new class_9276(json.getAsJsonArray().asList().stream().map(class_1799::fromJson).toList()); }

    @Override
    public boolean equals(Object o) { return o instanceof class_9276 b && class_9288.sameStacks(stacks, b.stacks); }

    /**
     * Only the number of stacks feeds the hash here, unlike Minecraft, which hashes the stacks
     * themselves.
     */
    @Override
    public int hashCode() { return stacks.size(); }
}
