/*
 * Contract for signed numbers: sign checks, a negative-one setter, negation and absolute value.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers;

public interface ISignedNumber<T_NUMBER> {
    boolean isNegative();
    boolean isNegativeOne();

    void setNegativeOne();

    T_NUMBER negate();
    T_NUMBER abs();
}
