// Stand-in for Minecraft's class_9334 (DataComponentTypes): the component types the mod reads and sets, and those a stack's damage and enchantments live in.
package net.minecraft;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class class_9334 {
    /** Container contents (shulker boxes). */
    public static final class_9331<class_9288> field_49622 = new class_9331<>("minecraft:container", class_9288::toJson, class_9288::fromJson);
    public static final class_9331<class_9276> field_49650 = new class_9331<>("minecraft:bundle_contents", class_9276::toJson, class_9276::fromJson);
    public static final class_9331<class_9302> field_49606 = new class_9331<>("minecraft:written_book_content", class_9302::toJson, class_9302::fromJson);
    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data", class_9279::toJson, class_9279::fromJson);
    /** Maximum damage, damage taken, enchantments (read by class_1799). */
    public static final class_9331<Integer> field_50072 = new class_9331<>("minecraft:max_damage", JsonPrimitive::new, JsonElement::getAsInt);
    public static final class_9331<Integer> field_49629 = new class_9331<>("minecraft:damage", JsonPrimitive::new, JsonElement::getAsInt);
    public static final class_9331<class_9304> field_49633 = new class_9331<>("minecraft:enchantments", class_9304::toJson, class_9304::fromJson);

    /** Host-only: the saved types, looked up by id when a stack is read. */
    static final List<class_9331<?>> SAVED = List.of(field_49622, field_49650, field_49606, field_49628, field_50072, field_49629, field_49633);

    private class_9334() { }
}
