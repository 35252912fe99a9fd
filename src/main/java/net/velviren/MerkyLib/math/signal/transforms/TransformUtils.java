package net.velviren.MerkyLib.math.signal.transforms;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;

public final class TransformUtils {

    /**
     * Complex product per bin, written in place into a; b is unchanged. Both must hold at least
     * a.getSize() bins.
     */
    public static void pointWiseMultiply(final ComplexNumber32_Array a, final ComplexNumber32_Array b) {
        final int n = a.getSize();
        for (int i = 0; i < n; i++) {
            final float re = a.reals[i] * b.reals[i] - a.imags[i] * b.imags[i];
            final float im = a.reals[i] * b.imags[i] + a.imags[i] * b.reals[i];
            a.reals[i] = re;
            a.imags[i] = im;
        }
    }
}
