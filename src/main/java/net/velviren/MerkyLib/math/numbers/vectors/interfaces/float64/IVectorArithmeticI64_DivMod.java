package net.velviren.MerkyLib.math.numbers.vectors.interfaces.float64;

/**
 * Arguments are long even though this sits in the float64 package. The _Unsafe forms drop the
 * fallbacks and have no single-long overload.
 */
public interface IVectorArithmeticI64_DivMod<T> {

    // element-wise operations:
    T divMod(T other, T fallback);

    T divMod(long value, long fallback);

    T divMod(long x, long y, long z, long fallbackX, long fallbackY, long fallbackZ);

    /**
     * same as {@link IVectorArithmeticI64_DivMod#divMod(Object, Object)} but without guarding against division by 0
     */
    T divMod_Unsafe(T other);

    /**
     * same as {@link IVectorArithmeticI64_DivMod#divMod(long, long, long, long, long, long)} but without guarding against division by 0
     */
    T divMod_Unsafe(long x, long y, long z);
}
