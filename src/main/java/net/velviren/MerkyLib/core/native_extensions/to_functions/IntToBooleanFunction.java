package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a integer-valued argument and produces a boolean-valued result. This is the
 * integer-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface IntToBooleanFunction {
	boolean applyToBoolean(int val);
}
