// Stand-in for Minecraft's class_1799 (ItemStack): an item, a count and data components; a stack of air or count <= 0 is empty.
package net.minecraft;

import java.util.Objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;

public final class class_1799 {
    /** The empty stack. */
    public static final class_1799 field_8037 = new class_1799(null, 0, new class_9323());
    private static final class_9304 NO_ENCHANTMENTS = new class_9304(new Object2IntLinkedOpenHashMap<>());

    private final class_1792 item;   // null only for field_8037
    private int count;
    private final class_9323 components;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) { this(item.method_8389(), count, new class_9323()); }

    private class_1799(class_1792 item, int count, class_9323 components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }

    /** The item; air for an empty stack. */
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_31574(class_1792 item) { return method_7909() == item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { if (item != null) this.count = count; }

    public void method_7934(int amount) { method_7939(count - amount); }

    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count, components.copy()); }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    /** The component of this type, or null. */
    public <T> T method_58694(class_9331<T> type) { return components.get(type); }

    /** Sets (or with null removes) a component; returns the previous value. */
    public <T> T method_57379(class_9331<T> type, T value) { return item == null ? null : components.set(type, value); }

    /** Copies every component of the map onto this stack. */
    public void method_57365(class_9323 from) { if (item != null) components.setAll(from); }

    /** The stack's name; stacks here carry no custom name, so it is the item's name for the stack. */
    public class_2561 method_7964() { return method_7909().method_7864(this); }

    /** The enchantments (component field_49633), else none. */
    public class_9304 method_58657() { return Objects.requireNonNullElse(components.get(class_9334.field_49633), NO_ENCHANTMENTS); }

    public boolean method_7942() { return !method_58657().method_57543(); }

    /** Host-only: adds the enchantment (keeping a higher level the stack has), as the game's enchanting does. */
    public void addEnchantment(class_6880<class_1887> enchantment, int level) { method_57379(class_9334.field_49633, method_58657().with(enchantment, level)); }

    /** Maximum damage (component field_50072), else 0: the stack takes no damage. */
    public int method_7936() { return Objects.requireNonNullElse(components.get(class_9334.field_50072), 0); }

    /** Damage taken (component field_49629, else 0), within 0 and the maximum. */
    public int method_7919() { return Math.clamp(Objects.requireNonNullElse(components.get(class_9334.field_49629), 0), 0, method_7936()); }

    public boolean method_7963() { return method_7936() > 0; }

    /** Same item and same components (counts are not compared). */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7909() != b.method_7909()) return false;
        return a.method_7960() && b.method_7960() || Objects.equals(a.components, b.components);
    }

    /** Host-only: the saved form, as the game saves a stack: "id", "count" and, when it has saved ones, "components". */
    public JsonObject toJson() {
        JsonObject json = new JsonObject(), saved = components.toJson();
        json.addProperty("id", method_7909().toString());
        json.addProperty("count", method_7947());
        if (!saved.isEmpty()) json.add("components", saved);
        return json;
    }

    /** Host-only: reads what toJson wrote; an unknown id gives air, that is an empty stack. */
    public static class_1799 fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(json.get("id").getAsString()));
        return new class_1799(item, json.get("count").getAsInt(), json.has("components") ? class_9323.fromJson(json.getAsJsonObject("components")) : new class_9323());
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }
}
