package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a long-valued argument and produces a double-valued result. This is the
 * long-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface LongToDoubleFunction {
	/**
	 * This shares its simple name with java.util.function.LongToDoubleFunction, whose method is
	 * applyAsDouble, so the two cannot be swapped.
	 */
	double applyToDouble(long val);
}
