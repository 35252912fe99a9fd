package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a integer-valued argument and produces a long-valued result. This is the
 * integer-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface IntToLongFunction {
	/**
	 * This shares its simple name with java.util.function.IntToLongFunction, whose method is
	 * applyAsLong, so the two cannot be swapped.
	 */
	long applyToLong(int val);
}
