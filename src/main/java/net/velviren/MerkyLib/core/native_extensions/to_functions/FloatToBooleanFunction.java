package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a float-valued argument and produces a boolean-valued result. This is the
 * float-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface FloatToBooleanFunction {
	boolean applyToBoolean(float val);
}
