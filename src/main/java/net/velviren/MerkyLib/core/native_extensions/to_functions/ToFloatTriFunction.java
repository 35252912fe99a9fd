/*
 * Takes three arguments of any types and returns a float result.
 */
package net.velviren.MerkyLib.core.native_extensions.to_functions;

@FunctionalInterface
public interface ToFloatTriFunction<T, U, V> {
	float applyAsFloat(T t, U u, V v);
}
