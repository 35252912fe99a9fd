/*
 * Maps two primitive floats to a result of type R.
 */
package net.velviren.MerkyLib.core.native_extensions.functions;

@FunctionalInterface
public interface FloatBiFunction<R> {
    R apply(float first, float second);
}
