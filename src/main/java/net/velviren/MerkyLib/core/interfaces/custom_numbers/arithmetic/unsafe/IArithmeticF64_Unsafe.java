/*
 * Division and remainder by a single double operand, each returning T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe;

public interface IArithmeticF64_Unsafe<T_NUMBER> {

    T_NUMBER div_Unsafe(double divider);

    T_NUMBER mod_Unsafe(double modulus);
}
