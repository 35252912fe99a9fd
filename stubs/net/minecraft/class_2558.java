// Stand-in for Minecraft's class_2558 (ClickEvent): what clicking a text does.
package net.minecraft;

public interface class_2558 {
    /** Runs the command. */
    record class_10609(String command) implements class_2558 { }

    /** Puts the command into the chat box. */
    record class_10610(String command) implements class_2558 { }
}
