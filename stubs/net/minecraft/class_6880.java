// Stand-in for Minecraft's class_6880 (RegistryEntry): a holder of a registered value.
package net.minecraft;

public record class_6880<T>(T value) { }
