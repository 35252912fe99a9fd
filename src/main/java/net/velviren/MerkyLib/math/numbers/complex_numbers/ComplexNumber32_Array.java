package net.velviren.MerkyLib.math.numbers.complex_numbers;

import java.util.Arrays;

import net.velviren.MerkyLib.core.constants.MerkyLib_Constants;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.signal.transforms.fouriers.FourierUtils;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;
import net.velviren.MerkyLib.math.utils.math_utils.PowerMathUtils;

public class ComplexNumber32_Array extends ComplexNumber32_Abstract {

  public static final MessageSignifier<ComplexNumber32_Array> Signifier = new MessageSignifier<>(ComplexNumber32_Array.class);

  //------------------------------------------------//
  //-------------CONSTRUCTORS-----------------------//
  //------------------------------------------------//

  public ComplexNumber32_Array(ComplexNumber32_Array_READ_ONLY arrayObj) {
    // Arrays are copied, so this object and the source never share storage.
    this.realList.addAll(arrayObj.realList);
    this.imagList.addAll(arrayObj.imagList);
    this.reals = Arrays.copyOf(arrayObj.reals, arrayObj.reals.length);
    this.imags = Arrays.copyOf(arrayObj.imags, arrayObj.imags.length);
    this.windowSize = arrayObj.windowSize;
    this.radix = arrayObj.radix;
    this.isCompiled = arrayObj.isCompiled;
  }

  public ComplexNumber32_Array() {
  }

  //------------------------------------------------//
  //-------------STATIC_METHODS---------------------//
  //------------------------------------------------//

  /**
   * Checks to see if the arrays of 2 ComplexArray objects are the same.
   *
   * @param first     The first ComplexArray object to be tested.
   * @param second    The second ComplexArray object to be tested.
   * @param precision The precision to which the values of each number should be tested.
   * @return True if the 2 ComplexNumber32_Arrays are equivalent to the precision provided, False otherwise.
   */
  public static boolean arrayEquals(ComplexNumber32_Array first, ComplexNumber32_Array second, float precision) {
    // Compares only the compiled arrays, since values still in the lists are not counted by
    // getSize(). Two empty bins are reported unequal.
    if (first.getSize() == 0 || second.getSize() == 0) return false;
    if (first.getSize() != second.getSize()) return false;
    int n = first.getSize();
    boolean areArraysEqual = true;
    for (int i = 0; i < n; i++) {
      if (!(MathUtils.COMPARISONS.floatEquals(first.reals[i], second.reals[i], precision) && MathUtils.COMPARISONS.floatEquals(first.imags[i], second.imags[i], precision))) {
        areArraysEqual = false;
        break;
      }
    }
    return areArraysEqual;
  }

  /**
   * Calculates the maximum error between the REALs and IMAGs of a ComplexArray and another ComplexArray.
   *
   * @param first  The first ComplexArray.
   * @param second The second ComplexArray.
   * @return The maximum error between each individual number's REAL and IMAG components as 2 different numbers stored in a ComplexNumber64.
   */
  public static ComplexNumber64 arrayMaximumError(ComplexNumber32_Array first, ComplexNumber32_Array second) {
    // (-1, -1) marks empty or mismatched inputs, because any real difference is at least 0.
    if (first.getSize() == 0 || second.getSize() == 0) return ComplexNumber64.create(-1, -1);
    if (first.getSize() != second.getSize()) return ComplexNumber64.create(-1, -1);
    int n = first.getSize();
    // Starting at -1 means the first pair's difference is always taken, so a valid result is never
    // negative.
    float absRealDifference = -1;
    float absImagDifference = -1;
    for (int i = 0; i < n; i++) {
      float rDiff = Math.abs(first.reals[i] - second.reals[i]);
      float iDiff = Math.abs(first.imags[i] - second.imags[i]);
      if (rDiff > absRealDifference) absRealDifference = rDiff;
      if (iDiff > absImagDifference) absImagDifference = iDiff;
    }
    return ComplexNumber64.create(absRealDifference, absImagDifference);
  }

