// Stand-in for Minecraft's class_1311 (SpawnGroup); field_6302 is MONSTER, the only one the mod names.
package net.minecraft;

public enum class_1311 { field_6302, CREATURE, MISC }
