// Stand-in for Minecraft's class_8792 (ConnectedClientData): opaque parameter of the player-list connect method.
package net.minecraft;

public class class_8792 {
}
