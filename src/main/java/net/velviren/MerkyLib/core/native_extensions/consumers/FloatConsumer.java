package net.velviren.MerkyLib.core.native_extensions.consumers;

/**
 * The JDK has no FloatConsumer, so the float iterators, optionals and lists take this one.
 */
@FunctionalInterface
public interface FloatConsumer {

    void accept(float value);
}
