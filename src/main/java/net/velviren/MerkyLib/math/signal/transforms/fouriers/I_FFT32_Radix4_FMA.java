package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;

/**
 * Inverse transform over the FMA radix-4 forward pass; one shared instance, reachable only within
 * this package.
 */
public class I_FFT32_Radix4_FMA implements IFourierTransformer32 {
    static final I_FFT32_Radix4_FMA INSTANCE = new I_FFT32_Radix4_FMA();

    private I_FFT32_Radix4_FMA() {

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
        // Kept ahead of getSize so the 1/n factor uses the length the forward pass sees.
        complexBin.compileToRadix4();

        // Conjugating on both sides of the forward pass and scaling by 1/n inverts it; works in
        // place on complexBin.
        complexBin.conjugate();
        FFT32_Radix4_FMA.INSTANCE.transform(complexBin, areBinsOrdered);
        complexBin.conjugate();

        float newScale = 1.0F / complexBin.getSize();
        complexBin.rescale(newScale);

        return complexBin;
    }
}
