/*
 * Float function taking any number of float arguments as one varargs array.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import org.jetbrains.annotations.ApiStatus;

@FunctionalInterface
@ApiStatus.Experimental
public interface FloatVarArgsOperator {
	float applyAsFloat(float... values);
}
