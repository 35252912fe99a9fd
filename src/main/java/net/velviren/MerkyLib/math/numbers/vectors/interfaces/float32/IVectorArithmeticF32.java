/*
 * Declares elementwise float arithmetic on three-component vectors of type T. Most operations come
 * in three overloads: another T, one scalar applied to every component, or separate x, y, z
 * values. The min/max setters also take a single component, and fma and the one-argument set
 * methods have one form each.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float32;

import net.velviren.MerkyLib.math.numbers.vectors.enums.VectorComponent3;

public interface IVectorArithmeticF32<T> {
    // element-wise operations:
    T add(T other);

    T add(float value);

    T add(float x, float y, float z);

    T sub(T other);

    T sub(float value);

    T sub(float x, float y, float z);

    T mul(T other);

    T mul(float value);

    T mul(float x, float y, float z);

    /**
     * Division and modulo take a fallback beside each divisor, one per component in the six-float
     * overloads; the same operations without fallbacks are declared in
     * IVectorArithmeticF32_Unsafe.
     */
    T div(T other, T fallback);

    T div(float value, float fallback);

    T div(float x, float y, float z, float fallbackX, float fallbackY, float fallbackZ);

    T mod(T other, T fallback);

    T mod(float value, float fallback);

    T mod(float x, float y, float z, float fallbackX, float fallbackY, float fallbackZ);

    T fma(T mul, T add);

    T setMin(T other);

    T setMin(VectorComponent3 component, float value);

    T setMin(float x, float y, float z);

    T setMax(T other);

    T setMax(VectorComponent3 component, float value);

    T setMax(float x, float y, float z);

    T setNormalize();

    T setAbs();

    T setFloor();

    T setCeil();

    T setRound();

    T setNegate();

    T setReciprocal();

    T setReciprocal(VectorComponent3 component);

}
