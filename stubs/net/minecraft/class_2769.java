// Stand-in for Minecraft's class_2769 (block-state Property): a named key for a block-state value.
package net.minecraft;

public record class_2769<T>(String name) {
}
