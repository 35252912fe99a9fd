// Stand-in for Minecraft's class_2535 (ClientConnection): opaque parameter of the player-list connect method.
package net.minecraft;

public class class_2535 {
}
