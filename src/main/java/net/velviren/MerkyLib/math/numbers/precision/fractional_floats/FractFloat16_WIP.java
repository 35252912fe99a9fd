package net.velviren.MerkyLib.math.numbers.precision.fractional_floats;

import net.velviren.MerkyLib.core.enums.FloatComponent;
import net.velviren.MerkyLib.core.enums.RoundingMode;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.precision.float16.BitwiseArithmetic;

import org.jetbrains.annotations.NotNull;

/**
 * 16-bit layout: sign in bit 15, a "special" flag in bit 14 and a 14-bit mantissa in bits 0-13.
 * With the special flag set, mantissa 0x3fff is an infinity and mantissa 0 is a NaN.
 */
public class FractFloat16_WIP implements Comparable<FractFloat16_WIP> {
	
	public static final MessageSignifier<FractFloat16_WIP> Signifier = new MessageSignifier<>(FractFloat16_WIP.class);
	
	public static final int SIZE = 16, BYTES = 2;
	
	public static final int POSITIVE_INFINITY = 0x7fff;
	public static final int NEGATIVE_INFINITY = 0xffff;
	
	public static final int NAN_0 = 0x4000;
	public static final int NAN_1 = 0xC000;
	
	protected static final int MASK_SIGN = 0x8000;
	protected static final int MASK_SPECIAL = 0x4000;
	protected static final int MASK_MANTISSA = 0x3fff;
	protected static final int MASK_SPECIAL_MANTISSA = 0x7fff;
	protected static final int MASK_FULL = 0xffff;
	
	protected static final int SHIFT_SIGN = 15;
	protected static final int SHIFT_SPECIAL = 14;
	protected static final int SHIFT_MANTISSA = 0;
	
	protected static final int WIDTH_SIGN = 1;
	protected static final int WIDTH_SPECIAL = 1;
	protected static final int WIDTH_MANTISSA = 14;
	
	
	protected int bits;
	
	protected FractFloat16_WIP(int bits) {
		// Only the low 16 bits are kept, so higher bits passed in are dropped.
		this.bits = bits & 0xffff;
	}
	
	public static FractFloat16_WIP create(boolean isNegative, boolean isSpecial, int mantissaBits) {
		int signBit = isNegative ? MASK_SIGN : 0;
		int specialBit = isSpecial ? MASK_SPECIAL : 0;
		// Mantissa bits above bit 13 are dropped, so they never reach the special or sign bits.
		mantissaBits &= MASK_MANTISSA;
		int bits = signBit | specialBit | mantissaBits;
		return new FractFloat16_WIP(bits);
	}
	
	public static FractFloat16_WIP of(double value) {
		if(Double.isNaN(value))
			return create(false, true, 0);
		// The sign is taken before Math.abs, and -0.0 < 0 is false, so -0.0 produces a positive
		// result.
		boolean isNegative = value < 0;
		value = Math.abs(value);
		// Magnitudes above 1 saturate to 0x7fff or 0xffff, the infinity patterns.
		if(value > 1)
			return create(isNegative, true, MASK_MANTISSA);
		// The fraction bits of 1 + value are value itself. 1 + value is held below 2 so that 1.0 keeps
		// the all-ones mantissa that isOne() reads as exactly 1.0.
		long bits = Double.doubleToLongBits(Math.min(1 + value, Math.nextDown(2.0d)));
		// Shifts right by 38, so the top 14 of the double's 52 fraction bits land in bits 0-13 and
		// the exponent is discarded. Example: 0.75 (1.75, 0x3FFC000000000000) gives mantissa 0x3000.
		bits >>= 52 - WIDTH_MANTISSA; // keep the top mantissa bits of the double
		bits &= MASK_MANTISSA;
		return create(isNegative, false, (int) bits);
	}
	
	public static FractFloat16_WIP of(float value) {
		return of((double) value);
	}
	
