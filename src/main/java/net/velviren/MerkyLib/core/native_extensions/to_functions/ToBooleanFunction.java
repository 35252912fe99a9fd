package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a single input argument and produces a boolean-valued result. This is the
 * boolean-producing primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface ToBooleanFunction<T> {
	boolean apply(T val);
}
