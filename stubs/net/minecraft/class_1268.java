// Stand-in for Minecraft's class_1268 (Hand): opaque to the mod, passed to UseBlockCallback.
package net.minecraft;

public enum class_1268 { MAIN_HAND }
