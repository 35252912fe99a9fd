// Stand-in for Minecraft's class_9323 (ComponentMap): data components by type (a stack's, or a block entity's for its item).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

public final class class_9323 {
    private final Map<class_9331<?>, Object> values = new HashMap<>();

    public class_9323() { }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<T> type) { return (T) values.get(type); }

    /** Sets (or with null removes) the component; returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(class_9331<T> type, T value) { return (T) (value == null ? values.remove(type) : values.put(type, value)); }

    void setAll(class_9323 other) { values.putAll(other.values); }

    /** Component values are immutable, so a shallow copy is a full copy. */
    class_9323 copy() {
        class_9323 copy = new class_9323();
        copy.values.putAll(values);
        return copy;
    }

    /** Host-only: the saved form, each saved component as "id": value. */
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        for (class_9331<?> type : class_9334.SAVED) if (values.containsKey(type)) json.add(type.id, type.write(values.get(type)));
        return json;
    }

    /** Host-only: reads what toJson wrote (ids of no saved type are left out). */
    static class_9323 fromJson(JsonObject json) {
        class_9323 map = new class_9323();
        for (class_9331<?> type : class_9334.SAVED) if (json.has(type.id)) map.values.put(type, type.read.apply(json.get(type.id)));
        return map;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_9323 m && values.equals(m.values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
