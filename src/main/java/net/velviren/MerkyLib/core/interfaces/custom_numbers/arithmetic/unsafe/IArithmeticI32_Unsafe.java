/*
 * Division and remainder by a single int operand, each returning T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe;

public interface IArithmeticI32_Unsafe<T_NUMBER> {

    T_NUMBER div_Unsafe(int divider);

    T_NUMBER mod_Unsafe(int modulus);
}
