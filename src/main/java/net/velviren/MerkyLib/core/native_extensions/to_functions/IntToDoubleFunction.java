package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a integer-valued argument and produces a double-valued result. This is the
 * integer-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface IntToDoubleFunction {
	/**
	 * This shares its simple name with java.util.function.IntToDoubleFunction, whose method is
	 * applyAsDouble, so the two cannot be swapped.
	 */
	double applyToDouble(int val);
}