  private static float[] trimAndPadArray(float[] array, int length) {
    // A matching length returns the caller's array itself, not a copy.
    if (array.length == length) return array;
    // The target length is held to 1..FourierUtils.POINT_COUNT_MAX. Longer input loses its tail
    // and shorter input is zero-padded at the end, e.g. [a, b, c] to length 5 gives [a, b, c, 0,
    // 0].
    length = MerkyClamps.clampI(1, FourierUtils.POINT_COUNT_MAX, length);

    float[] newArray = new float[length];
    int copyLength = Math.min(array.length, length);
    System.arraycopy(array, 0, newArray, 0, copyLength);
    return newArray;
  }

  //------------------------------------------------//
  //-------------INTERFACE METHODS------------------//
  //------------------------------------------------//

  public ComplexNumber32_Array ZERO() {
    return new ComplexNumber32_Array();
  }

  //------------------------------------------------//
  //-------------READ-ONLY METHODS------------------//
  //------------------------------------------------//

  @Override
  public boolean isCompiled() {
    return this.isCompiled;
  }

  @Override
  public boolean isRadix2() {
    // Radix flags: bit 0b0001 power of 2, 0b0010 power of 4, 0b0100 power of 8, 0b1000 power of
    // 16. compile() only ever sets the lower three.
    return ((this.radix & 0b0001) != 0);
  }

  @Override
  public boolean isRadix4() {
    return ((this.radix & 0b0010) != 0);
  }

  @Override
  public boolean isRadix8() {
    return ((this.radix & 0b0100) != 0);
  }

  @Override
  public boolean isRadix16() {
    return ((this.radix & 0b1000) != 0);
  }

  @Override
  public int getSize() {
    return this.reals.length;
  }

  //------------------------------------------------//
  //-------------POWER-ALTERING METHODS-------------//
  //------------------------------------------------//

  @Override
  public ComplexNumber32_Array compileToRadix2() {
    return compileToRadix2(-1);
  }

  @Override
  public ComplexNumber32_Array compileToRadix2(int maxSize) {

    // If already Radix 2, return the Array as-is.
    // If it is compiled into a Radix 2 Array, return the Array as-is.
    if (this.isCompiled && this.isRadix2()) return this;

    // Decompile, because we need the full read/write capabilities required to create a Radix 2 Array.
    this.decompile();

    boolean areBothBinsSameSize = this.realList.size() == this.imagList.size();
    boolean areBothBinsPowOfTwo = MathUtils.COMPARISONS.isPowOfTwo(this.realList.size()) &&
            MathUtils.COMPARISONS.isPowOfTwo(this.imagList.size());

    // If the input array sizes aren't powers of 2, target the next power of 2 for the larger of the 2 arrays.
    if (!areBothBinsPowOfTwo) {
      int maxBinSize = Math.max(this.realList.size(), this.imagList.size());
      maxSize = PowerMathUtils.findNextPowOfTwo_32(maxBinSize);
      MerkyLoggers.MerkyLOGGER_MATH.dev(Signifier.createWithMethodName(), "new Bin[size: %d]", maxSize);
    }

    // If the array isn't either: 1. the maxSize provided, or 2. the next power of two for the larger of the 2 arrays, pad it with zero's until it is.
    if (!areBothBinsSameSize || !areBothBinsPowOfTwo) {
      // padLists never shrinks the lists and caps at FourierUtils.POINT_COUNT_MAX. If the target
      // exceeds that cap, the size stays illegal and only the error below is logged.
      this.padLists(maxSize);
    }

    // If the array sizes do not equal a power of 2, then they are illegal sizes for a Radix, so log an error.
    if (!MathUtils.COMPARISONS.isPowOfTwo(this.realList.size())) {
      MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[size: %d] can't be compiled to Radix.", this.realList.size());
    }

    // Compile Array into a Radix 2 Array.
    return this.compile();
  }

  @Override
  public ComplexNumber32_Array compileToRadix4() {
    return compileToRadix4(-1);
  }

