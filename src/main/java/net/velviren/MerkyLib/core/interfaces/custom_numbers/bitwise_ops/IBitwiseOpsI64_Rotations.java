/*
 * Rotation in either direction by a long count, each returning T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops;

public interface IBitwiseOpsI64_Rotations<T_NUMBER> {

    T_NUMBER rotRight(long shift);
    T_NUMBER rotLeft(long shift);
}
