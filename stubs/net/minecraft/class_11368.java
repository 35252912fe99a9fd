// Stand-in for Minecraft's class_11368 (ReadView): reading saved data by key.
package net.minecraft;

import com.google.gson.JsonElement;

public interface class_11368 {
    boolean contains(String key);

    String method_71428(String key, String fallback);

    long method_71425(String key, long fallback);

    /** Host-only: the saved JSON value under the key, or null. */
    JsonElement getJson(String key);

    /** The child view under a key (empty when missing). */
    class_11368 method_71434(String key);
}
