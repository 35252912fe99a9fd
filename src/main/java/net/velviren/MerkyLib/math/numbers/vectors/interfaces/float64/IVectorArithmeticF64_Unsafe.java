/*
 * Declares double division and modulo on T in the same three overloads as IVectorArithmeticF64,
 * but with no fallback arguments.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float64;

public interface IVectorArithmeticF64_Unsafe<T> {
    T div_Unsafe(T other);

    T div_Unsafe(double value);

    T div_Unsafe(double x, double y, double z);

    T mod_Unsafe(T other);

    T mod_Unsafe(double value);

    T mod_Unsafe(double x, double y, double z);
}
