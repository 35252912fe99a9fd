/*
 * Orthonormal DCT-II over a real array. Each output k sums every input t times cos(PI*(t+0.5)*k/n)
 * and then scales the sum. It is a stateless singleton that takes O(n^2) time and returns a new
 * array, which DCT_III_64 maps back.
 */
package net.velviren.MerkyLib.math.signal.transforms;

import static java.lang.Math.PI;

import net.velviren.MerkyLib.math.signal.transforms.interfaces.IRealTransformer64;

public class DCT_II_64 implements IRealTransformer64 {
    public static final DCT_II_64 INSTANCE = new DCT_II_64();

    private DCT_II_64() {
    }

    @Override
    public double[] transform(final double[] signalBin) {
        final int n = signalBin.length;
        final double[] output = new double[n];
        final double factor = PI / n,
            sqrt1 = Math.sqrt(1D / n),
            sqrt2 = Math.sqrt(2D / n);

        for (int k = 0; k < n; k++) {
            double sum = 0;
            for (int t = 0; t < n; t++) {
                sum += signalBin[t] * Math.cos(factor * (t + 0.5) * k);
            }
            // Output 0 is weighted sqrt(1/n) and the others sqrt(2/n). For n = 4 these are 0.5 and
            // about 0.707.
            output[k] = sum * (k == 0 ? sqrt1 : sqrt2);
        }
        return output;
    }
}
