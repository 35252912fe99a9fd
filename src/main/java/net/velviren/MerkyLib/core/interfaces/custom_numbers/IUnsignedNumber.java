/*
 * Contract to check for, and set, the values zero and one.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers;

public interface IUnsignedNumber {
    boolean isZero();
    boolean isOne();

    void setZero();
    void setOne();

}
