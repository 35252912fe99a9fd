/*
 * Computes a circular convolution with FFTs. Both arrays are fitted to the signal's radix-2 size,
 * transformed forward, multiplied element by element, and inverse-transformed. Both inputs are
 * modified in place; signalBin carries the result and is returned.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.signal.transforms.TransformUtils;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierConvolver32;

public class FFT32_Radix2_Convolve implements IFourierConvolver32 {
    static final FFT32_Radix2_Convolve INSTANCE = new FFT32_Radix2_Convolve();

    private final FFT32_Radix2 FFT_RADIX2 = FFT32_Radix2.INSTANCE;
    private final I_FFT32_Radix2 FFT_RADIX2_INVERSE = I_FFT32_Radix2.INSTANCE;

    private FFT32_Radix2_Convolve() {
    }

    @Override
    public ComplexNumber32_Array convolve(ComplexNumber32_Array signalBin, ComplexNumber32_Array kernelBin) {
        signalBin.compileToRadix2();
        final int n = signalBin.getSize();

        // The kernel is fitted to n. trimAndPadBin forces an exact match if sizes still differ,
        // because the pointwise multiply pairs entries index by index.
        kernelBin.compileToRadix2(n);
        if (kernelBin.getSize() != signalBin.getSize()) {
            kernelBin.trimAndPadBin(n);
        }

        // Passing false makes each transform apply its own reordering.
        this.FFT_RADIX2.transform(signalBin, false);
        this.FFT_RADIX2.transform(kernelBin, false);

        TransformUtils.pointWiseMultiply(signalBin, kernelBin);

        this.FFT_RADIX2_INVERSE.transform(signalBin, false);
        return signalBin;
    }
}