	public double toDouble() {
		// This must run before isOne(), because 0x7fff and 0xffff also have an all-ones mantissa.
		if(!isFinite())
			if(isPositiveInf())
				return Double.POSITIVE_INFINITY;
			else if(isNegativeInf())
				return Double.NEGATIVE_INFINITY;
			else if(isNaN())
				return Double.NaN;
		if(isZero())
			return isNegative() ? -0.0d : 0.0d;
		if(isOne())
			return 1.0d;
		if(isNegativeOne())
			return -1.0d;
		long bits = this.bits;
		boolean isSpecialBit = (bits & MASK_SPECIAL) != 0x0000;
		long exponent;
		// Exponent 0x3ff is the double bias for 2^0, placing the value in [1, 2); the leading 1 is
		// taken off again on return. Exponent 0 gives a subnormal double.
		if(isSpecialBit)
			exponent = 0x000l;
		else
			exponent = 0x3ffl;
		bits &= MASK_MANTISSA;
		// The reverse of the shift in of(double): the mantissa returns to the top of the 52-bit
		// fraction field.
		bits <<= 52 - WIDTH_MANTISSA;
		exponent <<= 52; //"double has a mantissa of 52 bits"
		bits |= exponent;
		if(isNegative())
			bits |= 0x8000_0000_0000_0000l;
		return Double.longBitsToDouble(bits) - (isSpecialBit ? 0.0d : isNegative() ? -1.0d : 1.0d);
	}
	
	public float toFloat() {
		if(!isFinite()) {
			if(isPositiveInf())
				return Float.POSITIVE_INFINITY;
			else if(isNegativeInf())
				return Float.NEGATIVE_INFINITY;
			else if(isNaN())
				return Float.NaN;
		}
		if(isZero())
			return isNegative() ? -0.0f : 0.0f;
		if(isOne())
			return 1.0f;
		if(isNegativeOne())
			return -1.0f;
		int bits = this.bits;
		boolean isSpecialBit = (bits & MASK_SPECIAL) != 0x0000;
		int exponent;
		if(isSpecialBit)
			exponent = 0x00;
		else
			exponent = 0x7f;
		bits &= MASK_MANTISSA;
		// A 9-bit shift (23 - 14) puts the mantissa at the top of the float's fraction field.
		bits <<= 23 - WIDTH_MANTISSA;
		exponent <<= 23; //"float has a mantissa of 23 bits"
		bits |= exponent;
		if(isNegative())
			bits |= 0x8000_0000;
		return Float.intBitsToFloat(bits) - (isSpecialBit ? 0.0f : isNegative() ? -1.0f : 1.0f);
	}
	
	public int bits() {
		return bits;
	}
	
	public int getMantissaBits() {
		return getBits(FloatComponent.MANTISSA);
	}
	
	public int getSpecialBits() {
		return getBits(FloatComponent.SPECIAL);
	}
	
	public int getSignBit() {
		return getBits(FloatComponent.SIGN);
	}
	
	/**
	 * Returns the component right-aligned: sign and special are 0 or 1, and the mantissa is 0 to
	 * 0x3fff. An unlisted component is logged and yields 0.
	 */
	public int getBits(FloatComponent comp) {
		int thisBits = bits();
		int shift, mask;
		switch(comp) {
			case MANTISSA -> {
				shift = SHIFT_MANTISSA;
				mask = MASK_MANTISSA;
			}
			case SPECIAL -> {
				shift = SHIFT_SPECIAL;
				mask = MASK_SPECIAL;
			}
			case SIGN -> {
				shift = SHIFT_SIGN;
				mask = MASK_SIGN;
			}
			default -> {
				MerkyLoggers.MerkyLOGGER_MATH.error(true, "Unsupported Op: \"%s\"", comp.toString());
				return 0x0000;
			}
		}
		return (thisBits & mask) >>> shift;
	}
	
	public void setBits(FloatComponent comp, int bits) {
		int thisBits = bits();
		int shift, mask;
		switch(comp) {
			case MANTISSA -> {
				shift = SHIFT_MANTISSA;
				mask = MASK_MANTISSA;
			}
			case SPECIAL -> {
				shift = SHIFT_SPECIAL;
				mask = MASK_SPECIAL;
			}
			case SIGN -> {
				shift = SHIFT_SIGN;
				mask = MASK_SIGN;
			}
			default -> {
				MerkyLoggers.MerkyLOGGER_MATH.error(true, "Unsupported Op: \"%s\"", comp.toString());
				return;
			}
		}
		// The value is shifted into place before masking, so extra high bits are dropped. For
		// example, setBits(SIGN, 3) sets the sign bit to 1.
		bits <<= shift;
		bits &= mask;
		thisBits &= ~mask; // Clear
		thisBits |= bits; // Set
		set(thisBits);
	}
	
