package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a boolean-valued argument and produces a float-valued result. This is the
 * boolean-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface BooleanToFloatFunction {
	float applyToFloat(boolean val);
}
