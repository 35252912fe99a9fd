package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a integer-valued argument and produces a float-valued result. This is the
 * integer-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface IntToFloatFunction {
	float applyToFloat(int val);
}
