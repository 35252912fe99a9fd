package net.velviren.MerkyLib.math.numbers.vectors.arrays;

import java.util.Arrays;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.DoubleArrayList;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.vectors.Vector2d;
import net.velviren.MerkyLib.math.signal.transforms.fouriers.FourierUtils;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;
import net.velviren.MerkyLib.math.utils.math_utils.PowerMathUtils;

public class VectorArray2d extends AbstractVectorArray<VectorArray2d, Vector2d>
{
    
    public static final MessageSignifier<VectorArray2d> Signifier = new MessageSignifier<>(VectorArray2d.class);
    
    
    // The backing arrays
    public double[] x = MerkyLib_Constants.EMPTY_BUFFER_F64;
    public double[] y = MerkyLib_Constants.EMPTY_BUFFER_F64;
    
    protected DoubleArrayList xList = new DoubleArrayList();
    protected DoubleArrayList yList = new DoubleArrayList();
    
    
    
    /**
     * Both the list side and the array side are duplicated, so the copy starts in the same
     * compiled state as the source.
     */
    public VectorArray2d(VectorArray2d that)
    {
        this.xList.addAll(that.xList);
        this.yList.addAll(that.yList);
        
        this.x = Arrays.copyOf(that.x, that.x.length);
        this.y = Arrays.copyOf(that.y, that.y.length);
        
        this.radix = that.radix;
        this.isCompiled = that.isCompiled;
    }
    public VectorArray2d() {}
    
    
    
    // Some Special Functions for Doing Tests
    public static boolean arrayEquals(
            VectorArray2d firstArray,
            VectorArray2d secondArray,
            double epsilon
    ) {
        // The loop reads x and y, so both arrays are compiled first.
        firstArray.compile();
        secondArray.compile();
        // An empty array is never equal to anything, not even to another empty array.
        if(firstArray.getSize() == 0 || secondArray.getSize() == 0) return false;
        if (firstArray.getSize() != secondArray.getSize()) return false;
        
        // otherwise we check every complex value and compare it to the epsilon
        // if any fail, then we can return false
        {
            final int n = firstArray.getSize();
            boolean areArraysEqual = true;
            for (int i=0; i<n; i++)
            {
                if( !MathUtils.COMPARISONS.doubleEquals(firstArray.x[i], secondArray.x[i], epsilon) ||
                    !MathUtils.COMPARISONS.doubleEquals(firstArray.y[i], secondArray.y[i], epsilon))
                {
                    areArraysEqual = false;
                    break;
                }
            }
            return areArraysEqual;
        }
    }
    public static Vector2d arrayMaximumError(
            VectorArray2d firstArray,
            VectorArray2d secondArray
    ) {
        // The loop reads x and y, so both arrays are compiled first.
        firstArray.compile();
        secondArray.compile();
        // (-1, -1) marks empty or mismatched arrays; real differences are absolute values, so they
        // are never negative.
        if(firstArray.getSize() == 0 || secondArray.getSize() == 0) return new Vector2d(-1, -1);
        if (firstArray.getSize() != secondArray.getSize()) return new Vector2d(-1, -1);
        
        // otherwise we find the largest absolute difference
        // of the x and y values separately
        {
            final int n = firstArray.getSize();
            double absDifference_X = -1.00d;
            double absDifference_Y = -1.00d;
            for (int i=0; i<n; i++)
            {
                double rDiff = Math.abs(firstArray.x[i] - secondArray.x[i]);
                double iDiff = Math.abs(firstArray.y[i] - secondArray.y[i]);
                if(rDiff > absDifference_X) absDifference_X = rDiff;
                if(iDiff > absDifference_Y) absDifference_Y = iDiff;
            }
            return new Vector2d(absDifference_X, absDifference_Y);
        }
    }
    
    
    
    
    // A way to create VectorArray2d with a ZERO State
    public static VectorArray2d ZERO()
    {
        return new VectorArray2d();
    }
    
    
    // =-=-=-=-=-=-=-=-=-=-=- RAW OPERATIONS =-=-=-=-=-
    // trims, or pads, an array so it becomes the size.
    private static double[] trimAndPadArray(double[] array, int length)
    {
        // An unchanged length returns the same array instance, not a copy; lengths below 1 become
        // 1. For example, length 5 padded to 8 keeps 5 values and adds 3 zeros.
        if(array.length == length) return array;
        if(length < 1) length = 1;
        
        double[] newArray = new double[length];
        int copyLength = Math.min(array.length, length);
        System.arraycopy(array, 0, newArray, 0, copyLength);
        return newArray;
    }
    
    
    
    
    
    // =-=-=-=-=-=-=- a bunch of interfaces and functions follows ----->
    

    @Override
    public boolean isCompiled() {
        return isCompiled;
    }
    @Override
    public boolean isRadix2() {
        return (radix & RADIX2) != 0;
    }
    @Override
    public boolean isRadix4() {
        return (radix & RADIX4) != 0;
    }
    @Override
    public boolean isRadix8() {
        return (radix & RADIX8) != 0;
    }
    @Override
    public boolean isRadix16() {
        return (radix & RADIX16) != 0;
    }
    @Override
    public int getSize() {
        return isCompiled ? x.length : xList.size();
    }
    
    
    
