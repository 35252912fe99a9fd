package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a double-valued argument and produces a float-valued result. This is the
 * double-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface DoubleToFloatFunction {
	float applyToFloat(double val);
}
