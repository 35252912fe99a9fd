/*
 * Five arithmetic operations on float operands, each returning T_NUMBER; div and mod take two
 * floats.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic;

public interface IArithmeticF32<T_NUMBER> {

    T_NUMBER add(float other);

    T_NUMBER sub(float other);

    T_NUMBER mul(float multiplier);

    T_NUMBER div(float decimals, float divider);

    T_NUMBER mod(float decimals, float modulus);
}
