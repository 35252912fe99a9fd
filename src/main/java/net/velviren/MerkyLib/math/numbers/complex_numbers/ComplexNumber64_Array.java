package net.velviren.MerkyLib.math.numbers.complex_numbers;

import java.util.Arrays;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.signal.transforms.fouriers.FourierUtils;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;
import net.velviren.MerkyLib.math.utils.math_utils.PowerMathUtils;

/*
*
*     An Array-Backed collection of complex numbers, extended by {@link ComplexNumber64_Array_READ_ONLY}.<br><br>
*     THIS CLASS IS <b>NOT THREAD-SAFE</b>, USE AT YOUR OWN RISK.<br><br>
*     Values are added to separate real & imaginary lists and compiled into arrays
*     before operations are performed upon the data.
 */

public class ComplexNumber64_Array extends ComplexNumber64_Abstract {

    public static final MessageSignifier<ComplexNumber64_Array> Signifier = new MessageSignifier<>(ComplexNumber64_Array.class);

    /**
     * Builds a mutable copy of a read-only instance. The lists and arrays are copied, so later
     * edits here never reach the source. windowSize, radix and the compiled flag carry over
     * unchanged.
     */
    public ComplexNumber64_Array(ComplexNumber64_Array_READ_ONLY arrayObj) {
        this.realList.addAll(arrayObj.realList);
        this.imagList.addAll(arrayObj.imagList);

        this.reals = Arrays.copyOf(arrayObj.reals, arrayObj.reals.length);
        this.imags = Arrays.copyOf(arrayObj.imags, arrayObj.imags.length);
        this.windowSize = arrayObj.windowSize;
        this.radix = arrayObj.radix;
        this.isCompiled = arrayObj.isCompiled;
    }

    public ComplexNumber64_Array() {
        super();
    }

    /**
     * Checks if all the values of two {@link ComplexNumber64_Array} instances are equal within an epsilon tolerance.<br>
     *
     * @param first, the first array in the comparison.
     * @param second, the second array in the comparison.
     * @param epsilon, the epsilon to check equality within.
     * @return true, if the arrays are of equal length, contain equal complex components in order, and the values all fall within the epsilon tolerance
     */
    public static boolean arrayEquals(ComplexNumber64_Array first, ComplexNumber64_Array second, double epsilon) {
        // The loop reads the reals and imags arrays, so both arguments are compiled first.
        first.compile();
        second.compile();
        // If either array is empty, we can't compare them!
        if (first.getSize() == 0 || second.getSize() == 0) { return false; }
        // If the arrays are of different lengths we can't compare them!
        if (first.getSize() != second.getSize()) { return false; }
        // Get number of values to compare!
        int n = first.getSize();
        // Two empty arrays compare as unequal.
        boolean areArraysEqual = true;
        // Iterate over all values
        for (int i = 0; i < n; i++) {
            // If both the real & the imaginary components are equal, our arrays are still equal!
            if (!(MathUtils.COMPARISONS.doubleEquals(first.reals[i], second.reals[i], epsilon))
                    || !(MathUtils.COMPARISONS.doubleEquals(first.imags[i], second.imags[i], epsilon))) {
                // If the values are not equal, it's over!
                areArraysEqual = false;
                break;
            }
        }
        return areArraysEqual;
    }

    /**
     * @param first, the first array in the comparison.
     * @param second, the second array in the comparison.
     * @return returns the absolute difference between the two most different values in each array comparison.<br>
     *  >> the double values of this complex number object will be negative (-1,-1) if the arrays are empty or of differing size.
     */
    public static ComplexNumber64 arrayMaximumError(ComplexNumber64_Array first, ComplexNumber64_Array second) {
        // The loop reads the reals and imags arrays, so both arguments are compiled first.
        first.compile();
        second.compile();
        // If either array is empty, we can't compare them!
        if (first.getSize() == 0 || second.getSize() == 0) { return ComplexNumber64.create(-1.0, -1.0); }
        // If the arrays are of different lengths we can't compare them!
        if (first.getSize() != second.getSize()) { return ComplexNumber64.create(-1.0, -1.0); }
        // Get number of values to compare!
        int n = first.getSize();
        // Starting at -1 doubles as the error sentinel, because any real difference is at least 0
        // and replaces it. A NaN difference never compares greater, so an all-NaN component also
        // comes back as -1.0.
        double absRealDifference = -1;
        double absImagDifference = -1;
        // Iterate over all values
        for (int i = 0; i < n; i++) {
            double rDiff = Math.abs(first.reals[i] - second.reals[i]);
            double iDiff = Math.abs(first.imags[i] - second.imags[i]);

            if (rDiff > absRealDifference) {
                absRealDifference = rDiff;
            }
            if (iDiff > absImagDifference) {
                absImagDifference = iDiff;
            }
        }
        return ComplexNumber64.create(absRealDifference, absImagDifference);
    }

