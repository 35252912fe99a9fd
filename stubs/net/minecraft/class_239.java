// Stand-in for Minecraft's class_239 (HitResult) and its nested class_240 (hit type).
package net.minecraft;

public abstract class class_239 {
    public abstract class_240 method_17783();

    public enum class_240 { MISS, field_1332 /* BLOCK */, ENTITY }
}
