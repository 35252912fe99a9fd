/*
 * Takes a float argument and returns a double result.
 */
package net.velviren.MerkyLib.core.native_extensions.to_functions;

@FunctionalInterface
public interface FloatToDoubleFunction {
	double applyToDouble(float val);
}
