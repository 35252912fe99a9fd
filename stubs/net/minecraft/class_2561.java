// Stand-in for Minecraft's class_2561 (Text): chat text with a plain string form; only the members the mod calls.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** A literal text. */
    static class_5250 method_43470(String text) { return new class_5250(text, null, null); }

    /** An empty text, to be appended to. */
    static class_5250 method_43473() { return method_43470(""); }

    /** A translatable text: the key is resolved from the en_us.json lang files on the classpath, else shown as is (item./block. keys as a readable name). */
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }

    /** A text from a plain string. */
    static class_2561 method_30163(String text) { return method_43470(text == null ? "" : text); }

    /** A mutable copy: same content and style, its own list of appended texts. */
    class_5250 method_27661();
}
