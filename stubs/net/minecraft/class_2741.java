// Stand-in for Minecraft's class_2741 (Properties): only the crafter's orientation property.
package net.minecraft;

public final class class_2741 {
    public static final class_2769<class_5000> field_23333 = new class_2769<>("orientation");

    private class_2741() { }
}
