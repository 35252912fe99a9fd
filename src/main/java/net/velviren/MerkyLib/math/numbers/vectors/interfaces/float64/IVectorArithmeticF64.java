/*
 * Declares elementwise double arithmetic on three-component vectors of type T. Most operations
 * come in three overloads: another T, one scalar applied to every component, or separate x, y, z
 * values. The min/max setters also take a single component, and fma and the one-argument set
 * methods have one form each.
 */
package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float64;

import net.velviren.MerkyLib.math.numbers.vectors.enums.VectorComponent3;

public interface IVectorArithmeticF64<T> {
    // element-wise operations:
    T add(T other);

    T add(double value);

    T add(double x, double y, double z);

    T sub(T other);

    T sub(double value);

    T sub(double x, double y, double z);

    T mul(T other);

    T mul(double value);

    T mul(double x, double y, double z);

    /**
     * Division and modulo take a fallback beside each divisor, one per component in the six-double
     * overloads; the same operations without fallbacks are declared in
     * IVectorArithmeticF64_Unsafe.
     */
    T div(T other, T fallback);

    T div(double value, double fallback);

    T div(double x, double y, double z, double fallbackX, double fallbackY, double fallbackZ);

    T mod(T other, T fallback);

    T mod(double value, double fallback);

    T mod(double x, double y, double z, double fallbackX, double fallbackY, double fallbackZ);

    T fma(T mul, T add);

    T setMin(T other);

    T setMin(VectorComponent3 component, double value);

    T setMin(double x, double y, double z);

    T setMax(T other);

    T setMax(VectorComponent3 component, double value);

    T setMax(double x, double y, double z);

    T setNormalize();

    T setAbs();

    T setFloor();

    T setCeil();

    T setRound();

    T setNegate();

    T setReciprocal();

    T setReciprocal(VectorComponent3 component);

}
