package net.velviren.MerkyLib.core.native_extensions.generic_misc;

import org.jetbrains.annotations.ApiStatus;

/**
 * Represents an operation that accepts an array of input arguments and returns no
 * result. It is expected to operate via side-effects.
 *
 * <p>This is a functional interface whose functional method is
 * {@link #accept(Object[])}.
 *
 * @param <T> the type of the input arguments of the operation
 */
@FunctionalInterface
@ApiStatus.Experimental
public interface VarArgsConsumer<T>
{

    /**
     * Performs this operation on the given arguments.
     *
     * @param vals the input arguments
     */
    void accept(T... vals);
}
