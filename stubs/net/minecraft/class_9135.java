// Stand-in for Minecraft's class_9135 (PacketCodecs): this host sends no packets, so a codec serves as its own packet codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9135 {
    private class_9135() { }

    public static <T> Codec<T> method_57987(Codec<T> codec) { return codec; }
}
