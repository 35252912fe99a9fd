package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts two arguments and produces a boolean-valued result. This is the
 * boolean-producing primitive specialization for {@link java.util.function.BiFunction} */
@FunctionalInterface
public interface ToBooleanBiFunction<T, U> {
	boolean apply(T a, U b);
}
