package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;

/**
 * Inverse transform on top of the forward radix-4 pass; one shared instance, package-private.
 */
public class I_FFT32_Radix4 implements IFourierTransformer32 {
    static final I_FFT32_Radix4 INSTANCE = new I_FFT32_Radix4();

    private I_FFT32_Radix4() {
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
        // Runs before getSize so the scale matches the length the forward pass actually
        // transforms.
        complexBin.compileToRadix4();

        // Conjugate, forward transform, conjugate, then divide by n gives the inverse; the
        // caller's array is changed and returned.
        complexBin.conjugate();
        FFT32_Radix4.INSTANCE.transform(complexBin, areBinsOrdered);
        complexBin.conjugate();

        float newScale = 1.0F / complexBin.getSize();
        complexBin.rescale(newScale);

        return complexBin;
    }
}
