// Stand-in for Minecraft's class_2487 (NbtCompound): named values (boolean, double, string).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public class_2487() { }

    /**
     * The stub keeps a Boolean here, so method_68563 returns its fallback for this key; the game
     * stores a byte, which its number getters read back as 1 or 0.
     */
    public void method_10556(String key, boolean value) { values.put(key, value); }

    public void method_10549(String key, double value) { values.put(key, value); }

    public void method_10582(String key, String value) { values.put(key, value); }

    /** The number under the key, else the default. */
    public double method_68563(String key, double fallback) { return values.get(key) instanceof Number n ? n.doubleValue() : fallback; }

    public String method_68564(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }

    public boolean method_68566(String key, boolean fallback) { return values.get(key) instanceof Boolean b ? b : fallback; }

    /** Host-only: the saved form, each value under its key. */
    JsonObject toJson() { return new Gson().toJsonTree(values).getAsJsonObject(); }

    /** Host-only: reads what toJson wrote: booleans, numbers (as doubles) and strings. */
    static class_2487 fromJson(JsonElement json) {
        class_2487 nbt = new class_2487();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
            JsonPrimitive p = e.getValue().getAsJsonPrimitive();
            nbt.values.put(e.getKey(), p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsDouble() : p.getAsString());
        }
        return nbt;
    }

    boolean isEmpty() { return values.isEmpty(); }

    class_2487 copy() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && values.equals(c.values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
