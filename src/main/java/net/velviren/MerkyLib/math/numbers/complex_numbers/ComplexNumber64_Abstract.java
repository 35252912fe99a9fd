/*
 * Declares the state and operations of a buffered sequence of complex values kept in two parallel
 * double arrays, reals and imags, alongside growable lists that collect pushed values until
 * compilation. Subclasses supply all behaviour: adding values one at a time or in bulk, compiling
 * with an optional radix preference and window size, and sliding, rescaling, conjugating,
 * clearing, resetting and copying the buffer. Every command method returns the buffer type so
 * calls can be chained.
 */
package net.velviren.MerkyLib.math.numbers.complex_numbers;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.DoubleArrayList;

public abstract class ComplexNumber64_Abstract
{
    /**
     * RADIX0 means no radix preference, and each other constant is a distinct single bit (1, 2, 4,
     * 8), so a bitwise test tells them apart.
     */
    protected static final int RADIX0 = 0x0;
    protected static final int RADIX2 = 0x1;
    protected static final int RADIX4 = 0x2;
    protected static final int RADIX8 = 0x4;
    protected static final int RADIX16 = 0x8;
    
    /**
     * reals-array to be accessed externally
     */
    public double[] reals = MerkyLib_Constants.EMPTY_BUFFER_F64;
    /**
     * imaginary-array to be accessed externally
     */
    public double[] imags = MerkyLib_Constants.EMPTY_BUFFER_F64;
    /**
     * buffer arrayList to push values into until compilation
     */
    protected DoubleArrayList realList = new DoubleArrayList(), imagList = new DoubleArrayList();
    
    /**
     * default window size of 8
     */
    protected int windowSize = 8;
    /**
     * radix preference of the buffer
     */
    protected int radix = RADIX0;
    /**
     * indicates whether the buffer is compiled yet or not
     */
    protected boolean isCompiled = false;
    
    //<editor-fold desc="CONSTRUCTORS">
    
    protected ComplexNumber64_Abstract() { }
    
    //</editor-fold>
    
    //<editor-fold desc="GETTERS">
    
    public abstract boolean isCompiled();
    
    public abstract boolean isRadix2();
    
    public abstract boolean isRadix4();
    
    public abstract boolean isRadix8();
    
    public abstract boolean isRadix16();
    
    /**
     * Reports how many complex values the buffer holds.
     */
    public abstract int getSize();
    
    //</editor-fold>
    
    //<editor-fold desc="COMMAND METHODS">
    
    public abstract ComplexNumber64_Abstract compileToRadix2();
    
    /**
     * This variant takes a window size in place of the default of 8 held in windowSize.
     */
    public abstract ComplexNumber64_Abstract compileToRadix2(int windowSize);
    
    public abstract ComplexNumber64_Abstract compileToRadix4();
    
    public abstract ComplexNumber64_Abstract compileToRadix4(int windowSize);
    
    public abstract ComplexNumber64_Abstract compile();
    
    public abstract ComplexNumber64_Abstract decompile();
    
    public abstract ComplexNumber64_Abstract trimAndPadBin(int size);
    
    public abstract ComplexNumber64_Abstract setWindowSize(int size);
    
    /**
     * The bulk adders take complex objects of either precision or primitive arrays of either
     * width, and each returns the buffer for chaining.
     */
    public abstract ComplexNumber64_Abstract addAll(ComplexNumber64... values);
    
    public abstract ComplexNumber64_Abstract addAll(ComplexNumber32... values);
    
    public abstract ComplexNumber64_Abstract addAll(double[] values);
    
    public abstract ComplexNumber64_Abstract addAll(float[] values);
    
    /**
     * Takes real and imaginary parts as two separate arrays, matching the split layout of reals
     * and imags.
     */
    public abstract ComplexNumber64_Abstract addAll(double[] realValues, double[] imagValues);
    
    public abstract ComplexNumber64_Abstract addAll(float[] realValues, float[] imagValues);
    
    public abstract ComplexNumber64_Abstract add(ComplexNumber64 that);
    
    public abstract ComplexNumber64_Abstract add(ComplexNumber32 that);
    
    public abstract ComplexNumber64_Abstract add(double real, double imaginary);
    
    public abstract ComplexNumber64_Abstract conjugate();
    
    public abstract ComplexNumber64_Abstract rescale(double scalar);
    
    /**
     * Receives a new block of real and imaginary values, given as two parallel arrays.
     */
    public abstract ComplexNumber64_Abstract slideWindow(double[] newReals, double[] newImags);
    
    public abstract ComplexNumber64_Abstract clear();
    
    public abstract ComplexNumber64_Abstract reset();
    
    //</editor-fold>
    
    //<editor-fold desc="UTIL/HELPER METHODS">
    
    public abstract ComplexNumber64_Abstract copy();
    
    /**
     * Returns the buffer's contents as individual ComplexNumber64 objects.
     */
    public abstract ComplexNumber64[] toObjectArray();
    
    //</editor-fold>
}
