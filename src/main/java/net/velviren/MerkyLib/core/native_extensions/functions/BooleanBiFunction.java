/*
 * Maps two booleans to a result of type R, without boxing.
 */
package net.velviren.MerkyLib.core.native_extensions.functions;

@FunctionalInterface
public interface BooleanBiFunction<R> {
    R apply(boolean first, boolean second);
}
