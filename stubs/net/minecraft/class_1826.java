// Stand-in for Minecraft's class_1826 (SpawnEggItem): the type of the *_spawn_egg items.
package net.minecraft;

public class class_1826 extends class_1792 {
    public class_1826() { }
}