    public static ComplexNumber64_Array ZERO() {
        return new ComplexNumber64_Array();
    }

    /**
     * Returns the same instance when the length already matches; otherwise it returns a new
     * zero-padded or truncated array. Lengths below 1 become 1. E.g. [a, b, c] to 5 gives [a, b,
     * c, 0, 0], and to 2 gives [a, b].
     */
    private static double[] trimAndPadArray(double[] array, int length) {
        if (array.length == length) { return array; }
        if (length < 1) { length = 1; }
        double[] newArray = new double[length];
        final int copyLength = Math.min(array.length, length);
        System.arraycopy(array, 0, newArray, 0, copyLength);
        return newArray;
    }

    /**
     * @return true, if the arrays contain values.<br>
     *        + If false, values are currently in the two separate real & imaginary lists.<br>
     *        + If compiled, the radix bits flag every radix the compiled size fits;<br>
     *        + >> e.g. a power-of-four size flags both radix2 & radix4, a power-of-eight size may flag up to 3 radix bits.<br>
     */
    @Override
    public boolean isCompiled() { return isCompiled; }

    /**
     * Radix bits are 0x1 = radix2, 0x2 = radix4, 0x4 = radix8 and 0x8 = radix16. compile() sets
     * only the first three.
     */
    @Override
    public boolean isRadix2() { return (1 & radix) != 0; }

    @Override
    public boolean isRadix4() { return (2 & radix) != 0; }

    @Override
    public boolean isRadix8() { return (4 & radix) != 0; }

    @Override
    public boolean isRadix16() { return (8 & radix) != 0; }

    @Override
    public int getSize() { return this.isCompiled ? reals.length : realList.size(); }

    @Override
    public ComplexNumber64_Array compileToRadix2() {
        return compileToRadix2(-1);
    }

    // runs .compile()
    @Override
    public ComplexNumber64_Array compileToRadix2(int maxSize) {
        // An array already compiled at radix2 is returned untouched. Otherwise the data goes back
        // into the lists so it can be padded.
        if (isCompiled && isRadix2()) { return this; }
        decompile();
        final boolean areBothBinsSameSize = realList.size() == imagList.size();
        final boolean areBothBinsPowOfTwo = MathUtils.COMPARISONS.isPowOfTwo(realList.size()) && MathUtils.COMPARISONS.isPowOfTwo(imagList.size());
        // The caller's maxSize survives only when both lists are already powers of two, and then
        // matters only if their sizes differ. E.g. lists of 4 and 2 with maxSize -1: padLists
        // raises -1 to the longer size, 4.
        if (!areBothBinsPowOfTwo) {
            // Find the largest size of the two lists
            int maxBinSize =  Math.max(realList.size(), imagList.size());
            // Set found maxSize to new size.
            maxSize = PowerMathUtils.findNextPowOfTwo_32(maxBinSize);

            MerkyLoggers.MerkyLOGGER_MATH.debug(Signifier.createWithMethodName(), "new Bin[size: %d -> %d]", realList.size(), maxSize);
        }
        if (!(areBothBinsSameSize && areBothBinsPowOfTwo)) {
            // Pad both lists if at least one is not of required size (same-size AND power-of-two)
            padLists(maxSize);
        }
        // padLists caps at FourierUtils.POINT_COUNT_MAX, so the padded size can still miss a power
        // of two; compile still runs.
        if (!(MathUtils.COMPARISONS.isPowOfTwo(realList.size()))) {
            // Size is still not a power of two; log it and compile anyway.
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[size: %d] can't be compiled to Radix.", realList.size());
        }
        return compile();
    }

    @Override
    public ComplexNumber64_Array compileToRadix4() {
        return compileToRadix4(-1);
    }

