package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.signal.transforms.TransformUtils;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierConvolver32;

/**
 * FFT-based circular convolution on radix-4 sizes. The signal sets the size, the kernel is fitted
 * to it, and both are transformed forward in place. Their spectra are multiplied into signalBin,
 * which is then inverse-transformed and returned.
 */
public class FFT32_Radix4_Convolve implements IFourierConvolver32 {
    static final FFT32_Radix4_Convolve INSTANCE = new FFT32_Radix4_Convolve();

    private final FFT32_Radix4 FFT_RADIX4 = FFT32_Radix4.INSTANCE;
    private final I_FFT32_Radix4 FFT_RADIX4_INVERSE = I_FFT32_Radix4.INSTANCE;

    private FFT32_Radix4_Convolve() {
    }

    @Override
    public ComplexNumber32_Array convolve(ComplexNumber32_Array signalBin, ComplexNumber32_Array kernelBin) {
        signalBin.compileToRadix4();
        final int n = signalBin.getSize();

        // compileToRadix4(n) sizes the kernel toward n, and trimAndPadBin guarantees equal lengths
        // before the element-wise product.
        kernelBin.compileToRadix4(n);
        if (kernelBin.getSize() != signalBin.getSize()) {
            kernelBin.trimAndPadBin(n);
        }

        // Passing false lets each transform do its own reordering, because natural-order input is
        // assumed.
        this.FFT_RADIX4.transform(signalBin, false);
        this.FFT_RADIX4.transform(kernelBin, false);

        TransformUtils.pointWiseMultiply(signalBin, kernelBin);

        this.FFT_RADIX4_INVERSE.transform(signalBin, false);
        return signalBin;
    }
}
