/*
 * Orthonormal DCT-III, the inverse of DCT_II_64. For each output k it adds input 0 weighted by
 * sqrt(1/n) and every later input t weighted by sqrt(2/n) * cos(PI*t*(k+0.5)/n). It is a stateless
 * singleton that takes O(n^2) time and returns a new array.
 */
package net.velviren.MerkyLib.math.signal.transforms;

import static java.lang.Math.PI;

import net.velviren.MerkyLib.math.signal.transforms.interfaces.IRealTransformer64;

public class DCT_III_64 implements IRealTransformer64 {
    public static final DCT_III_64 INSTANCE = new DCT_III_64();

    private DCT_III_64() {
    }

    @Override
    public double[] transform(final double[] signalBin) {
        final int n = signalBin.length;
        final double[] output = new double[n];
        final double factor = PI / n,
            sqrt1 = Math.sqrt(1D / n),
            sqrt2 = Math.sqrt(2D / n);

        for (int k = 0; k < n; k++) {
            // Input 0 has cosine 1 and weight sqrt(1/n) instead of sqrt(2/n), so it is taken out
            // of the loop. An empty input runs neither loop and yields an empty array.
            double sum = signalBin[0] * sqrt1;
            for (int t = 1; t < n; t++) {
                sum += signalBin[t] * sqrt2 * Math.cos(factor * t * (k + 0.5));
            }
            output[k] = sum;
        }
        return output;
    }
}
