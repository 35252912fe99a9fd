package net.velviren.MerkyLib.core.native_extensions.generic_misc;

import org.jetbrains.annotations.ApiStatus;

/**
 * Represents a function that accepts an array of input arguments and produces a result.
 * @param <T> the type of the input argument
 * @param <U> the type of the result of the function
 */
@FunctionalInterface
@ApiStatus.Internal
@ApiStatus.Experimental
public interface VarArgsFunction<T, U>
{
    /**
     * apply()
     * <p>
     * Applies the array of arguments to this function. Expects no checks.
     * </p><br>
     * @param vals the array of arguments
     *
     * @return the resulting parameterized-object.
     */
    U apply(T... vals);
}
