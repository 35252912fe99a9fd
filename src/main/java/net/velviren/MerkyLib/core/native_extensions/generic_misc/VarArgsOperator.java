package net.velviren.MerkyLib.core.native_extensions.generic_misc;

/**
 * Represents an operation upon an array of operands of the same type, producing a result
 * of the same type as the operands.
 *
 * <p>This is a functional interface whose functional method is
 * {@link #apply(Object[])}.
 *
 * @param <T> the type of the operands and result of the operator
 */
@FunctionalInterface
public interface VarArgsOperator<T>
{
	/**
	 * With no arguments vals is an empty array; an explicit null array arrives as null.
	 */
	T apply(T... vals);
}
