// Stand-in for Minecraft's class_9334 (DataComponentTypes): the component types the mod reads and sets.
package net.minecraft;

public final class class_9334 {
    /** Container contents (shulker boxes). */
    public static final class_9331<class_9288> field_49622 = new class_9331<>();
    public static final class_9331<class_9276> field_49650 = new class_9331<>();
    public static final class_9331<class_9302> field_49606 = new class_9331<>();
    public static final class_9331<class_9279> field_49628 = new class_9331<>();

    private class_9334() { }
}
