/*
 * Left shift plus signed and unsigned right shifts by a long count, each returning T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops;

public interface IBitwiseOpsI64_Shifts<T_NUMBER> {

    T_NUMBER shiftLeft(long shift);

    T_NUMBER shiftRight_Signed(long shift);
    T_NUMBER shiftRight_Unsigned(long shift);
}
