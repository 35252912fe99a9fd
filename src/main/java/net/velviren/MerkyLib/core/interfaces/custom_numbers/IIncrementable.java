/*
 * Contract for number types that step up or down, each returning T_NUMBER.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers;

public interface IIncrementable<T_NUMBER> {
    T_NUMBER increment();
    T_NUMBER decrement();
}
