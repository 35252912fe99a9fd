// Stand-in for Minecraft's class_3542 (StringIdentifiable): an enum constant with a string name, and a codec by that name.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public interface class_3542 {
    String method_15434();

    /** Reads and writes the constants by their method_15434 names (an unknown name reads as null). */
    static <E extends Enum<E> & class_3542> Codec<E> method_28140(Supplier<E[]> values) {
        return Codec.STRING.xmap(name -> Arrays.stream(values.get()).filter(e -> e.method_15434().equals(name)).findFirst().orElse(null),
                class_3542::method_15434);
    }
}
