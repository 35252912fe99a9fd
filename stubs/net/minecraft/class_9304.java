// Stand-in for Minecraft's class_9304 (ItemEnchantmentsComponent): enchantments with their levels.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.ObjectSet;

public final class class_9304 {
    private final Object2IntMap<class_6880<class_1887>> levels;

    /**
     * Levels are kept exactly as given, with no range check, whereas the game accepts enchantment
     * levels only from 1 to 255.
     */
    class_9304(Object2IntMap<class_6880<class_1887>> levels) { this.levels = Object2IntMaps.unmodifiable(levels); }

    public boolean method_57543() { return levels.isEmpty(); }

    public ObjectSet<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() { return levels.object2IntEntrySet(); }

    /** Host-only: these and one more, keeping the higher level where it is already here. */
    class_9304 with(class_6880<class_1887> enchantment, int level) {
        Object2IntMap<class_6880<class_1887>> copy = new Object2IntLinkedOpenHashMap<>(levels);
        copy.mergeInt(enchantment, level, Math::max);
        return new class_9304(copy);
    }

    /** Host-only: the saved form, "enchantment id": level. */
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        levels.forEach((enchantment, level) -> json.addProperty(enchantment.value().id.toString(), level));
        return json;
    }

    static class_9304 fromJson(JsonElement json) {
        Object2IntMap<class_6880<class_1887>> levels = new Object2IntLinkedOpenHashMap<>();
        json.getAsJsonObject().entrySet().forEach(e -> levels.put(class_1887.entry(class_2960.method_60654(e.getKey())), e.getValue().getAsInt()));
        return new class_9304(levels);
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_9304 e && levels.equals(e.levels); }

    @Override
    public int hashCode() { return levels.hashCode(); }
}
