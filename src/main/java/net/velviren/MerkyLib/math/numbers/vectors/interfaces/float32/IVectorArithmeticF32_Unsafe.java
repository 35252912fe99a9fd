/*
 * Declares float division and modulo on T in the same three overloads as IVectorArithmeticF32, but
 * with no fallback arguments.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float32;

public interface IVectorArithmeticF32_Unsafe<T> {
    T div_Unsafe(T other);

    T div_Unsafe(float value);

    T div_Unsafe(float x, float y, float z);

    T mod_Unsafe(T other);

    T mod_Unsafe(float value);

    T mod_Unsafe(float x, float y, float z);
}
