package net.velviren.MerkyLib.core.native_extensions.to_functions;

/** A function that accepts a boolean-valued argument and produces a long-valued result. This is the
 * boolean-consuming primitive specialization for {@link java.util.function.Function} */
@FunctionalInterface
public interface BooleanToLongFunction {
	long applyToLong(boolean val);
}
