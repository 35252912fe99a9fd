/*
 * Division and remainder by a single float operand, each returning T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe;

public interface IArithmeticF32_Unsafe<T_NUMBER> {

    T_NUMBER div_Unsafe(float divider);

    T_NUMBER mod_Unsafe(float modulus);
}
