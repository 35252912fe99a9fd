/*
 * Iterative in-place radix-2 FFT on single-precision complex arrays. compileToRadix2 first
 * prepares the size. The FourierUtils reordering is applied unless the caller says the input is
 * already ordered. Butterfly stages then run at group sizes 2, 4, and so on up to n, taking
 * twiddles from a FourierUtils table for size n. The array passed in is modified and returned.
 * FFT32_Radix2_Convolve drives this singleton.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array_READ_ONLY;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;

public class FFT32_Radix2 implements IFourierTransformer32 {
    static final FFT32_Radix2 INSTANCE = new FFT32_Radix2();

    private FFT32_Radix2() {
    }

    @Override
    public ComplexNumber32_Array transform(ComplexNumber32_Array complexBin, final boolean areBinsOrdered) {
        complexBin.compileToRadix2();
        final int n = complexBin.getSize();

        final ComplexNumber32_Array_READ_ONLY twiddleBin =
            FourierUtils.getTwiddleFactors_Radix2_32_UNSAFE(n);

        // When true the reordering is skipped, so the input must already be in the order the
        // butterflies expect.
        if (!areBinsOrdered) {
            FourierUtils.reversePermutationBin_Radix2_32(complexBin);
        }

        // Butterfly diagram
        for (int grpSize = 2; grpSize <= n; grpSize <<= 1) {
            // The twiddle for position pos is entry pos*step, which always stays below n/2. For
            // example, n = 8 and grpSize = 4 give step 2, so entries 0 and 2 are used.
            final int halfGrpSize = grpSize >> 1,
                step = n / grpSize;

            for (int pos = 0; pos < halfGrpSize; pos++) {
                final float twiddleReal = twiddleBin.reals[pos * step],
                    twiddleImag = twiddleBin.imags[pos * step];

                // Each seg is one group of grpSize elements. eIndex is pos inside that group, and
                // its partner lies halfGrpSize further on.
                for (int seg = 0; seg < step; seg++) {
                    // Calculate even and odd indices
                    final int eIndex = pos + seg * grpSize, // Even index
                        oIndex = eIndex + halfGrpSize; // Odd index

                    // Fetch even and odd complexes of butterfly
                    final float evenReal = complexBin.reals[eIndex],
                        evenImag = complexBin.imags[eIndex],
                        oddReal = complexBin.reals[oIndex],
                        oddImag = complexBin.imags[oIndex];

                    // Apply twiddle factors to odd complex
                    final float tempReal = twiddleReal * oddReal - twiddleImag * oddImag,
                        tempImag = twiddleReal * oddImag + twiddleImag * oddReal;

                    // Update signal bins with butterfly results
                    complexBin.reals[eIndex] = evenReal + tempReal;
                    // All four inputs were read into locals first, so overwriting eIndex before
                    // oIndex cannot corrupt the pair.
                    complexBin.imags[eIndex] = evenImag + tempImag;
                    complexBin.reals[oIndex] = evenReal - tempReal;
                    complexBin.imags[oIndex] = evenImag - tempImag;
                }
            }
        }
        return complexBin;
    }
}
