package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;

/**
 * Inverse transform built on the forward radix-2 pass; a single shared instance, reachable only
 * inside this package.
 */
public class I_FFT32_Radix2 implements IFourierTransformer32 {
    static final I_FFT32_Radix2 INSTANCE = new I_FFT32_Radix2();

    private I_FFT32_Radix2() {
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
    public ComplexNumber32_Array transform(ComplexNumber32_Array complexBin, boolean areBinsOrdered) {
        // Must run before getSize below, so the 1/n scale uses the length the forward pass works
        // on.
        complexBin.compileToRadix2();

        // conj(FFT(conj(x))) is n times the inverse transform; with n = 8 every bin is then scaled
        // by 0.125.
        complexBin.conjugate();
        FFT32_Radix2.INSTANCE.transform(complexBin, areBinsOrdered);
        complexBin.conjugate();

        float newScale = 1.0F / complexBin.getSize();
        complexBin.rescale(newScale);

        return complexBin;
    }
}
