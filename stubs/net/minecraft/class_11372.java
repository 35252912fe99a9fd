// Stand-in for Minecraft's class_11372 (WriteView): writing saved data by key.
package net.minecraft;

import com.google.gson.JsonElement;

public interface class_11372 {
    void method_71469(String key, String value);

    void method_71466(String key, long value);

    /** Host-only: puts a value in its saved JSON form (a stack's is class_1799.toJson). */
    void putJson(String key, JsonElement value);

    /** A new child view under a key. */
    class_11372 method_71461(String key);
}
