// Stand-in for Minecraft's class_3448 (StatType): a named kind of statistic.
package net.minecraft;

public record class_3448<T>(String id) {
}
