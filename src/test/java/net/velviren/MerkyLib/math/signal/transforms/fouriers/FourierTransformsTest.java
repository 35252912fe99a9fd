/*
 * Compares each FFT with a direct O(n²) DFT, runs inverse-after-forward round trips, and checks
 * the FFT convolvers and the Hilbert transform. 32-bit transforms get a 2e-5 tolerance and 64-bit
 * ones get 1e-12. The random input comes from a fixed seed, so the reference and each transform
 * see identical data.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Random;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierConvolver32;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer64;

import org.junit.jupiter.api.Test;

/** Forward and inverse FFTs (32/64-bit, radix 2/4, FMA, recursive) and the FFT convolvers. */
class FourierTransformsTest {

    /**
     * 64 = 2^6 = 4^3 = 8^2, so every radix can take it.
     */
    private static final int N = 64;

    /** A random complex signal: [0] reals, [1] imags. */
    private static double[][] signal(int n) {
        // Seed 7 means each call with the same n returns the same signal.
        Random r = new Random(7);
        double[][] s = new double[2][n];
        // Both parts are uniform in [-0.5, 0.5).
        for (int i = 0; i < n; i++) { s[0][i] = r.nextDouble() - 0.5; s[1][i] = r.nextDouble() - 0.5; }
        return s;
    }

    /** X[k] = sum x[t] e^(-2 pi i k t / n), evaluated directly. */
    private static double[][] dft(double[][] x) {
        int n = x[0].length;
        double[][] out = new double[2][n];
        for (int k = 0; k < n; k++) {
            for (int t = 0; t < n; t++) {
                // a is the angle of the twiddle e^(-2 pi i k t / n).
                double a = -2 * Math.PI * k * t / n, c = Math.cos(a), s = Math.sin(a);
                // Real part of (xr + i xi)(c + i s): xr c - xi s.
                out[0][k] += x[0][t] * c - x[1][t] * s;
                // Imaginary part: xr s + xi c.
                out[1][k] += x[0][t] * s + x[1][t] * c;
            }
        }
        return out;
    }

    private static ComplexNumber32_Array bin32(double[][] x) {
        // The first array gives the reals and the second the imaginaries.
        return new ComplexNumber32_Array().addAll(x[0], x[1]);
    }

    private static ComplexNumber64_Array bin64(double[][] x) {
        return new ComplexNumber64_Array().addAll(x[0], x[1]);
    }

    @Test
    void bestTransformerPutsAToneInItsTwoBins() {
        // cos(2 pi 3 t / 16) has the spectrum 8 at bins 3 and 13, and 0 elsewhere.
        double[] tone = new double[16];
        for (int t = 0; t < 16; t++) tone[t] = Math.cos(2 * Math.PI * 3 * t / 16);
        ComplexNumber64_Array spectrum = Fouriers.getBestTransformer64(16, false)
            .transform(new ComplexNumber64_Array().addAll(tone), false);

        for (int k = 0; k < 16; k++) {
            // Each half-amplitude exponential adds n/2 = 8 to its bin.
            assertEquals(k == 3 || k == 13 ? 8 : 0, spectrum.reals[k], 1e-12, "real of bin " + k);
            assertEquals(0, spectrum.imags[k], 1e-12, "imag of bin " + k);
        }
    }

    @Test
    void everyRadixMatchesTheDirectDft() {
        double[][] x = signal(N), expected = dft(x);
        for (IFourierTransformer32 fft : new IFourierTransformer32[] {
                Fouriers.radix2_32, Fouriers.radix4_32, Fouriers.radix4_32_FMA, Fouriers.radix2_32_Recursive }) {
            ComplexNumber32_Array out = fft.transform(bin32(x), false);
            // The class name makes a failure show which transformer broke.
            String name = fft.getClass().getSimpleName();
            for (int k = 0; k < N; k++) {
                assertEquals(expected[0][k], out.reals[k], 2e-5, name + " real of bin " + k);
                assertEquals(expected[1][k], out.imags[k], 2e-5, name + " imag of bin " + k);
            }
        }
        for (IFourierTransformer64 fft : new IFourierTransformer64[] { Fouriers.radix2_64, Fouriers.radix4_64 }) {
            ComplexNumber64_Array out = fft.transform(bin64(x), false);
            assertArrayEquals(expected[0], out.reals, 1e-12, fft.getClass().getSimpleName());
            assertArrayEquals(expected[1], out.imags, 1e-12, fft.getClass().getSimpleName());
        }
    }

