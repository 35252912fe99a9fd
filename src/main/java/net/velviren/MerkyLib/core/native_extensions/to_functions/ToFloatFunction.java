package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that produces a float-valued result. This is the {@code float}-producing primitive
 * specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface ToFloatFunction<T> {
	float applyAsFloat(T value);
}
