package net.velviren.MerkyLib.math.numbers.vectors.interfaces;

import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;

/**
 * Returns void, so the caller supplies result as the destination. other and result share this
 * interface's type T.
 */
public interface IVectorMutatable<T> {
    /**
     * Applies the {@link Operator} provided by argument elementwise on this
     * and other vector.
     *
     * @param operator operator applied elementwise
     * @param other    other vector of same length as this vector
     * @param result   vector receiving the result
     */
    void mutate(Operator operator, T other, T result);
}
