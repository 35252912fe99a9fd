package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a long-valued argument and produces a boolean-valued result. This is the
 * long-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface LongToBooleanFunction {
	boolean applyToBoolean(long val);
}
