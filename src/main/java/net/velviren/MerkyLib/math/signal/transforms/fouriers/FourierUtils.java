/*
 * Builds, caches and hands out complex twiddle factors for radix-2, radix-4 and radix-8 FFTs in
 * double and float precision, reorders FFT bins into digit-reversed index order, and computes a
 * Hilbert transform through the shared transformers in Fouriers. The precompute methods produce
 * separate cosine and sine arrays. The package-private UNSAFE getters pair those arrays into
 * read-only complex tables, which they keep in static HashMaps keyed by length and fill on the
 * first request for that length. The public getters return a new mutable array built from the
 * cached table. The static block seeds most caches when the class loads, which is why init()
 * exists. The permutation methods rewrite the given bin in place.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import java.util.HashMap;
import java.util.Map;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array_READ_ONLY;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array_READ_ONLY;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;
import net.velviren.MerkyLib.math.utils.math_utils.PowerMathUtils;

public final class FourierUtils {
    /**
     * Tags log messages from this class; the permutation methods pass it through
     * createWithMethodName() so each logged error names the method that raised it.
     */
    public static final MessageSignifier<FourierUtils> Signifier = new MessageSignifier<>(FourierUtils.class);
    
    //Supported window sizes for FFTs 
    public static final int WINDOW_SIZE_MAX = 262144;
    public static final int WINDOW_SIZE_MIN = 8;
    
    //Maximum number of points for FFTs
    public static final int POINT_COUNT_MAX = PowerMathUtils.powOfTwo(24);
    
    /**
     * Double-precision radix-2 twiddle cache keyed by FFT length, each value holding length/2
     * factors; the static block seeds only power-of-four lengths, and other lengths are added on
     * first request.
     */
    private static final Map<Integer, ComplexNumber64_Array_READ_ONLY> 
        CACHE_TWIDDLE_RADIX2_64 = new HashMap<>();
    /**
     * Double-precision radix-4 cache, each value holding 3*(length/4) factors in the grouped
     * layout built by the radix-4 precompute methods; seeded like the radix-2 double cache.
     */
    private static final Map<Integer, ComplexNumber64_Array_READ_ONLY> 
        CACHE_TWIDDLE_RADIX4_64 = new HashMap<>();
    
    /**
     * Float radix-2 cache; unlike the double caches, the static block seeds it at every length in
     * its range, not only powers of four.
     */
    private static final Map<Integer, ComplexNumber32_Array_READ_ONLY> 
        CACHE_TWIDDLE_RADIX2_32 = new HashMap<>();
    private static final Map<Integer, ComplexNumber32_Array_READ_ONLY> 
        CACHE_TWIDDLE_RADIX4_32 = new HashMap<>();
    /**
     * Float radix-8 cache; the static block never seeds it, so each entry is built on its first
     * request through getTwiddleFactors_Radix8_32_UNSAFE.
     */
    private static final Map<Integer, ComplexNumber32_Array_READ_ONLY> 
        CACHE_TWIDDLE_RADIX8_32 = new HashMap<>();
    
    static {
        // Seeds the caches for lengths from powOfTwo(6) up to and including powOfTwo(18); the loop
        // doubles i with i <<= 1 instead of incrementing it.
        final int startIndex = PowerMathUtils.powOfTwo(6);
        final int endIndex = PowerMathUtils.powOfTwo(18);
        
        //Generate twiddle factors for FFTs upfront 
        for (int i = startIndex; i<=endIndex; i<<=1) {
            // Double tables are built only when i is a power of four, so the 64-bit caches start
            // with fewer entries than the 32-bit ones and other lengths fall to the lazy path in
            // the getters.
            final boolean isPowerOfFour = MathUtils.COMPARISONS.isPowOfFour(i);
            if (isPowerOfFour) {
                final ComplexNumber64_Array
                    radix2_64 = new ComplexNumber64_Array(),
                    radix4_64 = new ComplexNumber64_Array();
                
                final double
                        reals_r2_64[] = precompute_TwiddleReals_Radix2_64(i),
                        imags_r2_64[] = precompute_TwiddleImags_Radix2_64(i),
                        reals_r4_64[] = precompute_TwiddleReals_Radix4_64(i),
                        imags_r4_64[] = precompute_TwiddleImags_Radix4_64(i);
                
                radix2_64.addAll(reals_r2_64, imags_r2_64);
                radix4_64.addAll(reals_r4_64, imags_r4_64);
    
                CACHE_TWIDDLE_RADIX2_64.put(i, radix2_64.toReadOnly());
                CACHE_TWIDDLE_RADIX4_64.put(i, radix4_64.toReadOnly());
            }
            
            //32-bit data type support
            final ComplexNumber32_Array
                    radix2_32 = new ComplexNumber32_Array(),
                    radix4_32 = new ComplexNumber32_Array();
            
            // Float radix-2 and radix-4 tables are built at every length in the loop, powers of
            // four or not; no radix-8 table is built here.
            final float
                    reals_r2_32[] = precompute_TwiddleReals_Radix2_32(i),
                    imags_r2_32[] = precompute_TwiddleImags_Radix2_32(i),
                    reals_r4_32[] = precompute_TwiddleReals_Radix4_32(i),
                    imags_r4_32[] = precompute_TwiddleImags_Radix4_32(i);
            
            radix2_32.addAll(reals_r2_32, imags_r2_32);
            radix4_32.addAll(reals_r4_32, imags_r4_32);
            
            CACHE_TWIDDLE_RADIX2_32.put(i, radix2_32.toReadOnly());
            CACHE_TWIDDLE_RADIX4_32.put(i, radix4_32.toReadOnly());
        }
    }
    
   
    /**
     * Returns the shared cached table for this length, building and storing it on a miss, so later
     * calls with the same length get the same object. The length is not checked; any value is
     * computed and cached as given. After put, the value is read back with get so the miss path
     * returns the stored read-only instance exactly as a hit would.
     */
    static ComplexNumber64_Array_READ_ONLY getTwiddleFactors_Radix2_64_UNSAFE(final int length) {
        final ComplexNumber64_Array_READ_ONLY cachedValue = CACHE_TWIDDLE_RADIX2_64.get(length);
        if (cachedValue != null) return cachedValue;
        
        final ComplexNumber64_Array newCachedValue = new ComplexNumber64_Array();
        newCachedValue.addAll(
                precompute_TwiddleReals_Radix2_64(length),
                precompute_TwiddleImags_Radix2_64(length));
        
        CACHE_TWIDDLE_RADIX2_64.put(length, newCachedValue.toReadOnly());
        return CACHE_TWIDDLE_RADIX2_64.get(length);
    }
    
    /**
     * Same lookup-or-build scheme over the radix-4 double cache; a built table holds 3*(length>>2)
     * factors.
     */
    static ComplexNumber64_Array_READ_ONLY getTwiddleFactors_Radix4_64_UNSAFE(final int length) {
        final ComplexNumber64_Array_READ_ONLY cachedValue = CACHE_TWIDDLE_RADIX4_64.get(length);
        if (cachedValue != null) return cachedValue;
        
        final ComplexNumber64_Array newCachedValue = new ComplexNumber64_Array();
    
        newCachedValue.addAll(
                precompute_TwiddleReals_Radix4_64(length),
                precompute_TwiddleImags_Radix4_64(length));
        
        CACHE_TWIDDLE_RADIX4_64.put(length, newCachedValue.toReadOnly());
        return CACHE_TWIDDLE_RADIX4_64.get(length);
    }
    
    /**
     * Same lookup-or-build scheme over the float radix-2 cache.
     */
    static ComplexNumber32_Array_READ_ONLY getTwiddleFactors_Radix2_32_UNSAFE(final int length) {
        final ComplexNumber32_Array_READ_ONLY cachedValue = CACHE_TWIDDLE_RADIX2_32.get(length);
        if (cachedValue != null) return cachedValue;
        
        final ComplexNumber32_Array newCachedValue = new ComplexNumber32_Array();
        
        newCachedValue.addAll(
                precompute_TwiddleReals_Radix2_32(length),
                precompute_TwiddleImags_Radix2_32(length));
        
        CACHE_TWIDDLE_RADIX2_32.put(length, newCachedValue.toReadOnly());
        return CACHE_TWIDDLE_RADIX2_32.get(length);
    }
    
    static ComplexNumber32_Array_READ_ONLY getTwiddleFactors_Radix4_32_UNSAFE(final int length) {
        final ComplexNumber32_Array_READ_ONLY cachedValue = CACHE_TWIDDLE_RADIX4_32.get(length);
        if (cachedValue != null) return cachedValue;
        
        final ComplexNumber32_Array newCachedValue = new ComplexNumber32_Array();
        
        newCachedValue.addAll(
                precompute_TwiddleReals_Radix4_32(length),
                precompute_TwiddleImags_Radix4_32(length));
        
        CACHE_TWIDDLE_RADIX4_32.put(length, newCachedValue.toReadOnly());
        return CACHE_TWIDDLE_RADIX4_32.get(length);
    }
    
    /**
     * Same lookup-or-build scheme over the float radix-8 cache, which is always filled here since
     * the static block leaves it empty; a table holds 7*(length>>3) factors.
     */
    static ComplexNumber32_Array_READ_ONLY getTwiddleFactors_Radix8_32_UNSAFE(final int length) {
        final ComplexNumber32_Array_READ_ONLY cachedValue = CACHE_TWIDDLE_RADIX8_32.get(length);
        if (cachedValue != null) return cachedValue;
    
        final ComplexNumber32_Array newCachedValue = new ComplexNumber32_Array();
    
        newCachedValue.addAll(
                precomputeTwiddleReals_Radix8_32(length),
                precomputeTwiddleImags_Radix8_32(length));
    
        CACHE_TWIDDLE_RADIX8_32.put(length, newCachedValue.toReadOnly());
        return CACHE_TWIDDLE_RADIX8_32.get(length);
    }
    
    
    
    /**
     * Returns a new ComplexNumber64_Array constructed from the cached read-only table rather than
     * the cached object itself; the public radix-4 and float getters below follow the same
     * pattern.
     */
    public static ComplexNumber64_Array getTwiddleFactors_Radix2_64(final int length) {
        return new ComplexNumber64_Array(getTwiddleFactors_Radix2_64_UNSAFE(length));
    }
    
    public static ComplexNumber64_Array getTwiddleFactors_Radix4_64(final int length) {
        return new ComplexNumber64_Array(getTwiddleFactors_Radix4_64_UNSAFE(length));
    }
    
    public static ComplexNumber32_Array getTwiddleFactors_Radix2_32(final int length) {
        return new ComplexNumber32_Array(getTwiddleFactors_Radix2_32_UNSAFE(length));
    }
    
    public static ComplexNumber32_Array getTwiddleFactors_Radix4_32(final int length) {
        return new ComplexNumber32_Array(getTwiddleFactors_Radix4_32_UNSAFE(length));
    }
    
    public static ComplexNumber32_Array getTwiddleFactors_Radix8_32(final int length) {
        return new ComplexNumber32_Array(getTwiddleFactors_Radix8_32_UNSAFE(length));
    }
    
    
    /**
     * Real parts of the radix-2 twiddles W^k = e^(-2πik/N) for k = 0 .. N/2-1, computed as
     * cos(-2πk/N). Example N = 8: angleFactor is -π/4, giving 1, 0.7071, 0, -0.7071. An odd N
     * loses its remainder in the shift, and N below 2 yields an empty array.
     */
    public static double[] precompute_TwiddleReals_Radix2_64(final int length) {
        final double twiddles[] = new double[length >> 1];
        final double angleFactor = -2 * Math.PI / length;
        for (int seg = 0; seg < length>>1; seg++) {
            twiddles[seg] = Math.cos(angleFactor * seg);
        }
        return twiddles;
    }
    
    /**
     * Matching imaginary parts sin(-2πk/N), so index k here and in the reals array form one
     * factor; for N = 8 they are 0, -0.7071, -1, -0.7071, walking clockwise around the unit circle
     * from 1.
     */
    public static double[] precompute_TwiddleImags_Radix2_64(final int length) {
        final double twiddles[] = new double[length >> 1];
        final double angleFactor = -2 * Math.PI / length;
        for (int seg = 0; seg < length>>1; seg++) {
            twiddles[seg] = Math.sin(angleFactor * seg);
        }
        return twiddles;
    }
    
    /**
     * Radix-4 layout: for each k in 0 .. N/4-1 the real parts of W^k, W^(2k) and W^(3k) sit
     * together at indices 3k, 3k+1 and 3k+2. Example N = 16: 4 groups and 12 entries; group k = 1
     * uses angle -π/8 and stores cos(-π/8), cos(-π/4), cos(-3π/8), about 0.9239, 0.7071, 0.3827.
     */
    public static double[] precompute_TwiddleReals_Radix4_64(final int length) {
        final int quartGrpSize = length >> 2;
        final double[] twiddles = new double[(length>>2) * 3];
        final double angleFactor = -2 * Math.PI / length;
        for (int seg = 0 ; seg < quartGrpSize ; seg++)  {
            final double angle = angleFactor * seg;
            twiddles[3 * seg + 0] = Math.cos(angle);
            twiddles[3 * seg + 1] = Math.cos(2 * angle);
            twiddles[3 * seg + 2] = Math.cos(3 * angle);
        }
        return twiddles;
    }
    
    /**
     * Imaginary counterparts in the same 3k+m interleaving, so index i of this array and of the
     * radix-4 reals array form one complex factor.
     */
    public static double[] precompute_TwiddleImags_Radix4_64(final int length) {
        final int quartGrpSize = length >> 2;
        final double[] twiddles = new double[(length>>2) * 3];
        final double angleFactor = -2 * Math.PI / length;
        for (int seg = 0 ; seg < quartGrpSize ; seg++)  {
            final double angle = angleFactor * seg;
            twiddles[3 * seg + 0] = Math.sin(angle);
            twiddles[3 * seg + 1] = Math.sin(2 * angle);
            twiddles[3 * seg + 2] = Math.sin(3 * angle);
        }
        return twiddles;
    }
    
    
    /**
     * Float radix-2 reals; the angle and cosine are evaluated in double and only the stored result
     * is narrowed to float, so each entry is the double value rounded once. Here angle holds the
     * per-step factor, not a single angle.
     */
    public static float[] precompute_TwiddleReals_Radix2_32(final int length) {
        final float twiddles[] = new float[length >> 1];
        final double angle = -2 * Math.PI / length;
        for (int seg = 0; seg < length>>1;seg++) {
            twiddles[seg] = (float) Math.cos(angle * seg);
        }
        return twiddles;
    }
    
    public static float[] precompute_TwiddleImags_Radix2_32(final int length) {
        final float twiddles[] = new float[length >> 1];
        final double angle = -2 * Math.PI / length;
        for (int seg = 0; seg < length>>1;seg++) {
            twiddles[seg] = (float) Math.sin(angle * seg);
        }
        return twiddles;
    }
    
    /**
     * Float radix-4 reals with the same 3k+m layout as the double version, narrowed to float only
     * at each store.
     */
    public static float[] precompute_TwiddleReals_Radix4_32(final int length) {
        final int quartGrpSize = length >> 2;
        final float[] twiddles = new float[(length>>2) * 3];
        final double angleFactor = -2 * Math.PI / length;
        for (int seg = 0 ; seg < quartGrpSize ; seg++)  {
            final double angle = angleFactor * seg;
            twiddles[3 * seg + 0] = (float) Math.cos(angle);
            twiddles[3 * seg + 1] = (float) Math.cos(2 * angle);
            twiddles[3 * seg + 2] = (float) Math.cos(3 * angle);
        }
        return twiddles;
    }
    
    public static float[] precompute_TwiddleImags_Radix4_32(final int length) {
        final int quartGrpSize = length >> 2;
        final float[] twiddles = new float[(length>>2) * 3];
        final double angleFactor = -2 * Math.PI / length;
        for (int seg = 0 ; seg < quartGrpSize ; seg++)  {
            final double angle = angleFactor * seg;
            twiddles[3 * seg + 0] = (float) Math.sin(angle);
            twiddles[3 * seg + 1] = (float) Math.sin(2 * angle);
            twiddles[3 * seg + 2] = (float) Math.sin(3 * angle);
        }
        return twiddles;
    }
    
    /**
     * Radix-8 layout: N/8 groups of 7, where slot 7k+m holds cos((m+1)·θ) with θ = -2πk/N,
     * covering W^k through W^(7k). Example N = 64: 8 groups and 56 entries; group k = 2 starts at
     * index 14 with cos(-π/16). Lengths not divisible by 8 drop the remainder through the shift.
     */
    public static float[] precomputeTwiddleReals_Radix8_32(final int length) {
        final int eighthGrpSize = length >> 3;
        final float[] twiddles = new float[(length>>3) * 7];
        final double angleFactor = -2 * Math.PI / length;
        for (int seg = 0 ; seg < eighthGrpSize; seg++)  {
            final double angle = angleFactor * seg;
            twiddles[7 * seg + 0] = (float) Math.cos(angle);
            twiddles[7 * seg + 1] = (float) Math.cos(2 * angle);
            twiddles[7 * seg + 2] = (float) Math.cos(3 * angle);
            twiddles[7 * seg + 3] = (float) Math.cos(4 * angle);
            twiddles[7 * seg + 4] = (float) Math.cos(5 * angle);
            twiddles[7 * seg + 5] = (float) Math.cos(6 * angle);
            twiddles[7 * seg + 6] = (float) Math.cos(7 * angle);
        }
        return twiddles;
    }
    
    /**
     * Imaginary counterparts sin((m+1)·θ) in the same 7k+m layout as the radix-8 reals.
     */
    public static float[] precomputeTwiddleImags_Radix8_32(final int length) {
        final int eighthGrpSize = length >> 3;
        final float[] twiddles = new float[(length>>3) * 7];
        final double angleFactor = -2 * Math.PI / length;
        for (int seg = 0 ; seg < eighthGrpSize; seg++)  {
            final double angle = angleFactor * seg;
            twiddles[7 * seg + 0] = (float) Math.sin(angle);
            twiddles[7 * seg + 1] = (float) Math.sin(2 * angle);
            twiddles[7 * seg + 2] = (float) Math.sin(3 * angle);
            twiddles[7 * seg + 3] = (float) Math.sin(4 * angle);
            twiddles[7 * seg + 4] = (float) Math.sin(5 * angle);
            twiddles[7 * seg + 5] = (float) Math.sin(6 * angle);
            twiddles[7 * seg + 6] = (float) Math.sin(7 * angle);
        }
        return twiddles;
    }
    
    
    
    /**
     * Reorders the bin into bit-reversed index order in place, swapping reals and imags together.
     * A size that is not a power of two is logged as an error and compileToRadix2() is called
     * first; the loop then uses the size read after that call.
     */
    public static void reversePermutationBin_Radix2_64(final ComplexNumber64_Array bin) {
        int length = bin.getSize();
        if (!MathUtils.COMPARISONS.isPowOfTwo(length)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[Size: %d] not Radix2!", length);
            bin.compileToRadix2();
            
            //Readjust length
            length = bin.getSize();
        }
        
        // Integer.reverse moves bit 0 to bit 31, so shifting right by 1 + the leading zeros of
        // length keeps exactly log2(length) reversed bits. Example length 8: 28 leading zeros give
        // shift 29, and k = 1 (001) maps to j = 4 (100), k = 3 (011) to j = 6 (110).
        final int
            shift = 1 + Integer.numberOfLeadingZeros(length);
        
        double temp;
        
        for (int k = 0; k < length; k++) {
            final int j = Integer.reverse(k) >>> shift;
            // Swapping only when j > k exchanges each pair once, because a second swap at the
            // mirrored index would undo it; indices equal to their own reverse, such as 5 (101)
            // for length 8, stay put.
            if (j > k) {
                temp = bin.reals[j];
                bin.reals[j] = bin.reals[k];
                bin.reals[k] = temp;
                
                temp = bin.imags[j];
                bin.imags[j] = bin.imags[k];
                bin.imags[k] = temp;
            }
        }
    }
    
    /**
     * Reorders the bin in place so index i trades places with the number formed by its base-4
     * digits read backwards. A size that is not a power of four is logged, compileToRadix4() is
     * applied, and the new size is used.
     */
    public static void reversePermutationBin_Radix4_64(final ComplexNumber64_Array bin) {
        int length = bin.getSize();
        if (!MathUtils.COMPARISONS.isPowOfFour(length)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[Size: %d] not Radix4!", length);
            bin.compileToRadix4();
            
            //Readjust length
            length = bin.getSize();
        }
        
        double temp;
        int
                reversedIndex = 0,
                i = 0,
                tempQuarter = 0;
        final int
                limit = length-1,
                quarterSize = length >> 2;
        
        // reversedIndex is a counter that increments in reversed base 4: quarterSize is the weight
        // of the leading digit, so adding it bumps the most significant digit while the inner loop
        // carries into lower digits. The last index has all digits equal to 3 and is its own
        // reverse, so stopping before length-1 skips nothing.
        while (i < limit) {
            if (i < reversedIndex) {
                temp = bin.reals[i];
                bin.reals[i] = bin.reals[reversedIndex];
                bin.reals[reversedIndex] = temp;
                
                temp = bin.imags[i];
                bin.imags[i] = bin.imags[reversedIndex];
                bin.imags[reversedIndex] = temp;
            }
            
            tempQuarter = quarterSize;
            // Carry step: while the current digit is 3, clear it and drop to the next lower digit
            // by dividing the weight by 4. Example length 16: reversedIndex runs 0, 4, 8, 12; at i
            // = 3 the carry turns 12 into 0 with weight 1, and adding it gives 1 for i = 4, whose
            // swap with 1 was already done.
            while (reversedIndex >= 3 * tempQuarter) {
                reversedIndex -= 3 * tempQuarter;
                tempQuarter >>= 2;
            }
            reversedIndex += tempQuarter;
            i++;
        }
    }
    
    /**
     * Float counterpart of the radix-2 reordering, with the same shift rule and the same handling
     * of sizes that are not powers of two.
     */
    public static void reversePermutationBin_Radix2_32(final ComplexNumber32_Array bin) {
        int length = bin.getSize();
        if (!MathUtils.COMPARISONS.isPowOfTwo(length)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[Size: %d] not Radix2!", length);
            bin.compileToRadix2();
            
            //Readjust length
            length = bin.getSize();
        }
        
        final int shift = 1 + Integer.numberOfLeadingZeros(length);
        float temp;
        
        for (int k = 0; k < length; k++) {
            final int j = Integer.reverse(k) >>> shift;
            if (j > k) {
                temp = bin.reals[j];
                bin.reals[j] = bin.reals[k];
                bin.reals[k] = temp;
                
                temp = bin.imags[j];
                bin.imags[j] = bin.imags[k];
                bin.imags[k] = temp;
            }
        }
    }
    
    /**
     * Float counterpart of the base-4 reordering, with the same compile-then-reorder handling of
     * sizes that are not powers of four.
     */
    public static void reversePermutationBin_Radix4_32(final ComplexNumber32_Array bin) {
        int length = bin.getSize();
        if (!MathUtils.COMPARISONS.isPowOfFour(length)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[Size: %d] not Radix4! Patching...", length);
            bin.compileToRadix4();
            
            //Readjust length
            length = bin.getSize();
        }
        
        float temp;
        
        int
                reversedIndex = 0,
                i = 0,
                tempQuarter = 0;
        final int
                limit = length-1,
                quarterSize = length >> 2;
        
        while (i < limit) {
            if (i < reversedIndex) {
                temp = bin.reals[i];
                bin.reals[i] = bin.reals[reversedIndex];
                bin.reals[reversedIndex] = temp;
                
                temp = bin.imags[i];
                bin.imags[i] = bin.imags[reversedIndex];
                bin.imags[reversedIndex] = temp;
            }
            
            tempQuarter = quarterSize;
            while (reversedIndex >= 3 * tempQuarter) {
                reversedIndex -= 3 * tempQuarter;
                tempQuarter >>= 2;
            }
            reversedIndex += tempQuarter;
            i++;
        }
    }
    
    /**
     * Base-8 digit-reversed reordering, package-private. Unlike the other reorderings, a size that
     * is not a power of eight is only logged and the bin is returned unchanged, so callers must
     * size the bin themselves.
     */
    static void reversePermutationBin_Radix8_32(final ComplexNumber32_Array bin) {
        int length = bin.getSize();
        if (!MathUtils.COMPARISONS.isPowOfEight(length)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[Size: %d] not Radix8!", length);
            return;
        }
        
        float temp;
        
        int
                reversedIndex = 0,
                i = 0,
                tempEighth = 0;
        final int
                limit = length-1,
                eighthSize = length >> 3;
        
        while (i < limit) {
            if (i < reversedIndex) {
                temp = bin.reals[i];
                bin.reals[i] = bin.reals[reversedIndex];
                bin.reals[reversedIndex] = temp;
                
                temp = bin.imags[i];
                bin.imags[i] = bin.imags[reversedIndex];
                bin.imags[reversedIndex] = temp;
            }
            
            tempEighth = eighthSize;
            // Same reversed-counter scheme in base 8: a digit of 7 carries, and eighthSize is the
            // weight of the leading octal digit. Example length 64: reversedIndex runs 0, 8, 16 …
            // 56; at i = 7 it carries to 0 and then becomes 1.
            while (reversedIndex >= 7 * tempEighth) {
                reversedIndex -= 7 * tempEighth;
                tempEighth >>= 3;
            }
            reversedIndex += tempEighth;
            i++;
        }
    }
    
    
    /**
     * Builds the spectral weights that turn a spectrum into that of the analytic signal: 1 at
     * index 0 and at binLength/2, 2 for the bins between them, and 0 above. Example binLength 8
     * gives [1, 2, 2, 2, 1, 0, 0, 0]. binLength must be at least 1 because index 0 is written
     * unconditionally; for binLength 1 both writes land on index 0.
     */
    public static double[] generateHilbertMask64(final int binLength) {
        final double[] hilbertMask = new double[binLength];
        final int halfLength = binLength / 2;
        
        hilbertMask[0] = 1;
        hilbertMask[halfLength] = 1;
        
        // The loop starts at 1 so the weight set at index 0 is kept, and the half index matches
        // neither branch, so its weight of 1 survives.
        for (int i = 1; i < binLength; i++) {
            if (i < halfLength) {
                hilbertMask[i] = 2;
            }
            else if (i > halfLength) {
                hilbertMask[i] = 0;
            }
        }
        
        return hilbertMask;
    }
    
    /**
     * Float version of the same mask with the same layout and the same minimum length of 1.
     */
    public static float[] generateHilbertMask32(final int binLength) {
        final float[] hilbertMask = new float[binLength];
        final int halfLength = binLength / 2;
        
        hilbertMask[0] = 1;
        hilbertMask[halfLength] = 1;
        
        for (int i = 1; i < binLength; i++) {
            if (i < halfLength) {
                hilbertMask[i] = 2;
            }
            else if (i > halfLength) {
                hilbertMask[i] = 0;
            }
        }
        
        return hilbertMask;
    }
    
    /**
     * Loads the real samples into a complex bin and sizes it with compileToRadix2(). It then runs
     * the forward FFT with the transformer chosen for that size, weights the spectrum by the mask,
     * inverse-transforms with radix2_64_IV and returns the imaginary part. The result is the bin's
     * own imags field, and its length is the compiled size, which can exceed realSignal.length.
     */
    public static double[] hilbertTransform64(final double realSignal[]) {
        final ComplexNumber64_Array complexBin = new ComplexNumber64_Array();
        complexBin.addAll(realSignal);
        complexBin.compileToRadix2();
        
        //Forward transform
        Fouriers.getBestTransformer64(complexBin.getSize(), false).transform(complexBin, false);
        
        final double[] hilbertMask = generateHilbertMask64(complexBin.getSize());
        
        //Apply hilbert transform mask
        for (int i = 0; i < complexBin.getSize(); i++) {
            // Both parts are scaled because the mask is a real weight on each complex bin; bins
            // above the half index become zero.
            complexBin.reals[i] *= hilbertMask[i];
            complexBin.imags[i] *= hilbertMask[i];
        }
    
        //Apply I-FFT
        Fouriers.radix2_64_IV.transform(complexBin, false);
        // With the upper bins removed, the inverse gives the analytic signal, whose imaginary part
        // is the Hilbert transform of the input, up to the scaling the inverse transformer
        // applies.
        return complexBin.imags;
    }
    
    /**
     * Float variant: the bin is sized with compileToRadix4() and goes forward through radix4_32
     * and back through radix4_32_IV, with no size-based choice of transformer.
     */
    public static float[] hilbertTransform32(final float realSignal[]) {
        final ComplexNumber32_Array complexBin = new ComplexNumber32_Array();
        complexBin.addAll(realSignal);
        complexBin.compileToRadix4();
    
        //Forward transform
        Fouriers.radix4_32.transform(complexBin, false);
        
        final float[] hilbertMask = generateHilbertMask32(complexBin.getSize());
    
        //Apply hilbert transform mask
        for (int i = 0; i < complexBin.getSize(); i++) {
            complexBin.reals[i] *= hilbertMask[i];
            complexBin.imags[i] *= hilbertMask[i];
        }
    
        //Apply I-FFT
        Fouriers.radix4_32_IV.transform(complexBin, false);
        return complexBin.imags;
    }
    
    /**
     * Has an empty body; calling any static method forces class initialization, so calling this
     * runs the static block and builds the caches at that point rather than on first use.
     */
    public static void init() {
    
    }
}
