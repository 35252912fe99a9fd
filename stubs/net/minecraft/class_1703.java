// Stand-in for Minecraft's class_1703 (ScreenHandler): the player's open container; a resync does nothing here.
package net.minecraft;

public class class_1703 {
    /** Sends the container contents to the client; the console host has no client. */
    public void method_7623() { }
}
