/*
 * Stores an IEEE 754 half-precision value as its 16 raw bits (1 sign, 5 exponent, 10 mantissa) in
 * one mutable short and exposes it as a Number with arithmetic, bit-field and formatting
 * operations. Most arithmetic methods widen the bits to float with Float.float16ToFloat, compute
 * in float or double, and write back through set, which rounds to half precision with
 * Float.floatToFloat16. Instance operations change this object and return it for chaining, while
 * the static helpers work on a copy and leave their arguments unchanged. Field reads and writes go
 * through getBits and setBits, which share the shift and mask constants. The nested Bitwise class
 * instead adds two values directly on those fields without going through float.
 */
package net.velviren.MerkyLib.math.numbers.precision.float16;

import java.util.Objects;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.enums.FloatComponent;
import net.velviren.MerkyLib.core.enums.RoundingMode;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IIncrementable;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IMerkyNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.ISignedNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IUnsignedNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.IArithmeticF32;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.extended.IArithmeticF32_Extended;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.unsafe.IArithmeticF32_Unsafe;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops.IBitwiseOpsF_Comparisons;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.mutable.IMutatableF32;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.predicates.FloatPredicate;
import net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The single bits field is the whole state, and mutating methods such as add, negate or setBits
 * overwrite it in place, so a value shared between callers should be copied before it is changed.
 */
