// Stand-in for Minecraft's class_2347 (ItemDispenserBehavior): spawning a dispensed stack as a dropped item.
package net.minecraft;

public class class_2347 {
    /** Drops the stack into the world at the point (speed and side only aim it in Minecraft). */
    public static void method_10134(class_1937 world, class_1799 stack, int speed, class_2350 side, class_243 pos) {
        ((class_3218) world).drop(stack, pos);
    }
}