    @Test
    void radix8MatchesTheDirectDft() {
        // 8 and 64 are the first two powers of eight.
        for (int n : new int[] { 8, 64 }) {
            double[][] x = signal(n), expected = dft(x);
            ComplexNumber32_Array out = FFT32_Radix8.INSTANCE.transform(bin32(x), false);
            for (int k = 0; k < n; k++) {
                assertEquals(expected[0][k], out.reals[k], 2e-5, "n " + n + " real of bin " + k);
                assertEquals(expected[1][k], out.imags[k], 2e-5, "n " + n + " imag of bin " + k);
            }
        }
    }

    @Test
    void inverseAfterForwardGivesTheInputBack() {
        double[][] x = signal(N);
        IFourierTransformer32[][] pairs32 = {
            { Fouriers.radix2_32, Fouriers.radix2_32_IV },
            { Fouriers.radix4_32, Fouriers.radix4_32_IV },
            { Fouriers.radix4_32_FMA, Fouriers.radix4_32_IV_FMA } };
        for (IFourierTransformer32[] pair : pairs32) {
            // The inverse output is compared with x directly, with no 1/n factor, so the inverse
            // transformers apply that scaling themselves.
            ComplexNumber32_Array back = pair[1].transform(pair[0].transform(bin32(x), false), false);
            for (int t = 0; t < N; t++) {
                assertEquals(x[0][t], back.reals[t], 1e-5, pair[1].getClass().getSimpleName() + " real " + t);
                assertEquals(x[1][t], back.imags[t], 1e-5, pair[1].getClass().getSimpleName() + " imag " + t);
            }
        }
        IFourierTransformer64[][] pairs64 = {
            { Fouriers.radix2_64, Fouriers.radix2_64_IV },
            { Fouriers.radix4_64, Fouriers.radix4_64_IV } };
        for (IFourierTransformer64[] pair : pairs64) {
            ComplexNumber64_Array back = pair[1].transform(pair[0].transform(bin64(x), false), false);
            assertArrayEquals(x[0], back.reals, 1e-12, pair[1].getClass().getSimpleName());
            assertArrayEquals(x[1], back.imags, 1e-12, pair[1].getClass().getSimpleName());
        }
    }

    @Test
    void convolversGiveTheCircularConvolutionOfThePaddedSignal() {
        // [1,2,3,4,5] with the difference kernel [1,-1], zero-padded to the radix size n:
        // y[t] = x[t] - x[t-1 mod n] = 1,1,1,1,1,-5, then zeros.
        for (IFourierConvolver32 convolver : new IFourierConvolver32[] {
                Fouriers.radix2_32_Convolver, Fouriers.radix4_32_Convolver }) {
            ComplexNumber32_Array y = convolver.convolve(
                new ComplexNumber32_Array().addAll(new float[] { 1, 2, 3, 4, 5 }),
                new ComplexNumber32_Array().addAll(new float[] { 1, -1 }));
            // The output spans the padded size, which can exceed the five inputs, and every slot
            // past index 5 must be zero.
            for (int t = 0; t < y.getSize(); t++) {
                assertEquals(t < 5 ? 1 : t == 5 ? -5 : 0, y.reals[t], 1e-5, "real " + t);
                assertEquals(0, y.imags[t], 1e-5, "imag " + t);
            }
        }
    }

    @Test
    void hilbertTransformOfACosineIsTheSine() {
        double[] cos64 = new double[16];
        float[] cos32 = new float[16];
        // The chained assignment fills the double array, then narrows the same values into the
        // float array.
        for (int t = 0; t < 16; t++) cos32[t] = (float) (cos64[t] = Math.cos(2 * Math.PI * 2 * t / 16));
        double[] h64 = FourierUtils.hilbertTransform64(cos64);
        float[] h32 = FourierUtils.hilbertTransform32(cos32);
        for (int t = 0; t < 16; t++) {
            double sin = Math.sin(2 * Math.PI * 2 * t / 16);
            // A cosine at bin 2 of 16 is shifted a quarter period, which makes it the sine of the
            // same frequency.
            assertEquals(sin, h64[t], 1e-12);
            assertEquals(sin, h32[t], 1e-5);
        }
    }
}