public class Float16_WIP extends Number implements IMerkyNumber<Float16_WIP>, IBitwiseOpsF_Comparisons<Float16_WIP>,
    IIncrementable<Float16_WIP>, IUnsignedNumber, ISignedNumber<Float16_WIP>, IArithmeticF32<Float16_WIP>,
    IArithmeticF32_Unsafe<Float16_WIP>, IArithmeticF32_Extended<Float16_WIP>, IMutatableF32<Float16_WIP> {

  /// Static Declarations:
  public static final MessageSignifier<Float16_WIP> Signifier = new MessageSignifier<>(Float16_WIP.class);
  /**
   * Exponent field with all five bits set; isNaN, isInf, ulp16 and toString treat it as the
   * Infinity/NaN marker rather than a finite scale.
   */
  public static final int MAX_EXPONENT = 31;
  /**
   * Subtracted from the stored exponent field to get the power of two, so a field of 15 means 2^0;
   * isOne and isNegativeOne check for exactly this field.
   */
  public static final int EXPONENTIAL_BIAS = 15;
  protected static final int SIZE_MANTISSA = 10;
  protected static final int SIZE_EXPONENT = 5;
  protected static final int SIZE_SIGN = 1;
  private static final int SHIFT_MANTISSA = 0;
  private static final int SHIFT_EXPONENT = SIZE_MANTISSA;
  private static final int SHIFT_SIGN = SHIFT_EXPONENT + SIZE_EXPONENT;
  /**
   * These evaluate to 0x3FF, 0x7C00, 0x8000 and 0xFFFF; each field mask is already shifted into
   * position, so getBits masks before shifting right and setBits shifts before masking.
   */
  private static final int MASK_MANTISSA = (1 << SIZE_MANTISSA) - 1;
  private static final int MASK_EXPONENT = ((1 << SIZE_EXPONENT) - 1) << SHIFT_EXPONENT;
  private static final int MASK_SIGN = ((1 << SIZE_SIGN) - 1) << SHIFT_SIGN;
  private static final int MASK_BITS = MASK_MANTISSA | MASK_EXPONENT | MASK_SIGN;

  /**
   * Raw binary16 pattern; because Java's short is signed, a set sign bit makes this field
   * negative, which is why readers mask before shifting.
   */
  protected short bits;

  /// Default Constructor:
  public Float16_WIP(double val) {
    // Narrows to float first and then to half, so a double is rounded twice on its way in.
    this((float) val);
  }

  /**
   @param val
   A 32 bit float to be converted to a 16 Bit form
   */
  public Float16_WIP(float val) {
    // Float.floatToFloat16 rounds to the nearest half with ties to even, and turns values too
    // large for half precision into infinity.
    this(Float.floatToFloat16(val));
  }

  /**
   @param bits
   The bits to be wrapped
   */
  public Float16_WIP(short bits) {
    // Stores the pattern as given with no validation, so all 65536 patterns, including every NaN
    // pattern, are accepted.
    this.bits = bits;
  }

  /// Static Methods:
  public static Float16_WIP add(Float16_WIP val0, Float16_WIP val1) {
    return new Float16_WIP(val0.get() + val1.get());
  }

  public static Float16_WIP sub(Float16_WIP val0, Float16_WIP val1) {
    return new Float16_WIP(val0.get() - val1.get());
  }

  public static Float16_WIP mul(Float16_WIP val0, Float16_WIP val1) {
    return new Float16_WIP(val0.get() * val1.get());
  }

  public static Float16_WIP div(Float16_WIP val0, Float16_WIP val1, Float16_WIP fallback) {
    // Copies val0 so the instance div can mutate the copy; fallback replaces the quotient when the
    // safe division yields null.
    final Float16_WIP tmp = val0.copy();
    tmp.div(val1.get(), fallback.get());
    return tmp;
  }

  public static Float16_WIP mod(Float16_WIP val0, Float16_WIP val1, Float16_WIP fallback) {
    final Float16_WIP tmp = val0.copy();
    tmp.mod(val1.get(), fallback.get());
    return tmp;
  }

  /**
   * Same copy-then-mutate pattern: val0 keeps its bits, and operator is applied to the copy with
   * val1 and fallback unwrapped to floats.
   */
  public static Float16_WIP mutate(Operator operator, Float16_WIP val0, Float16_WIP val1, Float16_WIP fallback) {
    final Float16_WIP tmp = val0.copy();
    tmp.mutate(operator, val1, fallback);
    return tmp;
  }

  public static Stream<Float16_WIP> stream(Float16_WIP[] floats) {
    return java.util.Arrays.stream(floats);
  }

  /**
   The base .copy() method
   @apiNote Copy the under-lying 16 bit value to a new Float16 object

   @return A NEW Float16 object w/ copied under-lying value
   */
  @Override
  public Float16_WIP copy() {
    // The short is a primitive, so later mutations of either object do not affect the other.
    return new Float16_WIP(bits);
  }

  public float get() {
    // Widening half to float is exact, since every binary16 value, subnormals included, is
    // representable as a float.
    return Float.float16ToFloat(bits);
  }

  /**
   Translates the Float16's under-lying <b>bits</b> into a <i>16-bit float representation*</i>
   @return <i>16-bit float representation*</i> as a <i>short</i>
   */
  public short bitsRaw() {
    return bits;
  }

  public int bits() {
    // Sign-extends: a negative half such as -1.0 (pattern 0xBC00) becomes the int -17408, whose
    // upper 16 bits are all ones; getBits masks these away.
    return (int) bits;
  }

  public int getMantissaBits() {
    return getBits(FloatComponent.MANTISSA);
  }

  public int getExponentBits() {
    return getBits(FloatComponent.EXPONENT);
  }

  public int getSignBit() {
    return getBits(FloatComponent.SIGN);
  }

  /**
   * Extracts one field as an unsigned int: for 1.5 (0x3E00), EXPONENT gives (0x3E00 & 0x7C00) >>>
   * 10 = 15 and MANTISSA gives 0x200 = 512.
   */
  public int getBits(FloatComponent comp) {
    int mask;
    int shift;
    final int thisBits = bits();

    switch (comp) {
      case MANTISSA: {
        shift = SHIFT_MANTISSA;
        mask = MASK_MANTISSA;
        break;
      }
      case EXPONENT: {
        shift = SHIFT_EXPONENT;
        mask = MASK_EXPONENT;
        break;
      }
      case SIGN: {
        shift = SHIFT_SIGN;
        mask = MASK_SIGN;
        break;
      }
      default: {
        // An unknown component is logged and read as 0 instead of throwing.
        MerkyLoggers.MerkyLOGGER_MATH.error(true, "Unsupported Op: \"%s\"", comp.toString());
        return 0;
      }
    }

    return (thisBits & mask) >>> shift;
  }

  /**
   * Replaces only the chosen field: the incoming value is shifted into place and then masked, so
   * bits wider than the field are dropped; setting SIGN to 1 on 2.0 (0x4000) yields 0xC000, which
   * is -2.0.
   */
  public void setBits(FloatComponent comp, int bits) {
    int mask;
    int shift;
    int thisBits = bits();
    switch (comp) {
      case MANTISSA: {
        shift = SHIFT_MANTISSA;
        mask = MASK_MANTISSA;
        break;
      }
      case EXPONENT: {
        shift = SHIFT_EXPONENT;
        mask = MASK_EXPONENT;
        break;
      }
      case SIGN: {
        shift = SHIFT_SIGN;
        mask = MASK_SIGN;
        break;
      }
      default: {
        MerkyLoggers.MerkyLOGGER_MATH.error(true, "Unsupported Op: \"%s\"", comp.toString());
        return;
      }
    }

    // The parameter hides the bits field here, so these steps change only locals until _set stores
    // the combined pattern.
    bits <<= shift;
    bits &= mask;
    thisBits &= ~mask;
    thisBits |= bits;

    // Masking to 16 bits before the narrowing cast keeps the result independent of the
    // sign-extended upper bits read from bits().
    short shortBits = (short) (thisBits & MASK_BITS);

    this._set(shortBits);
  }

  public void set(float val) {
    // Goes through float-to-half rounding, unlike setBits and _set, which store raw patterns.
    this._set(Float.floatToFloat16(val));
  }

  @ApiStatus.Internal
  protected void _set(short val) {
    // Raw store with no rounding or checks; the Bitwise helpers call it directly.
    bits = val;
  }

  public boolean isNaN() {
    // The sign bit is not examined, so NaN patterns with either sign count.
    return getExponentBits() == MAX_EXPONENT && getMantissaBits() != 0;
  }

  public boolean isInf() {
    return getExponentBits() == MAX_EXPONENT && getMantissaBits() == 0;
  }

  @Override
  public boolean isZero() {
    int mask = ~MASK_SIGN & MASK_BITS; // ignores the sign, so -0 also counts as zero
    return (bits & mask) == 0;
  }

  @Override
  public boolean isOne() {
    // Only the pattern 0x3C00 passes: sign clear, exponent field equal to the bias and an empty
    // mantissa, giving 2^0 * 1.0.
    final boolean isPositive = !isNegative();
    final boolean isExpBias = getExponentBits() == EXPONENTIAL_BIAS;
    final boolean isMantissaZero = getMantissaBits() == 0;
    return isPositive && isExpBias && isMantissaZero;
  }

  @Override
  public void setZero() {
    set(0.0f);
  }

  @Override
  public void setOne() {
    set(1.0f);
  }

  @Override
  public boolean isNegative() {
    // Reads the raw sign bit, so -0.0 and NaNs with the sign set also report negative.
    return (bits & MASK_SIGN) != 0;
  }

  @Override
  public boolean isNegativeOne() {
    final boolean isNegative = isNegative();
    final boolean isExpBias = getExponentBits() == EXPONENTIAL_BIAS;
    final boolean isMantissaZero = getMantissaBits() == 0;
    return isNegative && isExpBias && isMantissaZero;
  }

  @Override
  public void setNegativeOne() {
    set(-1.0f);
  }



  @Override
  public Float16_WIP negate() {
    // Flips only the sign field through setBits, so negation is exact and works on zero, infinity
    // and NaN without a float round trip.
    final int oldSign = getSignBit();
    final int newSign = oldSign ^ 1;
    this.setBits(FloatComponent.SIGN, newSign);

    return this;
  }

  @Override
  public Float16_WIP abs() {
    // Clearing the sign bit gives the magnitude directly; 0xC000 (-2.0) becomes 0x4000 (2.0).
    this.setBits(FloatComponent.SIGN, 0);

    return this;
  }

  @Override
  public Float16_WIP increment() {
    // Adds in float and rounds back, so at large magnitudes the step can vanish: at 2048 the half
    // spacing is 2, 2049 is a tie, and ties-to-even rounds it back to 2048.
    return add(1.0f);
  }

  @Override
  public Float16_WIP decrement() {
    return sub(1.0f);
  }

  @Override
  public Float16_WIP add(Float16_WIP that) {
    // Each object overload unwraps its operands to float and defers to the float overload, which
    // does the work and mutates this.
    return add(that.get());
  }

  @Override
  public Float16_WIP sub(Float16_WIP that) {
    return sub(that.get());
  }

  @Override
  public Float16_WIP mul(Float16_WIP that) {
    return mul(that.get());
  }

  @Override
  public Float16_WIP div(Float16_WIP that, Float16_WIP fallback) {
    return div(that.get(), fallback.get());
  }

  @Override
  public Float16_WIP mod(Float16_WIP that, Float16_WIP fallback) {
    return mod(that.get(), fallback.get());
  }

  @Override
  public Float16_WIP add(float that) {
    final float val = get() + that;
    set(val);
    return this;
  }

  @Override
  public Float16_WIP sub(float that) {
    final float val = get() - that;
    set(val);
    return this;
  }

  @Override
  public Float16_WIP mul(float that) {
    final float val = get() * that;
    set(val);
    return this;
  }

  @Override
  public Float16_WIP div(float that, float fallback) {
    // The safe helper returns a nullable Float; a null is replaced by fallback, and the chosen
    // value is then rounded to half.
    final @Nullable Float results = MathUtils.SAFE.divFloat32(get(), that);
    final float val = HelperMethods.getOrElse(results, Float.valueOf(fallback)).floatValue();
    set(val);
    return this;
  }

  @Override
  public Float16_WIP mod(float that, float fallback) {
    final @Nullable Float results = MathUtils.SAFE.modFloat32(get(), that);
    final float val = HelperMethods.getOrElse(results, Float.valueOf(fallback)).floatValue();
    set(val);
    return this;
  }

  @Override
  public Float16_WIP div_Unsafe(float that) {
    // Plain float division under Java's rules, so dividing by zero gives infinity or NaN instead
    // of the fallback used by div.
    final float results = get() / that;
    set(results);
    return this;
  }

  @Override
  public Float16_WIP mod_Unsafe(float that) {
    // Java's float remainder keeps the sign of the dividend, so -5 % 3 gives -2, and x % 0 gives
    // NaN.
    final float results = get() % that;
    set(results);
    return this;
  }

  @Override
  public Float16_WIP reciprocal() {
    final float val = 1f / get();
    set(val);
    return this;
  }

  @Override
  public Float16_WIP squared() {
    // Squares in float, then rounds once: 300 squared is 90000, beyond the half range, so the
    // result becomes infinity.
    float val = get();
    set(val * val);
    return this;
  }

  @Override
  public Float16_WIP cubed() {
    float val = get();
    set(val * val * val);
    return this;
  }

  @Override
  public Float16_WIP sqrt() {
    float sqrt = FloatUtils.SQRT.applyAsFloat(get());
    set(sqrt);
    return this;
  }

  @Override
  public Float16_WIP cbrt() {
    float cbrt = FloatUtils.CBRT.applyAsFloat(get());
    set(cbrt);
    return this;
  }

  @Override
  public Float16_WIP pow(float exp) {
    // Math.pow works in double; the result is narrowed to float and then rounded again to half.
    var val32 = Math.pow(get(), exp);
    set((float) val32);
    return this;
  }

  @Override
  public Float16_WIP log(float base, float fallback) {
    double val64 = get();
    // Nonpositive arguments have no logarithm, and a base of 1 or below 0 leaves the
    // change-of-base divisor zero or undefined, so each of these cases stores fallback.
    boolean b0 = val64 <= 0;
    boolean b1 = base <= 0 || base == 1.0;
    final double results;
    if (b0 || b1) {
      results = fallback;
    }
    else {
      // Uses change of base, log_b(x) = ln(x) / ln(b); for x = 8 and base 2 this is 2.079 / 0.693
      // = 3, and the safe division still supplies fallback on a null result.
      double thisBase = Math.log(val64);
      double logBase = Math.log(base);
      @Nullable Double valResults = MathUtils.SAFE.divFloat64(thisBase, logBase);
      results = HelperMethods.getOrElse(valResults, Double.valueOf(fallback)).doubleValue();
    }
    set((float) results);
    return this;
  }

  @Override
  public Float16_WIP ln(float fallback) {
    var val32 = get();
    boolean b0 = val32 <= 0;
    var results = b0 ? fallback : Math.log(val32);
    set((float) results);
    return this;
  }

  @Override
  public float ulp() {
    return ulp16().get();
  }

  public Float16_WIP ulp16() {
    // Derives the spacing to the next larger-magnitude half from the exponent field alone: a
    // normal value with field e has spacing 2^(e - 15 - 10).
    final int exp = getExponentBits();
    final short bits;

    // Infinity and NaN have no spacing, so a copy of the value itself is returned.
    if (exp == MAX_EXPONENT) return copy(); // Inf/NaN

    final int ulpMant, ulpExp;
    if (exp == 0) { // Subnormal: ULP = smallest subnormal = 2^-24
      ulpMant = 1;
      ulpExp = 0;
    }
    else {
      // Subtracting 10 from the field lowers the power by 2^10 under the same bias; 1.0 (field 15)
      // gives field 5, which is 2^-10.
      int ulpField = exp - SIZE_MANTISSA;
      // For a field of 10 or less the spacing 2^(e - 25) is below the smallest normal, so it is
      // encoded as a subnormal with mantissa 2^(e - 1), since subnormals equal mant * 2^-24; e = 1
      // gives mantissa 1, matching the subnormal branch.
      if (ulpField > 0) { // Normal: ULP = 2^(e - bias - MANT_BITS)
        ulpMant = 0;
        ulpExp = ulpField;
      }
      else {
        // still normalized but ULP is 2^(ulpField - 15), a subnormal of mantissa 2^(ulpField + 9)
        ulpMant = 1 << (SIZE_MANTISSA + ulpField - 1); // ulpField <= 0 → shift ≤ 9
        ulpExp = 0; // result is subnormal
      }
    }
    // The sign is never set here, so each finite input yields a positive spacing; this local bits
    // hides the field and leaves this unchanged.
    bits = (short) ((ulpExp << SHIFT_EXPONENT) | ulpMant);

    return new Float16_WIP(bits);
  }

  @Override
  public Float16_WIP mutate(FloatPredicate predicate, FloatUnaryOperator func, Operator operator, float val, float fallback) {
    // A failing predicate leaves the value untouched and returns this without evaluating func or
    // operator.
    if (!predicate.test(get())) return this;
    return mutate(func, operator, val, fallback);
  }

  @Override
  public Float16_WIP mutate(FloatPredicate predicate, Operator operator, float val, float fallback) {
    if (!predicate.test(get())) return this;
    return mutate(operator, val, fallback);
  }

  @Override
  public Float16_WIP mutate(FloatUnaryOperator func, Operator operator, float val, float fallback) {
    // func is applied to the operand val, not to the current value, with 0.0f passed as the
    // helper's third argument; the result then feeds the operator.
    final float appliedAmount = MathUtils.evaluateUnsafeFunction(func, val, 0.0f);
    return mutate(operator, appliedAmount, fallback);
  }

  public Float16_WIP mutate(Operator operator, Float16_WIP that, Float16_WIP fallback) {
      return mutate(operator, that.get(), fallback.get());
  }

  @Override
  public Float16_WIP mutate(Operator operator, float val, float fallback) {
    // NOTE: replace switch w/ funcs? or a const that defines what func by enum
    switch (operator) {
      // Named operators route to the matching instance methods, so DIVIDE and MODULUS get the
      // fallback handling; any other operator runs its own applyAsFloat on the current value and
      // val.
      case SET: {
        set(val);
        break;
      }
      case ADD: {
        add(val);
        break;
      }
      case SUBTRACT: {
        sub(val);
        break;
      }
      case MULTIPLY: {
        mul(val);
        break;
      }
      case DIVIDE: {
        div(val, fallback);
        break;
      }
      case MODULUS: {
        mod(val, fallback);
        break;
      }
      default: {
        final float result = operator.applyAsFloat(get(), val);
        set(result);
        break;
      }
    }

    return this;
  }

  @Override
  public Float16_WIP not(FloatComponent comp) {
    // getBits returns the field right-aligned, so ~ also sets every higher bit, and setBits masks
    // them off; NOT on exponent 15 (01111) gives 16 (10000).
    int workingBits = getBits(comp);
    workingBits = ~workingBits;
    setBits(comp, workingBits);
    return this;
  }

  @Override
  public Float16_WIP and(FloatComponent comp, Float16_WIP that) {
    // Each binary operation combines only the chosen field of the two values; the other fields of
    // this, and all of that, stay unchanged.
    int thatBits = that.getBits(comp);
    int workingBits = getBits(comp);
    workingBits = workingBits & thatBits;
    setBits(comp, workingBits);
    return this;
  }

  @Override
  public Float16_WIP nand(FloatComponent comp, Float16_WIP that) {
    int thatBits = that.getBits(comp);
    int workingBits = getBits(comp);
    // NAND, NOR and XNOR invert after combining; as with not, the high bits produced by ~ are
    // dropped when setBits masks the field.
    workingBits = workingBits & thatBits;
    workingBits = ~workingBits;
    setBits(comp, workingBits);
    return this;
  }

  @Override
  public Float16_WIP or(FloatComponent comp, Float16_WIP that) {
    int thatBits = that.getBits(comp);
    int workingBits = getBits(comp);
    workingBits = workingBits | thatBits;
    setBits(comp, workingBits);
    return this;
  }

  @Override
  public Float16_WIP nor(FloatComponent comp, Float16_WIP that) {
    int thatBits = that.getBits(comp);
    int workingBits = getBits(comp);
    workingBits = workingBits | thatBits;
    workingBits = ~workingBits;
    setBits(comp, workingBits);
    return this;
  }

  @Override
  public Float16_WIP xor(FloatComponent comp, Float16_WIP that) {
    int thatBits = that.getBits(comp);
    int workingBits = getBits(comp);
    workingBits = workingBits ^ thatBits;
    setBits(comp, workingBits);
    return this;
  }

  @Override
  public Float16_WIP xnor(FloatComponent comp, Float16_WIP that) {
    int thatBits = that.getBits(comp);
    int workingBits = getBits(comp);
    workingBits = workingBits ^ thatBits;
    workingBits = ~workingBits;
    setBits(comp, workingBits);
    return this;
  }

  @Override
  public int intValue() {
    // Java's float-to-int cast truncates toward zero, maps NaN to 0 and clamps the infinities to
    // Integer.MIN_VALUE or Integer.MAX_VALUE.
    return (int) get();
  }

  @Override
  public long longValue() {
    return (long) get();
  }

  @Override
  public float floatValue() {
    return get();
  }

  @Override
  public double doubleValue() {
    return get();
  }

  @Override
  public String toString() {
    // 64 fraction digits are enough to print any finite half exactly, because the smallest
    // subnormal, 2^-24, needs 24 decimal places.
    return toString(64);
  }

  /**
   * Writes the exact decimal expansion from the bit fields instead of formatting a float, and cuts
   * the fraction off, without rounding, after scale digits.
   */
  public String toString(int scale) {
    // sign (1) + integer part (up to 5 digits) + decimal point (1) + decimals
    char[] buf = new char[8 + scale];
    // The buffer holds 8 + scale chars: one sign, up to five integer digits (65504 is the largest
    // finite half), one point and scale fraction digits.
    int pos = 0;

    final int sign = getSignBit();
    final int exp = getExponentBits();
    final int mant = getMantissaBits();
    // NaN prints without a sign, while infinities and zeros keep theirs, so negative zero prints
    // as -0.0.
    final String signStr = (sign == 1) ? "-" : "";

    // Handle special cases
    if (exp == MAX_EXPONENT) {
      if (mant == 0) return signStr + "Infinity";
      else return "NaN";
    }

    if (exp == 0 && mant == 0) return signStr + "0.0";

    // Convert to fixed-point for the actual value, not scientific notation
    long numerator, denominator;
    long exponent;
    long bias = EXPONENTIAL_BIAS;

    // The value is numerator / 2^10 times 2^exponent; subnormals have no implicit 1 and use the
    // fixed exponent 1 - 15 = -14.
    if (exp == 0) { // Subnormal number
      numerator = mant;
      exponent = 1 - bias;
    }
    else { // Normal number
      // For 1.5 (field 15, mantissa 512) the numerator is 1024 | 512 = 1536 over 1024, with
      // exponent 0.
      numerator = (1L << SIZE_MANTISSA) | mant; // Add implicit 1
      exponent = exp - bias;
    }
    denominator = 1L << SIZE_MANTISSA;

    // Adjust by exponent
    if (exponent > 0) {
      // A positive exponent scales the numerator and a negative one the denominator, so the
      // fraction stays exact in a long: the largest numerator is 2047 << 15 and the largest
      // denominator 2^24.
      numerator <<= exponent;
    }
    else if (exponent < 0) {
      denominator <<= -exponent;
    }

    // Add sign if negative
    if (sign == 1) {
      buf[pos++] = '-';
    }

    // Calculate integer and fractional parts
    long intPart = numerator / denominator;
    long rem = numerator % denominator;

    // Write integer part
    int start = pos;
    if (intPart == 0) {
      buf[pos++] = '0';
    }
    else {
      // Write digits in reverse first
      while (intPart > 0) {
        // Digits come out least significant first and are reversed in place afterwards; 65504 is
        // written as 40556 and then flipped.
        buf[pos++] = (char) ('0' + (intPart % 10));
        intPart /= 10;
      }
      // Reverse the part we just wrote
      for (int i = 0; i < (pos - start) / 2; i++) {
        char temp = buf[start + i];
        buf[start + i] = buf[pos - 1 - i];
        buf[pos - 1 - i] = temp;
      }
    }

    // Add decimal point
    buf[pos++] = '.';

    // Write fractional part directly (no trailing zeros)
    for (int i = 0; i < scale && rem != 0; i++) {
      // Long division by the power-of-two denominator: for 1.5, 512 * 10 = 5120, digit 5120 / 1024
      // = 5, remainder 0, which ends the loop. A denominator of 2^k stops within k digits.
      rem *= 10;
      long digit = rem / denominator;
      buf[pos++] = (char) ('0' + digit);
      rem = rem % denominator;
    }

    // Handle case where entire decimal part is zeros
    if (rem == 0 && pos > 0 && buf[pos - 1] == '.') {
      // Only reached when the fraction was zero from the start, as for 2.0, so the output reads
      // 2.0 rather than 2.
      buf[pos++] = '0';
    }

    return new String(buf, 0, pos);
  }

  @Override
  public int hashCode() {
    // Multiplies the sign-extended short, so the 65536 patterns map to distinct ints and the hash
    // determines the bits.
    return 17 + 37 * bits;
  }

  @Override
  public boolean equals(@NotNull Object obj) {
    // Because the hash determines the bits, this compares patterns: 0.0 and -0.0 differ, and two
    // NaNs are equal only when their patterns match.
    return obj instanceof Float16_WIP that && Objects.equals(this.hashCode(), that.hashCode());
  }

  @Override
  public int compareTo(@NotNull Float16_WIP that) {
    // Float.compare places -0.0 below 0.0 and NaN above every other value, positive infinity
    // included.
    return Float.compare(this.get(), that.get());
  }

  public static final class Arrays {
    public static Float16_WIP[] toFloat16(float[] arrayF32) {
      Float16_WIP[] out = new Float16_WIP[arrayF32.length];
      for (int i = 0; i < arrayF32.length; i++) {
        out[i] = new Float16_WIP(arrayF32[i]);
      }
      return out;
    }
    public static Float16_WIP[] toFloat16(short[] arrayBits) {
      Float16_WIP[] out = new Float16_WIP[arrayBits.length];
      for (int i = 0; i < arrayBits.length; i++) {
        out[i] = new Float16_WIP(arrayBits[i]);
      }
      return out;
    }

    /**
     * Widening is exact, so passing this output to toFloat16 restores the original pattern of each
     * non-NaN element.
     */
    public static float[] toFloat32(Float16_WIP[] arrayF16) {
      float[] out = new float[arrayF16.length];
      for (int i = 0; i < arrayF16.length; i++) {
        out[i] = arrayF16[i].get();
      }
      return out;
    }

    public static Float[] toFloat32_Boxed(Float16_WIP[] arrayF16) {
      Float[] out = new Float[arrayF16.length];
      for (int i = 0; i < arrayF16.length; i++) {
        out[i] = arrayF16[i].get();
      }
      return out;
    }
  }

  @Deprecated
  @ApiStatus.Experimental
  public static final class Bitwise {
    @Deprecated
    @ApiStatus.Experimental
    public static void add_bitwise(Float16_WIP input, Float16_WIP that) {
      // The checks before the field-level addition ensure add_bitwise_Unchecked only sees finite,
      // nonzero operands.
      if (input.isNaN() || that.isNaN()) {
        // 0x7E00 has all exponent bits and the top mantissa bit set, so isNaN holds for it.
        input._set((short)0x7E00); // Canonical NaN
        return;
      }

      final boolean isInputInf = input.isInf();
      final boolean isThatInf = that.isInf();
      if (isInputInf && isThatInf) {
        int aBits = input.bits();
        int thatBits = that.bits();
        // 0x8000 is the sign bit; infinities of opposite sign have no defined sum and give NaN,
        // while equal signs keep input's infinity.
        if (((aBits ^ thatBits) & 0x8000) != 0) {  // Different signs
          input._set((short)0x7E00);  // NaN
          return;
        }
        else return;
      }

      // If input is infinite or that is zero, input already holds the sum; otherwise, if that is
      // infinite or input is zero, the sum is that.
      if (isInputInf || that.isZero()) {return;} // Input already holds the result
      if (isThatInf || input.isZero()) {input._set(that.bitsRaw()); return;}

      add_bitwise_Unchecked(input, that);
    }

    @Deprecated
    @ApiStatus.Experimental
    public static void add_bitwise_Unchecked(Float16_WIP input, Float16_WIP that) {
      // Treats the mantissas as integers with the implicit leading 1 at bit 10, aligns them to the
      // larger exponent, adds or subtracts the magnitudes, renormalizes and packs the fields back
      // into input.
      int resSign, resExp, resMant;

      int signA = input.getBits(FloatComponent.SIGN);
      int signB = that.getBits(FloatComponent.SIGN);
      int expA = input.getBits(FloatComponent.EXPONENT);
      int expB = that.getBits(FloatComponent.EXPONENT);
      int mantA = input.getBits(FloatComponent.MANTISSA);
      int mantB = that.getBits(FloatComponent.MANTISSA);

      // Add implicit leading 1 for normalized numbers (expA != 0)
      if (expA != 0) mantA |= 1 << SIZE_MANTISSA;
      if (expB != 0) mantB |= 1 << SIZE_MANTISSA;

      // Align mantissas: find bigger exp
      int diff = expA - expB;
      if (diff > 0) {
        // The mantissa with the smaller exponent is shifted right by the exponent difference
        // through BitwiseArithmetic, which also receives the rounding mode, input's sign and the
        // mantissa width.
        mantB = BitwiseArithmetic.shiftRightWithSticky(RoundingMode.NEAREST_EVEN, input.isNegative(), SIZE_MANTISSA, mantB, diff);
      } else if (diff < 0) {
        // For a negative difference negate32 produces the shift count applied to mantA, and expA
        // takes expB, so expA holds the shared exponent on every path.
        diff = BitwiseArithmetic.negate32(32, diff);
        mantA = BitwiseArithmetic.shiftRightWithSticky(RoundingMode.NEAREST_EVEN, input.isNegative(), SIZE_MANTISSA, mantA, diff);
        expA = expB;
      }

      int sum;
      // Signs match: add the magnitudes w/ result keeping A's sign
      if (signA == signB) {
        // Equal signs add the magnitudes; unequal signs subtract the smaller from the larger and
        // take the larger one's sign, so the result is never negative.
        sum = BitwiseArithmetic.add32(32, mantA, mantB);
        resSign = signA;
      }
      // Signs differ:
      else {
        if (mantA >= mantB) {
          sum = BitwiseArithmetic.sub32(32, mantA, mantB);
          resSign = signA;
        } else {
          sum = BitwiseArithmetic.sub32(32, mantB, mantA);
          resSign = signB;
        }
      }

      int eSum = expA;
      int shftExpPlus1 = SIZE_MANTISSA + 1;

      // A carry into bit 11 means the sum reached 2.0 or more: 1.0 + 1.0 gives 1024 + 1024 = 2048,
      // shifted to 1024 with exponent 16, which is 2.0.
      if ((sum & (1 << shftExpPlus1)) != 0) {  // Overflow bit at SIZE_MANTISSA+1
        sum >>>= 1;
        eSum += 1;
      }
      else {
        // Normalize if needed (e.g., 0x003FF + 1 = 0x00400, now normal)

        while (sum != 0 && eSum > 1 && (sum & (1 << (SIZE_MANTISSA))) == 0) {
          // Cancellation leaves leading zeros, so the sum shifts left until bit 10 is set: 1.5 -
          // 1.25 gives 1536 - 1280 = 256 at exponent 15, shifted twice to 1024 at exponent 13,
          // which is 0.25.
          sum <<= 1;
          eSum -= 1;
        }
        // If exponent 1 is reached with bit 10 still clear, the result is subnormal and takes
        // exponent field 0.
        if ((sum & (1 << SIZE_MANTISSA)) == 0) eSum = 0;
      }

      if (eSum > 0) {
        sum &= MASK_MANTISSA;  // Remove implicit bit if normal
      }
      // An exponent that reaches the all-ones field becomes infinity with an empty mantissa.
      if (eSum >= MAX_EXPONENT) { eSum = MAX_EXPONENT; sum = 0; }

      // Pack: sign<<SIGN_BIT | exp<<MANT_BITS | mant
      resSign <<= SHIFT_SIGN;
      resExp = eSum << SHIFT_EXPONENT;
      resMant = sum;
      // The fields are combined and masked to 16 bits, then stored raw with no further rounding.
      final int finalBits = (resSign | resExp | resMant) & MASK_BITS;

      input._set((short) finalBits);

    }

    @Deprecated
    @ApiStatus.Experimental
    public static void sub_bitwise(Float16_WIP input, Float16_WIP that) {
      // Negates a copy so that keeps its sign; subtraction is then input + (-that), with the same
      // special-case handling as add_bitwise.
      Float16_WIP thatCopy = that.copy();
      thatCopy.negate();
      add_bitwise(input, thatCopy);  // Reuse with sign flip
    }
  }
}
