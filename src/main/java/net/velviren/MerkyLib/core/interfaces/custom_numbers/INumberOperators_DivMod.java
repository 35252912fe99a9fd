/*
 * Single-method contract that turns a numerator and denominator into one T_NUMBER result.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers;

public interface INumberOperators_DivMod<T_NUMBER> {
    T_NUMBER divMod(T_NUMBER numerator, T_NUMBER denominator);
}