  @Override
  public ComplexNumber32_Array compileToRadix4(int maxSize) {

    // If already Radix 4, return the Array as-is.
    // If it is compiled into a Radix 4 Array, return the Array as-is.
    if (this.isCompiled && this.isRadix4()) return this;

    // Decompile, because we need the full read/write capabilities required to create a Radix 4 Array.
    this.decompile();

    boolean areBothBinsSameSize = this.realList.size() == this.imagList.size();
    boolean areBothBinsPowOfFour = MathUtils.COMPARISONS.isPowOfFour(this.realList.size()) &&
            MathUtils.COMPARISONS.isPowOfFour(this.imagList.size());

    // If the input array sizes aren't powers of 4, target the next power of 4 for the larger of the 2 arrays.
    if (!areBothBinsPowOfFour) {
      int maxBinSize = Math.max(this.realList.size(), this.imagList.size());
      maxSize = PowerMathUtils.findNextPowOfFour_32(maxBinSize);
      MerkyLoggers.MerkyLOGGER_MATH.dev(Signifier.createWithMethodName(), "new Bin[size: %d]", maxSize);
    }

    // If the array isn't either: 1. the maxSize provided, or 2. the next power of four for the larger of the 2 arrays, pad it with zero's until it is.
    if (!areBothBinsSameSize || !areBothBinsPowOfFour) {
      this.padLists(maxSize);
    }

    // If the array sizes do not equal a power of 4, then they are illegal sizes for a Radix, so log an error.
    if (!MathUtils.COMPARISONS.isPowOfFour(this.realList.size())) {
      MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Bin[size: %d] can't be compiled to Radix.", this.realList.size());
    }

    // Compile Array into a Radix 4 Array.
    return this.compile();
  }

  //------------------------------------------------//
  //-------------COMPILATION_METHODS----------------//
  //------------------------------------------------//

  /** Convert the ArrayList format into the array format. */
  @Override
  public ComplexNumber32_Array compile() {
    if (this.isCompiled) return this;

    // Clear radix to state that no Radices exist for the current Array.
    this.radix = 0;

    // If the List/LinkedList objects are not the same size, pad them to the larger size.
    boolean areBothBinsSameSize = this.realList.size() == this.imagList.size();
    if (!areBothBinsSameSize) {
      // -1 pads the shorter list up to the longer one's size.
      this.padLists(-1);
    }

    // If the reals/imags arrays aren't empty, warn that their values will be overwritten.
    if (this.reals.length != 0 || this.imags.length != 0) {
      MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "WARNING: Overwriting arrays that already have values. Reals[%d], Imags[%d]", this.reals.length, this.imags.length);
    }

    // Copy the ReadWrite lists onto ReadOnly arrays, then delete all the contents in the ReadWrite lists.
    this.reals = this.realList.toArray();
    this.imags = this.imagList.toArray();
    this.realList.clear();
    this.imagList.clear();

    // Find the power-state of the array to see if it is pow2, pow4, pow8, and fill the radix flags appropriately.
    // e.g. 0b0001 if the array is a Power of 2; 0b0011 if Power of 2 AND 4.
    int size = this.getSize();
    boolean isPow2 = MathUtils.COMPARISONS.isPowOfTwo(size);
    boolean isPow4 = MathUtils.COMPARISONS.isPowOfFour(size);
    boolean isPow8 = MathUtils.COMPARISONS.isPowOfEight(size);

    if (isPow2) this.radix |= 0b0001;
    if (isPow4) this.radix |= 0b0010;
    if (isPow8) this.radix |= 0b0100;

