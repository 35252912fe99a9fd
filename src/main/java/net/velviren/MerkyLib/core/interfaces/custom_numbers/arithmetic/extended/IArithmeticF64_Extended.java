/*
 * Powers, roots and logarithms returning T_NUMBER; log and ln take the value as a parameter, while
 * ulp returns a plain double.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.extended;

public interface IArithmeticF64_Extended<T_NUMBER> {

    T_NUMBER reciprocal(); //1/self
    T_NUMBER squared();
    T_NUMBER cubed();

    T_NUMBER sqrt();
    T_NUMBER cbrt();

    T_NUMBER pow(double exponent);

    T_NUMBER log(double base, double value);
    T_NUMBER ln(double value);

    double ulp();
}