    @Override public VectorArray2d compileToRadix2() { return compileToRadix2(-1); }
    @Override
    public VectorArray2d compileToRadix2(int maxSize)
    {
        // short circuit, to prevent overwriting.
        if(isCompiled && isRadix2()) return this;
        // Moves any compiled values back into the lists, so padding can grow them before
        // recompiling.
        decompile();
        
        
        // A Power of 2 is a prerequisite for using Radix-2
        boolean areBothBinsSameSize = xList.size() == yList.size();
        boolean areBothBinsPowOfTwo = MathUtils.COMPARISONS.isPowOfTwo(xList.size()) &&
                                      MathUtils.COMPARISONS.isPowOfTwo(yList.size());
        if(!areBothBinsPowOfTwo)
        {
            // Pick the larger of the Bins size.
            int maxBinSize = Math.max(xList.size(), yList.size());
            // The caller's maxSize only survives when both sizes are already powers of two;
            // otherwise it is replaced. For example, 5 entries become the next power of two, 8.
            maxSize = PowerMathUtils.findNextPowOfTwo_32(maxBinSize);
            MerkyLoggers.MerkyLOGGER_MATH.debug(
                    Signifier.createWithMethodName(),
                    "new Bin[size: %d -> %d]",
                    xList.size(), maxSize
            );
        }
        // Both sizes may be powers of two but still differ, such as 4 and 2, so padding also runs
        // in that case.
        if(!areBothBinsSameSize || !areBothBinsPowOfTwo) {
            padLists(maxSize);
        }
        
        
        
        // Does another check that both Arrays are actually powers of 2
        if(!MathUtils.COMPARISONS.isPowOfTwo(xList.size()))
            MerkyLoggers.MerkyLOGGER_MATH.error(
                    Signifier.createWithMethodName(),
                    "Bin[size: %d] can't be compiled to Radix.",
                    xList.size()
            );
        
        
        
        // Now perform the compile step.
        return compile();
    }
    @Override public VectorArray2d compileToRadix4() { return compileToRadix4(-1); }
    @Override
    public VectorArray2d compileToRadix4(int maxSize)
    {
        // short circuit, to prevent overwriting.
        if(isCompiled && isRadix4()) return this;
        decompile();
        
        
        // A Power of 4 is a prerequisite for using Radix-4
        boolean areBothBinsSameSize = xList.size() == yList.size();
        boolean areBothBinsPowOfFour = MathUtils.COMPARISONS.isPowOfFour(xList.size()) &&
                                       MathUtils.COMPARISONS.isPowOfFour(yList.size());
        if(!areBothBinsPowOfFour)
        {
            // Pick the larger of the Bins size.
            int maxBinSize = Math.max(xList.size(), yList.size());
            // The caller's maxSize only survives when both sizes are already powers of four;
            // otherwise it is replaced by the next power of four.
            maxSize = PowerMathUtils.findNextPowOfFour_32(maxBinSize);
            MerkyLoggers.MerkyLOGGER_MATH.dev(
                    Signifier.createWithMethodName(),
                    "new Bin[size: %d -> %d]",
                    xList.size(), maxSize
            );
        }
        if(!areBothBinsSameSize || !areBothBinsPowOfFour) {
            padLists(maxSize);
        }
        
        
        
        // Does another check that both Arrays are actually powers of 4
        if(!MathUtils.COMPARISONS.isPowOfFour(xList.size()))
            MerkyLoggers.MerkyLOGGER_MATH.error(
                    Signifier.createWithMethodName(),
                    "Bin[size: %d] can't be compiled to Radix.",
                    xList.size()
            );
        
        
        
        // Now perform the compile step.
        return compile();
    }
    @Override
    public VectorArray2d compile()
    {
        if(isCompiled) return this;
        
        
        // Cleared first so that flags from an earlier size can't survive the recalculation below.
        this.radix = RADIX0;
        
        
        // we pad if we need to align the x and y
        boolean areBothBinsSameSize = xList.size() == yList.size();
        // -1 clamps up to the larger list's size, so the shorter list gets trailing zeros.
        if(!areBothBinsSameSize) padLists(-1);
        
        // We overwrite
        if(x.length != 0 || y.length != 0)
            MerkyLoggers.MerkyLOGGER_MATH.error(
                    Signifier.createWithMethodName(),
                    "WARNING: Overwriting arrays that already have values."
            );
        this.x = xList.toArray();
        this.y = yList.toArray();
        // The lists are emptied, so the data exists only in the arrays while compiled.
        xList.clear();
        yList.clear();
        
        
        
        
        // We can calculate the radix based on their Powers (optimization)
        boolean isPow2 = MathUtils.COMPARISONS.isPowOfTwo(x.length);
        boolean isPow4 = MathUtils.COMPARISONS.isPowOfFour(x.length);
        boolean isPow8 = MathUtils.COMPARISONS.isPowOfEight(x.length);
        // RADIX16 is never set here, so isRadix16() stays false after compile().
        if(isPow2) { this.radix |= RADIX2; }
        if(isPow4) { this.radix |= RADIX4; }
        if(isPow8) { this.radix |= RADIX8; }
        
        
        
        
        // Set it as compiled.
        this.isCompiled = true;
        return this;
    }
    @Override
    public VectorArray2d decompile()
    {
        if(!isCompiled) return this;
        
        this.radix = RADIX0;
        // Array values are appended after whatever the lists already hold.
        xList.addAll(x);
        yList.addAll(y);
        x = MerkyLib_Constants.EMPTY_BUFFER_F64;
        y = MerkyLib_Constants.EMPTY_BUFFER_F64;
        
        this.isCompiled = false;
        return this;
    }
    
    
    
    
    // Trims the Bin to a new size
    @Override
    public VectorArray2d trimAndPadBin(int toSize)
    {
        compile();
        // The size is never below 8. For example, toSize 3 gives arrays of 8, with zeros after the
        // kept values.
        toSize = MerkyClamps.clampI(8, Integer.MAX_VALUE, toSize);
        x = trimAndPadArray(x, toSize);
        y = trimAndPadArray(y, toSize);
        // The radix flags follow the new size, as compile() sets them.
        this.radix = RADIX0;
        if(MathUtils.COMPARISONS.isPowOfTwo(x.length)) { this.radix |= RADIX2; }
        if(MathUtils.COMPARISONS.isPowOfFour(x.length)) { this.radix |= RADIX4; }
        if(MathUtils.COMPARISONS.isPowOfEight(x.length)) { this.radix |= RADIX8; }
        return this;
    }
    @Override
    public VectorArray2d addAll(Vector2d... vectors)
    {
        // if its compiled, decompile
        if(isCompiled()) decompile();
        
        // adds every Vector2d obj to its own list,
        //      ready to be compiled.
        Arrays.stream(vectors)
                .forEach(vec -> add(vec.x, vec.y));
        
        return this;
    }
    public VectorArray2d add(double x, double y)
    {
        xList.add(x);
        yList.add(y);
        return this;
    }
    @Override
    public VectorArray2d rescale(double scale)
    {
        // Arrays are auto compiled.
        compile();
        
        // Now, we iterate over every double value
        final int n = getSize();
        for (int i=0; i<n; i++)
        {
            // Multiply that i'th value by the scale.
            x[i] = x[i] * scale;
            y[i] = y[i] * scale;
        }
        
        return this;
    }
    @Override
    public VectorArray2d clear()
    {
        // Force compile before clearing
        compile();
        // Keeps the current size but replaces every value with zero, for example 8 values become 8
        // zeros; the array stays compiled while its radix bits are cleared.
        int size = getSize();
        x = new double[size];
        y = new double[size];

        xList.clear();
        yList.clear();

        this.radix = RADIX0;
        return this;
    }
    
