/*
 * Powers, roots and logarithms returning T_NUMBER; log and ln take the value as a parameter, while
 * ulp returns a plain float.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.extended;

public interface IArithmeticF32_Extended<T_NUMBER> {

    T_NUMBER reciprocal(); //1/self
    T_NUMBER squared();
    T_NUMBER cubed();

    T_NUMBER sqrt();
    T_NUMBER cbrt();

    T_NUMBER pow(float exponent);

    T_NUMBER log(float base, float value);
    T_NUMBER ln(float value);

    float ulp();
}
