/*
 * Five arithmetic operations on double operands, each returning T_NUMBER; div and mod take two
 * doubles rather than one.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic;

public interface IArithmeticF64<T_NUMBER> {

    T_NUMBER add(double other);

    T_NUMBER sub(double other);

    T_NUMBER mul(double multiplier);

    T_NUMBER div(double decimals, double divider);

    T_NUMBER mod(double decimals, double modulus);
}
