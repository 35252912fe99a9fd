// Stand-in for Minecraft's class_1935 (ItemConvertible): the common supertype of items and blocks.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