	protected void set(int bits) {
		this.bits = bits & 0xffff;
	}
	
	public boolean isZero() {
		// The sign is ignored, so 0x8000 also counts as zero.
		return (bits & MASK_SPECIAL_MANTISSA) == 0x0000;
	}
	
	public boolean isNegativeZero() {
		return isNegative() && isZero();
	}
	
	public boolean isOne() {
		// Only the mantissa is tested, so 0x7fff also matches.
		return !isNegative() && (bits & MASK_MANTISSA) == MASK_MANTISSA;
	}
	
	public boolean isNegativeOne() {
		return isNegative() && (bits & MASK_MANTISSA) == MASK_MANTISSA;
	}
	
	public boolean isNegative() {
		return (bits & MASK_SIGN) != 0;
	}
	
	public boolean isNormal() {
		return (bits & MASK_SPECIAL) == 0;
	}
	
	public boolean isSubnormal() {
		return !isNormal();
	}
	
	public boolean isFinite() {
		return (bits & MASK_SPECIAL) == 0;
	}
	
	/**
	 * True for any special-flagged pattern with a nonzero mantissa, not just the two infinity
	 * constants.
	 */
	public boolean isInf() {
		return !isFinite() && !isNaN();
	}
	
	public boolean isNaN() {
		// The sign is ignored, so both NAN_0 and NAN_1 match.
		return (bits & MASK_SPECIAL_MANTISSA) == NAN_0;
	}
	
	public boolean isPositiveInf() {
		return bits == POSITIVE_INFINITY;
	}
	
	public boolean isNegativeInf() {
		return bits == NEGATIVE_INFINITY;
	}
	
	public boolean isNaN0() {
		return bits == NAN_0;
	}
	
	public boolean isNaN1() {
		return bits == NAN_1;
	}
	
	@Override
	public int compareTo(@NotNull FractFloat16_WIP that) {
		// Like Double.compare, which also orders -0 below +0: every NaN is equal to any other NaN and
		// above all other values.
		if(this.isNaN() || that.isNaN())
			return Boolean.compare(this.isNaN(), that.isNaN());
		boolean isNegativeThis = this.isNegative();
		boolean isNegativeThat = that.isNegative();
		// When the signs differ, the negative one sorts first. This includes -0 against +0, which
		// therefore do not compare equal.
		if(isNegativeThis ^ isNegativeThat) {
			if(isNegativeThis)
				return -1;
			return 1;
		}
		int mantissaBitsThis = this.getMantissaBits();
		int mantissaBitsThat = that.getMantissaBits();
		boolean isSubnormalThis = this.isSubnormal();
		boolean isSubnormalThat = that.isSubnormal();
		// Only when exactly one operand has the special bit is its mantissa rescaled through
		// shiftRightWithSticky by SHIFT_SPECIAL before the comparison; an infinity (all-ones
		// mantissa) instead takes MASK_SPECIAL_MANTISSA, above every finite mantissa.
		if(isSubnormalThis ^ isSubnormalThat) {
			if(isSubnormalThis) { // then this is the only one of the two that has lead extended units
				mantissaBitsThis = mantissaBitsThis == MASK_MANTISSA ? MASK_SPECIAL_MANTISSA : BitwiseArithmetic.shiftRightWithSticky(RoundingMode.NEAREST_EVEN, isNegativeThis, SHIFT_SPECIAL, mantissaBitsThis, SHIFT_SPECIAL);
			} else {
				mantissaBitsThat = mantissaBitsThat == MASK_MANTISSA ? MASK_SPECIAL_MANTISSA : BitwiseArithmetic.shiftRightWithSticky(RoundingMode.NEAREST_EVEN, isNegativeThat, SHIFT_SPECIAL, mantissaBitsThat, SHIFT_SPECIAL);
			}
		}
		// For two negative values, the larger mantissa sorts lower.
		if(mantissaBitsThis > mantissaBitsThat)
			return isNegativeThis ? -1 : 1;
		else if(mantissaBitsThis < mantissaBitsThat)
			return isNegativeThis ? 1 : -1;
		return 0;
	}
	
}