    this.isCompiled = true;
    return this;
  }

  /** Convert the array format into the ArrayList format. */
  @Override
  public ComplexNumber32_Array decompile() {
    if (!this.isCompiled) return this;

    // Clear radix to state that no Radices are compatible with the current Array.
    this.radix = 0;

    // Copy the ReadOnly arrays onto ReadWrite lists, then delete all the contents in the ReadOnly arrays.
    this.realList.addAll(this.reals);
    this.imagList.addAll(this.imags);
    // The shared empty buffer makes getSize() return 0 until the next compile().
    this.reals = MerkyLib_Constants.EMPTY_BUFFER_F32;
    this.imags = MerkyLib_Constants.EMPTY_BUFFER_F32;

    this.isCompiled = false;
    return this;
  }

  @Override
  public ComplexNumber32_Array trimAndPadBin(int toSize) {
    // Works on the arrays, so it compiles first. The size is held to at least 8 here and at most
    // POINT_COUNT_MAX inside trimAndPadArray.
    this.compile();
    toSize = MerkyClamps.clampI(8, Integer.MAX_VALUE, toSize);
    this.reals = trimAndPadArray(this.reals, toSize);
    this.imags = trimAndPadArray(this.imags, toSize);
    int size = this.getSize();
    this.radix = 0;
    if (MathUtils.COMPARISONS.isPowOfTwo(size)) this.radix |= 0b0001;
    if (MathUtils.COMPARISONS.isPowOfFour(size)) this.radix |= 0b0010;
    if (MathUtils.COMPARISONS.isPowOfEight(size)) this.radix |= 0b0100;
    return this;
  }

  //------------------------------------------------//
  //-------------CHAINING_METHODS-------------------//
  //------------------------------------------------//

  /** Sets the windowSize used in the Fourier transforms. */
  @Override
  public ComplexNumber32_Array setWindowSize(int windowSize) {
    // The window is clamped to 8..262144, and out-of-range values are logged.
    this.windowSize = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "windowSize", 8, 262144, windowSize);
    return this;
  }

  /** Adds an array of ComplexNumber64 objects to the Bin. */
  @Override
  public ComplexNumber32_Array addAll(ComplexNumber64... numbers) {
    // add(float, float) writes only to the lists, so compiled data is moved back into them first
    // to keep the order.
    if (this.isCompiled) this.decompile();

    Arrays.stream(numbers)
            .forEach(this::add);
    return this;
  }

  /** Adds an array of ComplexNumber32 objects to the Bin. */
  @Override
  public ComplexNumber32_Array addAll(ComplexNumber32... numbers) {
    if (this.isCompiled) this.decompile();

    Arrays.stream(numbers)
            .forEach(this::add);
    return this;
  }

  /** Adds a double[] array to the REAL bin of the ComplexNumber32_Array. */
  @Override
  public ComplexNumber32_Array addAll(double[] reals) {
    // The imaginary parts default to zeros of the same length.
    double[] imags = new double[reals.length];

    return this.addAll(reals, imags);
  }

  /** Adds a float[] array to the REAL bin of the ComplexNumber32_Array. */
  @Override
  public ComplexNumber32_Array addAll(float[] reals) {
    float[] imags = new float[reals.length];

    return this.addAll(reals, imags);
  }

  /** Adds a (double[], double[]) array pair to the REAL and IMAG bins of the ComplexNumber32_Array. */
  @Override
  public ComplexNumber32_Array addAll(double[] reals, double[] imags) {
    // The shorter array is zero-padded at its end. For example, reals of length 3 and imags of
    // length 1 give imags [i0, 0, 0]. Values are narrowed to float.
    if (reals.length != imags.length) {
      int maxSize = Math.max(reals.length, imags.length);
      if (reals.length < maxSize) {
        double[] temp = new double[maxSize];
        System.arraycopy(reals, 0, temp, 0, reals.length);
        reals = temp;
      } else {
        double[] temp = new double[maxSize];
        System.arraycopy(imags, 0, temp, 0, imags.length);
        imags = temp;
      }
    }
    for (int i = 0; i < reals.length; i++) {
      this.add((float) reals[i], (float) imags[i]);
    }
    return this;
  }

  /** Adds a (float[], float[]) array pair to the REAL and IMAG bins of the ComplexNumber32_Array. */
  @Override
  public ComplexNumber32_Array addAll(float[] reals, float[] imags) {
    if (reals.length != imags.length) {
      int maxSize = Math.max(reals.length, imags.length);
      float[] temp = new float[maxSize];

      if (reals.length < maxSize) {
        for (int i = reals.length; i < maxSize; i++) {
          temp[i] = 0;
        }
        System.arraycopy(reals, 0, temp, 0, reals.length);
        reals = temp;
      } else {
        for (int i = imags.length; i < maxSize; i++) {
          temp[i] = 0;
        }
        System.arraycopy(imags, 0, temp, 0, imags.length);
        imags = temp;
      }
    }
    for (int i = 0; i < reals.length; i++) {
      this.add(reals[i], imags[i]);
    }
    return this;
  }

  /** Adds a ComplexNumber64 object to the Bin. */
  @Override
  public ComplexNumber32_Array add(ComplexNumber64 number) {
    // A null is replaced by a default-created number, so a pair is still appended and both lists
    // stay the same length.
    if (number == null) number = ComplexNumber64.create();
    this.add((float) number.getRealComponent(), (float) number.getImaginaryComponent());
    return this;
  }

  /** Adds a ComplexNumber32 object to the Bin. */
  @Override
  public ComplexNumber32_Array add(ComplexNumber32 number) {
    if (number == null) number = ComplexNumber32.create();
    this.add(number.getRealComponent(), number.getImaginaryComponent());
    return this;
  }

  /** Adds a pair of float values to the REAL and IMAG bins of the ComplexNumber32_Array. */
  @Override
  public ComplexNumber32_Array add(float real, float imaginary) {
    this.realList.add(real);
    this.imagList.add(imaginary);
    return this;
  }

  /** Conjugates the bin. */
  @Override
  public ComplexNumber32_Array conjugate() {
    // Edits the arrays in place, so it compiles first. The size and radix flags are unchanged.
    this.compile();
    int n = this.getSize();
    for (int i = 0; i < n; i++) {
      this.imags[i] = -this.imags[i];
    }
    return this;
  }

  /** Rescales the Bin's real and imaginary values by multiplying each value by the provided scale. */
  @Override
  public ComplexNumber32_Array rescale(float scale) {
    this.compile();
    int n = this.getSize();
    for (int i = 0; i < n; i++) {
      this.reals[i] *= scale;
      this.imags[i] *= scale;
    }
    return this;
  }

  /** Slide the window one (windowSize) to the right with two passed arrays. Form: realBuffer[], imagBuffer[]. */
  @Override
  public ComplexNumber32_Array slideWindow(float[] realBuffer, float[] imagBuffer) {
    this.compile();

    // A negative windowSize is only logged. The buffers below are still forced to exactly
    // windowSize entries so the insert copies read that many.
    if (this.windowSize < 0) {
      MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "windowSize[%d] was never set.", this.windowSize);
    }

    realBuffer = trimAndPadArray(realBuffer, this.windowSize);
    imagBuffer = trimAndPadArray(imagBuffer, this.windowSize);

    this.shiftAndInsert(realBuffer, imagBuffer);
    return this;
  }

  /** Sets the REAL and IMAG bins of the Bin to a bin of 0s. */
  @Override
  public ComplexNumber32_Array clear() {
    // Keeps the current length but zeroes every value. The bin stays compiled.
    this.compile();
    int size = this.getSize();
    this.reals = new float[size];
    this.imags = new float[size];
    this.realList.clear();
    this.imagList.clear();

    this.radix = 0;
    return this;
  }

  /** Completely resets the Bin. */
  @Override
  public ComplexNumber32_Array reset() {
    this.realList.clear();
    this.imagList.clear();
    this.reals = MerkyLib_Constants.EMPTY_BUFFER_F32;
    this.imags = MerkyLib_Constants.EMPTY_BUFFER_F32;
    // 8 is the lowest value setWindowSize allows.
    this.windowSize = 8;
    this.radix = 0;
    this.isCompiled = false;
    return this;
  }

  /** Gives you a copy of the Bin object. */
  @Override
  public ComplexNumber32_Array copy() {
    // Compiling first means the lists being copied are empty, and all data comes from fresh array
    // copies.
    this.compile();
    ComplexNumber32_Array newArrayObject = new ComplexNumber32_Array();

    newArrayObject.realList.addAll(this.realList);
    newArrayObject.imagList.addAll(this.imagList);
    newArrayObject.reals = Arrays.copyOf(this.reals, this.reals.length);
    newArrayObject.imags = Arrays.copyOf(this.imags, this.imags.length);
    newArrayObject.windowSize = this.windowSize;
    newArrayObject.radix = this.radix;
    newArrayObject.isCompiled = this.isCompiled;

    return newArrayObject;
  }

  /** Gives you a deep copy of the Bin object as a Read_Only Bin object. */
  public ComplexNumber32_Array_READ_ONLY toReadOnly() {
    // Compiling first makes the snapshot's arrays hold every value.
    this.compile();
    return new ComplexNumber32_Array_READ_ONLY(this);
  }

  //------------------------------------------------//
  //-------------PROVIDING_METHODS------------------//
  //------------------------------------------------//

  /**
   * Gets the REAL and IMAG bins.
   *
   * @return A ComplexNumber64[] array holding one number per REAL/IMAG pair.
   */
  @Override
  public ComplexNumber64[] toObjectArray() {
    this.compile();
    int n = this.getSize();
    ComplexNumber64[] complexArray = new ComplexNumber64[n];
    for (int i = 0; i < n; i++) {
      complexArray[i] = ComplexNumber64.createRectangular(
              this.reals[i],
              this.imags[i]
      );
    }
    return complexArray;
  }

  /**
   * Reads the arrays without compiling, so the bin must be compiled and non-empty. Only bins
   * 0..n/2 are produced, e.g. 8 entries give 5 magnitudes.
   */
  public float[] getMagnitudes() {
    int length = 1 + (this.getSize() / 2);
    float[] magnitudes = new float[length];
    float realsSquared;
    float imagsSquared;
    for (int i = 0; i < length; i++) {
      realsSquared = this.reals[i] * this.reals[i];
      imagsSquared = this.imags[i] * this.imags[i];
      magnitudes[i] = (float) Math.sqrt(realsSquared + imagsSquared);
    }
    return magnitudes;
  }

  //------------------------------------------------//
  //-------------PRIVATE_METHODS--------------------//
  //------------------------------------------------//

  /** Shifts both arrays to the right by windowSize and inserts the contents of the provided arrays into the now vacant spaces starting from index 0. */
  private void shiftAndInsert(float[] realBuffer, float[] imagBuffer) {
    // Newest data goes to index 0. Existing values move windowSize places right, and the last
    // windowSize values drop off. For example, with size 16 and window 8, [0..7] moves to [8..15]
    // and the old [8..15] is discarded. arraycopy handles the overlap as if through a temporary
    // copy. Data shorter than windowSize shifts nothing and takes only the first getSize() values
    // of the buffers.
    int count = Math.min(this.windowSize, this.getSize()), length = this.getSize() - count;
    System.arraycopy(this.reals, 0, this.reals, count, length);
    System.arraycopy(this.imags, 0, this.imags, count, length);
    System.arraycopy(realBuffer, 0, this.reals, 0, count);
    System.arraycopy(imagBuffer, 0, this.imags, 0, count);
  }

  /** Makes sure both Lists' sizes are the same. */
  private void padLists(int maxSize) {
    // -1, or anything below the longer list's size, pads to that longer size. The result is capped
    // at FourierUtils.POINT_COUNT_MAX.
    int minLength = Math.max(this.realList.size(), this.imagList.size());
    maxSize = MerkyClamps.clampI(minLength, FourierUtils.POINT_COUNT_MAX, maxSize);

    while (this.realList.size() < maxSize) {
      this.realList.add(0.0f);
    }
    while (this.imagList.size() < maxSize) {
      this.imagList.add(0.0f);
    }
  }
}
