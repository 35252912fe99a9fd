/*
 * Five arithmetic operations on int operands, each returning T_NUMBER; div and mod take two ints.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic;

public interface IArithmeticI32<T_NUMBER>{

    T_NUMBER add(int other);

    T_NUMBER sub(int other);

    T_NUMBER mul(int multiplier);

    T_NUMBER div(int decimals, int divider);

    T_NUMBER mod(int decimals, int modulus);

}