    // Resets it back to its base state
    @Override
    public VectorArray2d reset()
    {
        // Returns to the same empty, uncompiled state as a new instance.
        xList.clear();
        yList.clear();
        x = MerkyLib_Constants.EMPTY_BUFFER_F64;
        y = MerkyLib_Constants.EMPTY_BUFFER_F64;
        
        this.radix = RADIX0;
        this.isCompiled = false;
        return this;
    }
    
    @Override
    public VectorArray2d copy()
    {
        // The source is compiled first, so its lists are empty and the copy is always compiled.
        compile();
        VectorArray2d newArrayObject = new VectorArray2d();
        newArrayObject.xList.addAll(xList);
        newArrayObject.yList.addAll(yList);

        newArrayObject.x = Arrays.copyOf(x, x.length);
        newArrayObject.y = Arrays.copyOf(y, y.length);
        
        newArrayObject.radix = this.radix;
        newArrayObject.isCompiled = this.isCompiled;
        return newArrayObject;
    }
    
    
    // During return, we compile.
    @Override
    public Vector2d[] toObjectArray()
    {
        compile();
        
        int n = getSize();
        Vector2d[] vectorArray = new Vector2d[n];
        for (int i=0; i<n; i++) {
            vectorArray[i] = new Vector2d(x[i], y[i]);
        }
        return vectorArray;
    }
    
    
    
    
    
    
    
    // Pads the List if its smaller than an amount
    private void padLists(int maxSize)
    {
        // A maxSize of -1, or anything below the larger list's size, is raised to that size; the
        // upper limit is FourierUtils.POINT_COUNT_MAX. For example, lists of 3 and 5 with -1 both
        // end at 5.
        int minLength = Math.max(xList.size(), yList.size());
        maxSize = MerkyClamps.clampI(minLength, FourierUtils.POINT_COUNT_MAX, maxSize);
        
        while(xList.size() < maxSize) {
            xList.add(0.00d);
        }
        while(yList.size() < maxSize) {
            yList.add(0.00d);
        }
    }
    
    
    
    
    
    
    
    
    
}
