// Stand-in for Minecraft's class_9331 (ComponentType): the key of one kind of data component on a stack, with how it is saved.
package net.minecraft;

import java.util.function.Function;

import com.google.gson.JsonElement;

public final class class_9331<T> {
    /** Host-only: the id the component is saved under and its codec to and from JSON; null for a type that is not saved. */
    final String id;
    private final Function<T, JsonElement> write;
    final Function<JsonElement, T> read;

    class_9331(String id, Function<T, JsonElement> write, Function<JsonElement, T> read) {
        this.id = id;
        this.write = write;
        this.read = read;
    }

    public static <T> Builder<T> method_57873() { return new Builder<>(); }

    @SuppressWarnings("unchecked")
    JsonElement write(Object value) { return write.apply((T) value); }

    /** Builds a component type; caching and the network codec do not matter on this host, and with no codec it is not saved. */
    public static final class Builder<T> {
        public Builder<T> method_59871() { return this; }

        public Builder<T> method_57882(Object packetCodec) { return this; }

        /** The persistent codec; this host saves only its own component types, so it is not kept. */
        public Builder<T> method_57881(Object codec) { return this; }

        public class_9331<T> method_57880() { return new class_9331<>(null, null, null); }
    }
}
