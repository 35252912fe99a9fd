// Stand-in for Minecraft's class_7157 (CommandRegistryAccess): passed through to command builders, never read.
package net.minecraft;

public final class class_7157 {
}
