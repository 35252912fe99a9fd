/*
 * Left shift plus signed and unsigned right shifts by an int count, all returning void.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops;

public interface IBitwiseOpsI32_Shifts {

    void shiftLeft(int shift);

    void shiftRight_Signed(int shift);
    void shiftRight_Unsigned(int shift);
}
