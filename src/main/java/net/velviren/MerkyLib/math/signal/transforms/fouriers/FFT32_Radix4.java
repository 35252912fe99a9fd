/*
 * Iterative in-place radix-4 FFT on single-precision complex arrays. compileToRadix4 runs first.
 * The FourierUtils radix-4 reordering is applied unless the caller says the input is already
 * ordered. Four-point butterfly stages then run at group sizes 4, 16, 64 and upward while they fit
 * within n. Twiddles come from a FourierUtils table for size n. The array passed in is modified
 * and returned. FFT32_Radix4_Convolve drives this singleton.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array_READ_ONLY;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;

public class FFT32_Radix4 implements IFourierTransformer32 {
    static final FFT32_Radix4 INSTANCE = new FFT32_Radix4();

    private FFT32_Radix4() {
    }

    @Override
    public ComplexNumber32_Array transform(ComplexNumber32_Array complexBin, final boolean areBinsOrdered) {
        complexBin.compileToRadix4();
        final int n = complexBin.getSize();

        final ComplexNumber32_Array_READ_ONLY twiddleBin =
            FourierUtils.getTwiddleFactors_Radix4_32_UNSAFE(n);

        if (!areBinsOrdered) {
            FourierUtils.reversePermutationBin_Radix4_32(complexBin);
        }

        // Butterfly diagram
        for (int grpSize = 4; grpSize <= n; grpSize <<= 2) {
            final int quartGrpSize = grpSize >> 2,
                step = n / grpSize;

            for (int grp = 0; grp < n; grp += grpSize) {
                for (int seg = 0; seg < quartGrpSize; seg++) {
                    // Three consecutive twiddle entries start at 3*seg*step, one for each of
                    // inputs 1, 2 and 3. For n = 16, stage 4 reads entries 0 to 2, and stage 16
                    // (step 1, seg 0 to 3) reads up to entry 11.
                    final int segStep3 = 3 * seg * step;

                    // Calculate indices for butterfly
                    final int i0 = grp + seg,        // First input index
                        i1 = i0 + quartGrpSize, // Second input index
                        i2 = i1 + quartGrpSize, // Third input index
                        i3 = i2 + quartGrpSize; // Fourth input index

                    // Fetch values from complexBin (input bin)
                    final float a0 = complexBin.reals[i0],
                        a1 = complexBin.reals[i1],
                        a2 = complexBin.reals[i2],
                        a3 = complexBin.reals[i3];

                    final float b0 = complexBin.imags[i0],
                        b1 = complexBin.imags[i1],
                        b2 = complexBin.imags[i2],
                        b3 = complexBin.imags[i3];

                    // Fetch twiddle factors
                    final float c0 = twiddleBin.reals[segStep3],
                        c1 = twiddleBin.reals[segStep3 + 1],
                        c2 = twiddleBin.reals[segStep3 + 2],
                        d0 = twiddleBin.imags[segStep3],
                        d1 = twiddleBin.imags[segStep3 + 1],
                        d2 = twiddleBin.imags[segStep3 + 2];

                    // Apply twiddle factors to inputs
                    final float tReal1 = c0 * a1 - d0 * b1,
                        tReal2 = c1 * a2 - d1 * b2,
                        tReal3 = c2 * a3 - d2 * b3,
                        tImag1 = c0 * b1 + d0 * a1,
                        tImag2 = c1 * b2 + d1 * a2,
                        tImag3 = c2 * b3 + d2 * a3;

                    // Every output uses only locals read before any store, so writing i0 through
                    // i3 in this order is harmless.
                    complexBin.reals[i0] = a0 + tReal1 + (tReal2 + tReal3);
                    // Outputs i1 and i3 are a0 - t2 - i(t1 - t3) and a0 - t2 + i(t1 - t3). Their
                    // real parts therefore differ only in the sign of (tImag1 - tImag3).
                    complexBin.reals[i1] = a0 - tReal2 + (tImag1 - tImag3);
                    complexBin.reals[i2] = a0 - tReal1 + (tReal2 - tReal3);
                    complexBin.reals[i3] = a0 - tReal2 - (tImag1 - tImag3);

                    complexBin.imags[i0] = b0 + tImag1 + (tImag2 + tImag3);
                    // In the imaginary parts the cross term (tReal1 - tReal3) takes the opposite
                    // signs, completing the multiplication by -i and +i.
                    complexBin.imags[i1] = b0 - tImag2 - (tReal1 - tReal3);
                    complexBin.imags[i2] = b0 - tImag1 + (tImag2 - tImag3);
                    complexBin.imags[i3] = b0 - tImag2 + (tReal1 - tReal3);
                }
            }
        }
        return complexBin;
    }
}
