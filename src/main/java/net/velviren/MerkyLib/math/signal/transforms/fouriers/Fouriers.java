/*
 * Exposes shared forward, inverse and convolving FFT transformers in double and float precision,
 * and picks a forward transformer from the transform size. Each field is taken from its class's
 * INSTANCE constant, so the fields and the selection methods hand out the same objects.
 * FourierUtils runs its Hilbert transforms through these fields and through getBestTransformer64.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer64;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

public class Fouriers {
    //Shared Fourier transformer instances
    
    public static final FFT64_Radix2 radix2_64 = FFT64_Radix2.INSTANCE;
    public static final FFT64_Radix4 radix4_64 = FFT64_Radix4.INSTANCE;
    
    public static final I_FFT64_Radix2 radix2_64_IV = I_FFT64_Radix2.INSTANCE;
    public static final I_FFT64_Radix4 radix4_64_IV = I_FFT64_Radix4.INSTANCE;
    
    public static final FFT32_Radix2_Recursive radix2_32_Recursive = FFT32_Radix2_Recursive.INSTANCE;
    public static final FFT32_Radix2 radix2_32 = FFT32_Radix2.INSTANCE;
    public static final FFT32_Radix4 radix4_32 = FFT32_Radix4.INSTANCE;
    public static final FFT32_Radix4_FMA radix4_32_FMA = FFT32_Radix4_FMA.INSTANCE;
    
    public static final I_FFT32_Radix2 radix2_32_IV = I_FFT32_Radix2.INSTANCE;
    public static final I_FFT32_Radix4 radix4_32_IV = I_FFT32_Radix4.INSTANCE;
    public static final I_FFT32_Radix4_FMA radix4_32_IV_FMA = I_FFT32_Radix4_FMA.INSTANCE;
    
    public static final FFT32_Radix2_Convolve radix2_32_Convolver = FFT32_Radix2_Convolve.INSTANCE;
    public static final FFT32_Radix4_Convolve radix4_32_Convolver = FFT32_Radix4_Convolve.INSTANCE;
    
    /**
     * Returns the radix-4 double transformer when FFTSize is a power of four and the radix-2 one
     * otherwise. For example 256 gets radix-4 and 512 gets radix-2, and any other size, including
     * non-powers of two, also falls to radix-2.
     */
    public static IFourierTransformer64 getBestTransformer64(final int FFTSize, boolean allowSIMD) {
        final boolean isRadix4 = MathUtils.COMPARISONS.isPowOfFour(FFTSize);
        
        if (isRadix4) {
            return FFT64_Radix4.INSTANCE;
        }
        return FFT64_Radix2.INSTANCE;
    }
    
    /**
     * Same size rule applied to the float radix-4 and radix-2 transformers.
     */
    public static IFourierTransformer32 getBestTransformer32(final int FFTSize, boolean allowSIMD) {
        final boolean isRadix4 = MathUtils.COMPARISONS.isPowOfFour(FFTSize);
        
        if (isRadix4) {
            return FFT32_Radix4.INSTANCE;
        }
        return FFT32_Radix2.INSTANCE;
    }
}
