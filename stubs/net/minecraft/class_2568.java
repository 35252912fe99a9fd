// Stand-in for Minecraft's class_2568 (HoverEvent): what hovering over a text shows.
package net.minecraft;

public interface class_2568 {
    /** Shows a text. */
    record class_10613(class_2561 value) implements class_2568 { }
}
