/*
 * Five arithmetic operations on long operands, each returning T_NUMBER; div and mod take two
 * longs.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic;

public interface IArithmeticI64<T_NUMBER> {

    T_NUMBER add(long other);

    T_NUMBER sub(long other);

    T_NUMBER mul(long multiplier);

    T_NUMBER div(long decimals, long divider);

    T_NUMBER mod(long decimals, long modulus);
}
