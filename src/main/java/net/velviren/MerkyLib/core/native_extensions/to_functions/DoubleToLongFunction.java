package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a double-valued argument and produces a long-valued result. This is the
 * double-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface DoubleToLongFunction {
	/**
	 * This shares its simple name with java.util.function.DoubleToLongFunction, whose method is
	 * applyAsLong, so the two cannot be swapped.
	 */
	long applyToLong(double val);
}
