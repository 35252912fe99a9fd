/*
 * Builds a triangular mel filter bank once, in the constructor, sized from the complex array and
 * the sample rate. Edge frequencies are spaced evenly on the mel scale from 0 Hz to half the
 * sample rate and converted back to Hz. Filter i rises from edge i-1 to edge i and falls to edge
 * i+1, sampled at the non-negative FFT bin frequencies. Only the array's size is read, never its
 * values. The filters are returned as the held array, not a copy.
 */
package net.velviren.MerkyLib.math.signal.transforms;

import static java.lang.Math.log10;
import static java.lang.Math.pow;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;
import net.velviren.MerkyLib.math.utils.math_utils.Interps;

public class MelFilterBank_WIP {
    protected final ComplexNumber64_Array frequencyBin;
    protected final int numFilters;
    protected final int sampleRate;
    /**
     * Holds numFilters + 2 edge frequencies in Hz. The two extra entries are the outer edges of
     * the first and last triangles.
     */
    protected final double[] melPoints;

    protected final double[][] filterBank;

    public MelFilterBank_WIP(ComplexNumber64_Array frequencyBin, int numFilters, int sampleRate) {
        this.frequencyBin = frequencyBin;
        this.numFilters = numFilters;
        this.sampleRate = sampleRate;
        // Must be allocated before generateFilterBank runs, because that method writes the edges
        // into it.
        this.melPoints = new double[numFilters + 2];
        this.filterBank = generateFilterBank();
    }

    private static double hzToMel(double hz) {
        // Computes 2595 * log10(1 + hz/700). For example, 700 Hz maps to 2595 * log10(2), about
        // 781.2 mel.
        return 2595 * log10(1 + hz / 700);
    }

    private static double melToHz(double mel) {
        return 700 * (pow(10.0, mel / 2595) - 1);
    }

    /**
     * Scans in order and returns the first bin at or above the target frequency. If none qualifies
     * it returns the top bin, so targets above Nyquist clamp there.
     */
    private static int freqToBin(double frequency, double[] fftFrequencies) {
        for (int i = 0; i < fftFrequencies.length; i++) {
            if (fftFrequencies[i] >= frequency) {
                return i;
            }
        }
        return fftFrequencies.length - 1;
    }

    public double[][] getFilterBank() {
        return filterBank;
    }

    // Mel filter bank computation
    private double[][] generateFilterBank() {
        // Both branches give size / 2 for a non-negative size. For example, 512 gives 256, which
        // yields 257 bin frequencies from 0 to Nyquist.
        final int halfSize = frequencyBin.isRadix2() ? frequencyBin.getSize() >> 1 : frequencyBin.getSize() / 2;
        final double[] fftFrequencies = new double[halfSize + 1];

        final double maxFreq = sampleRate / 2.0;

        // Step 1: Generate mel points
        final double minMel = hzToMel(0), maxMel = hzToMel(maxFreq);
        for (int i = 0; i < melPoints.length; i++) {
            // Evenly spaced on the mel scale from minMel to maxMel
            double progress = i / (double) (numFilters + 1);
            // progress runs from 0 to 1 in numFilters + 1 equal steps. For example, 2 filters give
            // 0, 1/3, 2/3 and 1.
            double offset = Interps.FMA.lerp_fma(minMel, maxMel, progress);
            melPoints[i] = melToHz(offset);
        }

        // Step 2: Compute the frequency of each FFT bin
        for (int i = 0; i < fftFrequencies.length; i++) {
            // Bin i sits at i * Nyquist / halfSize. With sampleRate 16000 and halfSize 256, bins
            // are 31.25 Hz apart.
            fftFrequencies[i] = i * maxFreq / halfSize;
        }

        // Step 3: Create filter bank
        final double[][] filters = new double[numFilters][fftFrequencies.length];

        for (int i = 1; i <= numFilters; i++) {
            double fLeft = melPoints[i - 1];
            double fCenter = melPoints[i];
            double fRight = melPoints[i + 1];

            int leftBin = freqToBin(fLeft, fftFrequencies);
            int centerBin = freqToBin(fCenter, fftFrequencies);
            int rightBin = freqToBin(fRight, fftFrequencies);

            // Triangular filter
            for (int j = leftBin; j < centerBin; j++) {
                // The rising loop stops before centerBin, so the bin at or just above the center
                // is set by the falling loop. Bins outside left..right keep the array's default 0.
                // If two edges land in the same bin, the matching loop is empty.
                filters[i - 1][j] = (fftFrequencies[j] - fLeft) / (fCenter - fLeft);
            }
            for (int j = centerBin; j < rightBin; j++) {
                filters[i - 1][j] = (fRight - fftFrequencies[j]) / (fRight - fCenter);
            }
        }

        return filters;
    }

}