    // runs .compile()
    @Override
    public ComplexNumber64_Array compileToRadix4(int maxSize) {
        // Same flow as compileToRadix2 with powers of four, but the resize is logged at dev level
        // rather than debug.
        if (isCompiled && isRadix4()) { return this; }
        decompile();
        final boolean areBothBinsSameSize = realList.size() == imagList.size();
        final boolean areBothBinsPowOfFour = MathUtils.COMPARISONS.isPowOfFour(realList.size()) && MathUtils.COMPARISONS.isPowOfFour(imagList.size());
        if (!areBothBinsPowOfFour) {
            // Find the largest size of the two lists
            int maxBinSize =  Math.max(realList.size(), imagList.size());
            // Set found maxSize to new size.
            maxSize = PowerMathUtils.findNextPowOfFour_32(maxBinSize);

            MerkyLoggers.MerkyLOGGER_MATH.dev(Signifier.createWithMethodName(), "new Bin[size: %d -> %d]", realList.size(), maxSize);
        }
        if (!(areBothBinsSameSize && areBothBinsPowOfFour)) {
            // Pad both lists if at least one is not of required size (same-size AND power-of-four)
            padLists(maxSize);
        }
        if (!(MathUtils.COMPARISONS.isPowOfFour(realList.size()))) {
            // Size is still not a power of four; log it and compile anyway.
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[size: %d] can't be compiled to Radix.", realList.size());
        }
        return compile();
    }

    /**
     * Moves the listed values into the arrays and sets the radix flags for the resulting size.<br>
     * Lists of differing size are padded with zeros first.
     */
    @Override
    public ComplexNumber64_Array compile()
    {
        // Compiling twice is a no-op. The flags below are rebuilt from 0 each time.
        if (isCompiled) { return this; }
        radix = 0x0;

        // If not same size, we need to correct their bin sizes!
        final boolean areBothBinsSameSize = realList.size() == imagList.size();
        // padLists(-1) clamps up to the longer list, so the shorter one gets trailing zeros: 3
        // reals and 5 imags become 5 and 5.
        if (!areBothBinsSameSize) {
            padLists(-1);
        }

        if ((reals.length != 0) || (imags.length != 0)) {
            // If we compile an already compiled object, something went wrong! Flags need to be cleared!
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "WARNING: Overwriting arrays that already have values.");
        }

        this.reals = this.realList.toArray();
        this.imags = this.imagList.toArray();
        // Clear lists to save memory
        realList.clear();
        imagList.clear();

        // E.g. a size of 64 is a power of 2, 4 and 8 and gets radix 0x7; 16 gets 0x3, 8 gets 0x5
        // and 32 gets 0x1.
        boolean isPow2 = MathUtils.COMPARISONS.isPowOfTwo(reals.length);
        boolean isPow4 = MathUtils.COMPARISONS.isPowOfFour(reals.length);
        boolean isPow8 = MathUtils.COMPARISONS.isPowOfEight(reals.length);

        if (isPow2)
        {
            radix |= 0x1;
        }
        if (isPow4)
        {
            radix |= 0x2;
        }
        if (isPow8)
        {
            radix |= 0x4;
        }

