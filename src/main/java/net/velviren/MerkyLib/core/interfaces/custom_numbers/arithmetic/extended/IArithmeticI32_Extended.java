/*
 * Powers, roots and logarithms returning T_NUMBER; pow and the log base take doubles, and the
 * logged value is an int.
 */
package net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.extended;

public interface IArithmeticI32_Extended<T_NUMBER> {

    //MISSING RECIPROCAL
    T_NUMBER squared();
    T_NUMBER cubed();

    T_NUMBER sqrt();
    T_NUMBER cbrt();

    T_NUMBER pow(double exponent);

    T_NUMBER log(double base, int value);
    T_NUMBER ln(int value);
}
