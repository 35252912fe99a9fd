/*
 * Rotation in either direction by an int count; both methods return void.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops;

public interface IBitwiseOpsI32_Rotations {

    void rotRight(int shift);
    void rotLeft(int shift);
}
