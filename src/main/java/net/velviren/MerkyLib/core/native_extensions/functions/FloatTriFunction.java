/*
 * Maps three floats to a result of type R, without boxing.
 */
package net.velviren.MerkyLib.core.native_extensions.functions;

@FunctionalInterface
public interface FloatTriFunction<R> {
    R apply(float first, float second, float third);
}
