/*
 * Takes three arguments of any types and returns a boolean result.
 */
package net.velviren.MerkyLib.core.native_extensions.to_functions;

@FunctionalInterface
public interface ToBooleanTriFunction<T, U, V> {
	boolean apply(T a, U b, V c);
}
