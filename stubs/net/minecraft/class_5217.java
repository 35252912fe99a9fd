// Stand-in for Minecraft's class_5217 (WorldProperties): the world time.
package net.minecraft;

public class class_5217 {
    /** Host-only: world time in ticks, advanced by the server tick. */
    public long time;

    public long method_188() { return time; }
}
