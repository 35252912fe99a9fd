package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer64;

/**
 * Inverse transform over the forward 64-bit radix-2 pass; one shared instance, package-private.
 */
public class I_FFT64_Radix2 implements IFourierTransformer64 {
    static final I_FFT64_Radix2 INSTANCE = new I_FFT64_Radix2();

    private I_FFT64_Radix2() {
    }

    /*
     * Implementation of inverse discrete Fourier transform. The result is
     * rescaled with a scale of 1/n.
     * The result will not be numerically identical (within precision) compared
     * to a direct evaluation because of radix FFT characterisitcs of being out
     * of order. However, effectively it is equivalent. If this is undesired,
     * set areBinsOrdered to true to reorder result to match, at the cost of
     * lower performance.
     */
    @Override
    public ComplexNumber64_Array transform(ComplexNumber64_Array complexBin, boolean areBinsOrdered) {
        // Must run before getSize, so n is the length the forward pass transforms.
        complexBin.compileToRadix2();

        // conj(FFT(conj(x))) / n is the inverse transform; n = 16 scales every bin by 0.0625.
        // complexBin is modified and returned.
        complexBin.conjugate();
        FFT64_Radix2.INSTANCE.transform(complexBin, areBinsOrdered);
        complexBin.conjugate();

        float newScale = 1.0F / complexBin.getSize();
        complexBin.rescale(newScale);

        return complexBin;
    }
}
