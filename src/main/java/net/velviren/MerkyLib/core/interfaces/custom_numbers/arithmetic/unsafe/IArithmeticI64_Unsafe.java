/*
 * Division and remainder by a single long operand, each returning T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe;

public interface IArithmeticI64_Unsafe<T_NUMBER> {

    T_NUMBER div_Unsafe(long divider);
    T_NUMBER mod_Unsafe(long modulus);
}