        isCompiled = true;
        return this;
    }

    @Override
    public ComplexNumber64_Array decompile() {
        if (!isCompiled) { return this; }
        radix = 0;
        // Array values are appended to the lists, then both arrays switch to the shared empty
        // buffer that compile() checks for.
        realList.addAll(this.reals);
        imagList.addAll(this.imags);
        this.reals = MerkyLib_Constants.EMPTY_BUFFER_F64;
        this.imags = MerkyLib_Constants.EMPTY_BUFFER_F64;
        isCompiled = false;
        return this;
    }


    /**
     * Resizes the objects internal array to a desired bin size.<br>
     * int toSize: min 8, max Integer.MAX_VALUE<br>
     * Calls {@link #compile()} method first.<br>
     * ERRORS >> this method may throw out values & lose precision when arrays are shrunk
     * @param toSize new size.
     */
    @Override
    public ComplexNumber64_Array trimAndPadBin(int toSize) {
        // compile() runs first so the arrays hold the data. Sizes below 8 become 8, and shrinking
        // drops trailing values.
        compile();
        toSize = MerkyClamps.clampI(8, Integer.MAX_VALUE, toSize);
        this.reals = trimAndPadArray(this.reals, toSize);
        this.imags = trimAndPadArray(this.imags, toSize);
        radix = 0x0;
        if (MathUtils.COMPARISONS.isPowOfTwo(reals.length)) { radix |= 0x1; }
        if (MathUtils.COMPARISONS.isPowOfFour(reals.length)) { radix |= 0x2; }
        if (MathUtils.COMPARISONS.isPowOfEight(reals.length)) { radix |= 0x4; }
        return this;
    }

    /**
     * Sets the internal windowSize used by {@link #slideWindow(double[], double[])}.
     * @param windowSize, clamped to [8, 262144]; out-of-bounds values are logged.
     * @return typed-caller for object chaining.
     */
    @Override
    public ComplexNumber64_Array setWindowSize(int windowSize) {
        // The upper bound 262144 is 2^18. Out-of-range values are clamped and logged rather than
        // rejected.
        this.windowSize = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier,false,
                "windowSize", 8, 262144,
                windowSize);
        return this;
    }

    @Override
    public ComplexNumber64_Array addAll(ComplexNumber64... numbers) {
        if (isCompiled()) { decompile(); }
        for (ComplexNumber64 c64 : numbers) { add(c64); }
        return this;
    }

    @Override
    public ComplexNumber64_Abstract addAll(ComplexNumber32... numbers) {
        if (isCompiled()) { decompile(); }
        for (ComplexNumber32 c32 : numbers) { add(c32); }
        return this;
    }

    @Override
    public ComplexNumber64_Array addAll(double[] reals) {
        // Imaginary parts come from a fresh zero-filled array, so each value is added as (r, 0).
        double[] imags = new double[reals.length];
        return addAll(reals, imags);
    }

    @Override
    public ComplexNumber64_Array addAll(float[] reals) {
        float[] imags = new float[reals.length];
        return addAll(reals, imags);
    }

    @Override
    public ComplexNumber64_Array addAll(double[] reals, double[] imags)
    {
        // The shorter array is replaced by a zero-padded copy, and the caller's arrays are never
        // written. E.g. 3 reals and 1 imag add (r0, i0), (r1, 0), (r2, 0).
        if (reals.length != imags.length)
        {
            int maxSize = Math.max(reals.length, imags.length);
            double[] temp = new double[maxSize];
            if (reals.length < maxSize) {
                for (int i = reals.length; i < maxSize; i++) {
                    temp[i] = 0.0d;
                }
                System.arraycopy(reals, 0, temp, 0, reals.length);
                reals = temp;
            }
            else { // imags.length < maxSize !!
                for (int i = imags.length; i < temp.length; i++) {
                    temp[i] = 0.0d;
                }
                System.arraycopy(imags, 0, temp, 0, imags.length);
                imags = temp;
            }
        }

        // Lengths don't matter now, because the arrays are both the same size.
        for (int i = 0; i < reals.length; i++)
        {
            add(reals[i], imags[i]);
        }
        return this;
    }

    @Override
    public ComplexNumber64_Array addAll(float[] reals, float[] imags)
    {
        // Same padding as the double overload, using float arrays.
        if (reals.length != imags.length)
        {
            int maxSize = Math.max(reals.length, imags.length);
            float[] temp = new float[maxSize];
            if (reals.length < maxSize) {
                for (int i = reals.length; i < maxSize; i++) {
                    temp[i] = 0.0f;
                }
                System.arraycopy(reals, 0, temp, 0, reals.length);
                reals = temp;
            }
            else { // imags.length < maxSize !!
                for (int i = imags.length; i < temp.length; i++) {
                    temp[i] = 0.0f;
                }
                System.arraycopy(imags, 0, temp, 0, imags.length);
                imags = temp;
            }
        }

        // Lengths don't matter now, because the arrays are both the same size.
        for (int i = 0; i < reals.length; i++)
        {
            add(reals[i], imags[i]);
        }
        return this;
    }

    @Override
    public ComplexNumber64_Array add(ComplexNumber64 number) {
        // A null number becomes ComplexNumber64.create() instead of throwing.
        if (number == null) { number = ComplexNumber64.create(); }
        add(number.getRealComponent(), number.getImaginaryComponent());
        return this;
    }

    @Override
    public ComplexNumber64_Abstract add(ComplexNumber32 number) {
        if (number == null) { number = ComplexNumber32.create(); }
        add(number.getRealComponent(), number.getImaginaryComponent());
        return this;
    }

    @Override
    public ComplexNumber64_Array add(double real, double imaginary) {
        // Appends to the lists only; the arrays are untouched until the next compile().
        realList.add(real);
        imagList.add(imaginary);
        return this;
    }

    @Override
    public ComplexNumber64_Array conjugate()
    {
        // compile() runs first so the loop works on the arrays. Values change in place.
        compile();
        int n = this.getSize();
        for(int i = 0; i < n; i++)
        {
            imags[i] = -imags[i];
        }
        return this;
    }

    @Override
    public ComplexNumber64_Array rescale(double scale)
    {
        // E.g. a scale of 0.5 turns (2, -4) into (1, -2).
        compile();
        int n = this.getSize();
        for(int i = 0; i < n; i++)
        {
            reals[i] *= scale;
            imags[i] *= scale;
        }
        return this;
    }

    @Override
    public ComplexNumber64_Array slideWindow(double[] realBuffer, double[] imagBuffer) {
        compile();

        if (windowSize < 0) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),"windowSize[%d] was never set.", windowSize);
        }

        // Buffers are fitted to windowSize without modifying the caller's arrays. A buffer of
        // matching length is only read and copied in.
        realBuffer = trimAndPadArray(realBuffer, windowSize);
        imagBuffer = trimAndPadArray(imagBuffer, windowSize);

        // E.g. with size 16 and windowSize 8, old values 0..7 move to 8..15, old 8..15 are
        // dropped, and the buffers fill 0..7.
        shiftAndInsert(realBuffer, imagBuffer);

        return this;
    }

    @Override
    public ComplexNumber64_Array clear() {
        // Keeps the length and compiled state but zeroes every value. reset() below empties
        // everything instead.
        compile();
        int size = this.getSize();

        reals = new double[size];
        imags = new double[size];

        realList.clear();
        imagList.clear();
        radix = 0;
        return this;
    }

    @Override
    public ComplexNumber64_Array reset() {
        realList.clear();
        imagList.clear();
        reals = MerkyLib_Constants.EMPTY_BUFFER_F64;
        imags = MerkyLib_Constants.EMPTY_BUFFER_F64;
        windowSize = 8;
        radix = 0;
        isCompiled = false;

        return this;
    }

    @Override
    public ComplexNumber64_Array copy()
    {
        // compile() runs first, so the copied lists are empty and the data travels in the copied
        // arrays.
        compile();
        ComplexNumber64_Array newArrayObject = new ComplexNumber64_Array();

        newArrayObject.realList.addAll(this.realList);
        newArrayObject.imagList.addAll(this.imagList);

        newArrayObject.reals = Arrays.copyOf(this.reals, this.reals.length);
        newArrayObject.imags = Arrays.copyOf(this.imags, this.imags.length);
        newArrayObject.windowSize = this.windowSize;
        newArrayObject.radix = this.radix;
        newArrayObject.isCompiled = this.isCompiled;
        return newArrayObject;
    }

    public ComplexNumber64_Array_READ_ONLY toReadOnly() {
        // compile() runs first because the read-only type takes its size from the arrays only.
        compile();
        return new ComplexNumber64_Array_READ_ONLY(this);
    }

    @Override
    public ComplexNumber64[] toObjectArray() {
        compile();
        int n = this.getSize();
        ComplexNumber64[] complexArray = new ComplexNumber64[n];

        for(int i = 0; i < n; i++)
        {
            complexArray[i] = ComplexNumber64.createRectangular(reals[i], imags[i]);
        }
        return complexArray;
    }

    // Shifts the existing values back by windowSize and writes the new buffers in front.
    private void shiftAndInsert(double[] realBuffer, double[] imagBuffer) {
        // Overlapping source and target in arraycopy behave as if copied through a temporary, so
        // the in-place shift keeps every moved value. Data shorter than windowSize shifts nothing
        // and takes only the first getSize() values of the buffers.
        int count = Math.min(windowSize, getSize()), length = getSize() - count;
        System.arraycopy(reals, 0, reals, count, length);
        System.arraycopy(imags, 0, imags, count, length);
        System.arraycopy(realBuffer, 0, reals, 0, count);
        System.arraycopy(imagBuffer, 0, imags, 0, count);
    }

    // Pads both lists with zeros up to maxSize, clamped between the longer list's size and POINT_COUNT_MAX
    private void padLists(final int maxSize) {
        // Never shrinks, because toSize is at least the longer list. E.g. sizes 3 and 5 pad to 8
        // with maxSize 8, and to 5 with maxSize -1.
        int minLength =  Math.max(realList.size(), imagList.size());

        final int toSize = MerkyClamps.clampI(minLength, FourierUtils.POINT_COUNT_MAX, maxSize);

        while (realList.size() < toSize) {
            realList.add(0.0);
        }

        while (imagList.size() < toSize) {
            imagList.add(0.0);
        }
    }
}
