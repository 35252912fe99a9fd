package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a long-valued argument and produces a integer-valued result. This is the
 * long-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface LongToIntFunction {
	/**
	 * This shares its simple name with java.util.function.LongToIntFunction, whose method is
	 * applyAsInt, so the two cannot be swapped.
	 */
	int applyToInt(long val);
}
