/*
 * Recursive radix-2 FFT. It copies even- and odd-indexed entries into two new half-size arrays and
 * transforms each recursively. It then combines them with twiddle factors back into the original
 * array, which is returned. areBinsOrdered is never read. Every level allocates fresh half arrays.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array_READ_ONLY;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;

public class FFT32_Radix2_Recursive implements IFourierTransformer32 {
    static final FFT32_Radix2_Recursive INSTANCE = new FFT32_Radix2_Recursive();

    private FFT32_Radix2_Recursive() {
    }

    @Override
    public ComplexNumber32_Array transform(ComplexNumber32_Array complexBin, final boolean areBinsOrdered) {
        complexBin.compileToRadix2();
        final int n = complexBin.getSize();

        final int halfSize = n >> 1;
        // Size 0 or 1 is returned unchanged.
        if (halfSize == 0) return complexBin;

        // Split the complex bin into even and odd parts
        ComplexNumber32_Array evenBin = new ComplexNumber32_Array(), oddBin = new ComplexNumber32_Array();

        for (int i = 0; i < halfSize; i++) {
            evenBin.add(complexBin.reals[2 * i], complexBin.imags[2 * i]);
            oddBin.add(complexBin.reals[2 * i + 1], complexBin.imags[2 * i + 1]);
        }

        evenBin.compile();
        oddBin.compile();

        // Halves of size 1 are already their own transform, so recursion only happens for n of 4
        // or more.
        if (evenBin.getSize() > 1) {
            evenBin = this.transform(evenBin, true);
            oddBin = this.transform(oddBin, true);
        }

        // The table for size n is fetched at every level, and entry k pairs with odd-half
        // frequency k.
        final ComplexNumber32_Array_READ_ONLY twiddleBin =
            FourierUtils.getTwiddleFactors_Radix2_32_UNSAFE(n);

        // Combine the results of even and odd parts
        for (int k = 0; k < halfSize; k++) {
            final int evenIndex = k, oddIndex = halfSize + k;

            final float cos = twiddleBin.reals[k],
                sin = twiddleBin.imags[k];

            final float tReal = oddBin.reals[k] * cos - oddBin.imags[k] * sin,
                tImag = oddBin.reals[k] * sin + oddBin.imags[k] * cos;

            // Inputs come from the separate half arrays, so results can overwrite complexBin
            // directly. For example, n = 2 gives X0 = x0 + w0*x1 and X1 = x0 - w0*x1.
            complexBin.reals[evenIndex] = evenBin.reals[k] + tReal;
            complexBin.imags[evenIndex] = evenBin.imags[k] + tImag;

            complexBin.reals[oddIndex] = evenBin.reals[k] - tReal;
            complexBin.imags[oddIndex] = evenBin.imags[k] - tImag;
        }

        return complexBin;
    }
}
