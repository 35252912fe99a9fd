// Stand-in for Minecraft's class_1937 (World): the world base type and the overworld key.
package net.minecraft;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>("minecraft:overworld");
}
