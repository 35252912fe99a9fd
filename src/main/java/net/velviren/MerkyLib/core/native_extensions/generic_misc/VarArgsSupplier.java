/*
 * Declares a functional interface that takes no input and supplies an array of values.
 */
package net.velviren.MerkyLib.core.native_extensions.generic_misc;

import org.jetbrains.annotations.ApiStatus;

@FunctionalInterface
@ApiStatus.Experimental
public interface VarArgsSupplier<T>
{
	T[] get();
}
