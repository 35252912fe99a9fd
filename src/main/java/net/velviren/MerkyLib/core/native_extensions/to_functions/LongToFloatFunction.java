package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a long-valued argument and produces a float-valued result. This is the
 * long-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface LongToFloatFunction {
	float applyToFloat(long val);
}
