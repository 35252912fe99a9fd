// Stand-in for Minecraft's class_9331 (ComponentType): the key of one kind of data component on a stack.
package net.minecraft;

public final class class_9331<T> {
    class_9331() { }

    public static <T> Builder<T> method_57873() { return new Builder<>(); }

    /** Builds a component type; caching and the network codec do not matter on this host. */
    public static final class Builder<T> {
        public Builder<T> method_59871() { return this; }

        public Builder<T> method_57882(Object packetCodec) { return this; }

        public class_9331<T> method_57880() { return new class_9331<>(); }
    }
}
