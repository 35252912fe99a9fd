package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a double-valued argument and produces a integer-valued result. This is the
 * double-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface DoubleToIntFunction {
	/**
	 * This shares its simple name with java.util.function.DoubleToIntFunction, whose method is
	 * applyAsInt, so the two cannot be swapped.
	 */
	int applyToInt(double val);
}
