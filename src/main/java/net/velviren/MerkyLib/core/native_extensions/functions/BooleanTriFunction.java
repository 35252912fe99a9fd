/*
 * Maps three booleans to a result of type R.
 */
package net.velviren.MerkyLib.core.native_extensions.functions;

@FunctionalInterface
public interface BooleanTriFunction<R> {
    R apply(boolean first, boolean second, boolean third);
}
