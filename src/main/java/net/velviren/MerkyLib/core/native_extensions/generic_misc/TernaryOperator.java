package net.velviren.MerkyLib.core.native_extensions.generic_misc;

import org.apache.commons.lang3.function.TriFunction;

/**
 * Represents an operation upon three values of the same parameter-type, producing a result of the same type as the operands.
 * This is a specialization of {@link TriFunction} for the case where all the parameters and the resulting value are all of the same type.
 * <br><br> This is a functional interface whose functional method is TriFunction.apply(x, y, z).
 * @param <T> the type of the operands and result of the operator
 */
@FunctionalInterface
public interface TernaryOperator<T> extends TriFunction<T,T,T,T>
{
}
