package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a double-valued argument and produces a boolean-valued result. This is the
 * double-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface DoubleToBooleanFunction {
	boolean applyToBoolean(double val);
}
