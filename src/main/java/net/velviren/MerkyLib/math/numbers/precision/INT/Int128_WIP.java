/*
 * Implements a mutable signed 128-bit two's-complement integer stored as two longs: a signed high
 * half and a low half read as unsigned. Instance operations change this object in place and return
 * it for chaining, while each static form copies its first argument and runs the instance method
 * on that copy. Multiplication is shift-and-add on magnitudes, and division is binary long
 * division in divMod, which leaves the quotient in this and returns the remainder; div, mod and
 * toString all build on it. Conversions to narrower Java numbers clamp through compareBoundsLong,
 * and BigInteger conversion splits or joins the two halves.
 */
package net.velviren.MerkyLib.math.numbers.precision.INT;

import java.math.BigInteger;

import net.velviren.MerkyLib.core.enums.RadixType;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IIncrementable;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IMerkyNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IMinMax;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.INumberOperators_DivMod;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.ISignedNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IUnsignedNumber;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.arithmetic.IArithmeticI64;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops.IBitwiseOpsI64_Rotations;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops.IBitwiseOpsI64_Shifts;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops.IBitwiseOpsI_Comparisons;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.bitwise_ops.IBitwiseOpsI_Utility;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

/**
 * 128-bit signed integer.
 *
 */
@SuppressWarnings("unused")
public final class Int128_WIP
    extends Number
    implements IMerkyNumber<Int128_WIP>,
    INumberOperators_DivMod<Int128_WIP>,
    IBitwiseOpsI_Comparisons<Int128_WIP>,
    IBitwiseOpsI64_Shifts<Int128_WIP>,
    IBitwiseOpsI64_Rotations<Int128_WIP>,
    IBitwiseOpsI_Utility,
    IMinMax,
    IIncrementable<Int128_WIP>,
    IUnsignedNumber,
    ISignedNumber<Int128_WIP>,
    IArithmeticI64<Int128_WIP> {
    public static final MessageSignifier<Int128_WIP> Signifier = new MessageSignifier<>(Int128_WIP.class);
    
    /**
     * Width of one long half in bits; the shift, rotate and bit-scan code switches between the
     * halves at this boundary.
     */
    public static final int COMPONENT_SIZE = 64;
    public static final int COMPONENT_BYTES = COMPONENT_SIZE / Byte.SIZE;
    public static final int SIZE = COMPONENT_SIZE * 2;
    public static final int BYTES = SIZE / Byte.SIZE;
    
    
    // Instance Fields
    private long highBits;
    /**
     * Upper 64 bits; its sign bit is the sign of the whole number. lowBits holds the lower 64 bits
     * and is always compared as unsigned.
     */
    private long lowBits;
    
    
    // Constructors
    public Int128_WIP(long highBits, long lowBits) {
        this.highBits = highBits;
        this.lowBits = lowBits;
    }
    
    
    // Fixed Vals
    /**
     * @return The Minimum Possible value for this number: -(2^127).
     */
    public static Int128_WIP MIN_VALUE() {
        // Each constant factory builds a new instance, because instances are mutable and a shared
        // constant could be changed by any in-place operation.
        return new Int128_WIP(Long.MIN_VALUE, 0L);
    }
    
    /**
     * @return The Maximum Possible value for this number: (2^127 - 1).
     */
    public static Int128_WIP MAX_VALUE() {
        return new Int128_WIP(Long.MAX_VALUE, -1L);
    }
    
    
    // Numerical Constants
    /**
     * @return 0x00000000 00000000 00000000 00000000 = 0.
     */
    public static Int128_WIP ZERO() {
        return new Int128_WIP(0L, 0L);
    }
    
    /**
     * @return 0x00000000 00000000 00000000 00000001 = 1.
     */
    public static Int128_WIP ONE() {
        return new Int128_WIP(0L, 1L);
    }
    
    /**
     * @return 0xFFFFFFFF FFFFFFFF FFFFFFFF FFFFFFFF = -1.
     */
    public static Int128_WIP NEGATIVE_ONE() {
        return new Int128_WIP(-1L, -1L);
    }
    
    
    // Additional Numerical Constants
    /**
     * @return 0x00000000 00000000 00000000 00000002 = 2.
     */
    public static Int128_WIP TWO() {
        return new Int128_WIP(0L, 2L);
    }
    
    /**
     * @return 0x00000000 00000000 00000000 0000000A = 10.
     */
    public static Int128_WIP TEN() {
        return new Int128_WIP(0L, 10L);
    }
    
    
    /**
     * Creates a number from a double, truncated to a long first.
     */
    public static Int128_WIP valueOf(double value) {
        // The Java cast truncates toward zero and saturates at the long bounds, with NaN giving 0,
        // so 2.9 gives 2 and -2.9 gives -2.
        return valueOf((long) value);
    }
    
    /**
     * Creates a sign-extended number from a long.
     */
    public static Int128_WIP valueOf(long value) {
        // Sign extension fills the high half with copies of the sign bit, so -5 becomes (-1, -5)
        // and 5 becomes (0, 5).
        long highBits = (value < 0) ? -1L : 0L;
        return new Int128_WIP(highBits, value);
    }
    
    
    /**
     * @return true if the two values have different signs, false if they have the same sign
     */
    public static boolean xorSigns(Int128_WIP first, Int128_WIP second) {
        // Reads only the sign bit of each high half; mul and divMod use it to choose the sign of
        // the quotient or product.
        return first.isNegative() ^ second.isNegative();
    }
    
    
    /**
     * *Static version of* {@link #add(Int128_WIP)}
     */
    public static Int128_WIP add(Int128_WIP first, Int128_WIP second) {
        // Copying first leaves both arguments unchanged; every static operator below follows this
        // copy-then-mutate pattern.
        Int128_WIP tmp = first.copy();
        tmp.add(second);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #sub(Int128_WIP)}
     */
    public static Int128_WIP sub(Int128_WIP first, Int128_WIP second) {
        Int128_WIP tmp = first.copy();
        tmp.sub(second);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #mul(Int128_WIP)}
     */
    public static Int128_WIP mul(Int128_WIP first, Int128_WIP second) {
        Int128_WIP tmp = first.copy();
        tmp.mul(second);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #div(Int128_WIP, Int128_WIP)}
     */
    public static Int128_WIP div(Int128_WIP first, Int128_WIP second, Int128_WIP fallback) {
        // The result is the quotient, or this copy unchanged when second is zero, because the
        // instance div ignores what divMod returns.
        Int128_WIP tmp = first.copy();
        tmp.div(second, fallback);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #mod(Int128_WIP, Int128_WIP)}
     */
    public static Int128_WIP mod(Int128_WIP first, Int128_WIP second, Int128_WIP fallback) {
        Int128_WIP tmp = first.copy();
        tmp.mod(second, fallback);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #and(Int128_WIP)}
     */
    public static Int128_WIP and(Int128_WIP first, Int128_WIP second) {
        Int128_WIP tmp = first.copy();
        tmp.and(second);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #nand(Int128_WIP)}
     */
    public static Int128_WIP nand(Int128_WIP first, Int128_WIP second) {
        Int128_WIP tmp = first.copy();
        tmp.nand(second);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #or(Int128_WIP)}
     */
    public static Int128_WIP or(Int128_WIP first, Int128_WIP second) {
        Int128_WIP tmp = first.copy();
        tmp.or(second);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #nor(Int128_WIP)}
     */
    public static Int128_WIP nor(Int128_WIP first, Int128_WIP second) {
        Int128_WIP tmp = first.copy();
        tmp.nor(second);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #xor(Int128_WIP)}
     */
    public static Int128_WIP xor(Int128_WIP first, Int128_WIP second) {
        Int128_WIP tmp = first.copy();
        tmp.xor(second);
        return tmp;
    }
    
    /**
     * *Static version of* {@link #xnor(Int128_WIP)}
     */
    public static Int128_WIP xnor(Int128_WIP first, Int128_WIP second) {
        Int128_WIP tmp = first.copy();
        tmp.xnor(second);
        return tmp;
    }
    
    
    /**
     * *Static version of* {@link #not()}
     */
    public static Int128_WIP not(Int128_WIP first) {
        Int128_WIP tmp = first.copy();
        tmp.not();
        return tmp;
    }
    
    
    /**
     * @param int128 to be converted into a BigInteger
     *
     * @return this Int128_WIP's data stored in a BigInteger
     */
    public static BigInteger toBigInteger(Int128_WIP int128) {
        return int128.toBigInteger();
    }
    
    public static Int128_WIP fromBigInteger(BigInteger bigInt) {
        // Mask of 64 one bits, 2^64 - 1, used to take the low half as a non-negative BigInteger.
        BigInteger mask64 = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);
        BigInteger lowInt = bigInt.and(mask64);
        // BigInteger shiftRight keeps the sign, so negative inputs give a negative high part;
        // longValue then keeps its low 64 bits, so values outside the 128-bit range wrap. Example:
        // -1 gives low 2^64 - 1 and high -1, which becomes (-1, -1).
        BigInteger highInt = bigInt.shiftRight(64);
        
        return new Int128_WIP(highInt.longValue(), lowInt.longValue());
    }
    
    /**
     * @return the high Bits of this number.
     */
    public long getHighBits() {
        return highBits;
    }
    
    /**
     * The parameter shadows the field, so this passes the new high half together with the current
     * low half.
     */
    public void setHighBits(long highBits) {
        set(highBits, lowBits);
    }
    
    /**
     * @return the low Bits of this number.
     */
    public long getLowBits() {
        return lowBits;
    }
    
    public void setLowBits(long lowBits) {
        set(highBits, lowBits);
    }
    
    
    /**
     * Narrows this  number into a Long utilizing clamping.
     * <b>If this number is out of bounds of the Long Max/Min amounts, the number will clamp to either Max or Min.</b>
     *
     * @return either the lowBits of this number or Long Min/Max.
     */
    public long getNarrowed() {
        // Clamps instead of truncating: any value that does not fit a long becomes Long.MAX_VALUE
        // or Long.MIN_VALUE, and a value that fits is exactly its low half.
        long l = switch (compareBoundsLong()) {
            case 1 -> Long.MAX_VALUE;
            case -1 -> Long.MIN_VALUE;
            default -> lowBits;
        };
        
        return l;
    }
    
    
    /**
     * @param bit to get.
     *
     * @return whether the specific bit is set for this number.
     */
    public boolean testBit(int bit) {
        // An out-of-range index is logged and reported as an unset bit rather than throwing.
        if (bit < 0 || bit >= SIZE) {
            MerkyLoggers.MerkyLOGGER_MATH.error(true, "Cannot test bit[%d]: Out Of Bounds", bit);
            return false;
        }
        
        // Indices 0 to 63 read the low half and 64 to 127 read the high half; the unsigned shift
        // keeps sign bits from leaking into the test.
        if (bit < COMPONENT_SIZE) {
            return ((lowBits >>> bit) & 1L) != 0L;
        } else {
            return ((highBits >>> (bit - COMPONENT_SIZE)) & 1L) != 0L;
        }
    }
    
    @Override
    public boolean isNegative() {
        return highBits < 0L;
    }
    
    @Override
    public boolean isZero() {
        return highBits == 0L && lowBits == 0L;
    }
    
    @Override
    public boolean isOne() {
        return highBits == 0L && lowBits == 1L;
    }
    
    @Override
    public boolean isNegativeOne() {
        return highBits == -1L && lowBits == -1L;
    }
    
    @Override
    public boolean isMin() {
        return highBits == Long.MIN_VALUE && lowBits == 0L;
    }
    
    @Override
    public boolean isMax() {
        return highBits == Long.MAX_VALUE && lowBits == -1L;
    }
    
    @Override
    public void setZero() {
        set(0L, 0L);
    }
    
    @Override
    public void setOne() {
        set(0L, 1L);
    }
    
    @Override
    public void setNegativeOne() {
        set(-1L, -1L);
    }
    
    @Override
    public void setToMin() {
        set(Long.MIN_VALUE, 0L);
    }
    
    @Override
    public void setToMax() {
        set(Long.MAX_VALUE, -1L);
    }
    
    
    
    
    public void set(Int128_WIP that) {
        set(that.highBits, that.lowBits);
    }
    
    /**
     * Sets both halves of this number directly.
     *
     * @param highBits to set.
     * @param lowBits to set.
     */
    public void set(long highBits, long lowBits) {
        this.highBits = highBits;
        this.lowBits = lowBits;
    }
    
    
    @Override
    public Int128_WIP negate() {
        // Two's-complement negation: invert every bit, then add one, with the carry into the high
        // half only when the low half wraps to zero. Example: 0 inverts to (-1, -1), the low half
        // wraps to 0, and the high half carries to 0. MIN_VALUE maps back to itself.
        not();
        lowBits++;
        
        if (lowBits == 0) {
            highBits++;
        }
        
        return this;
    }
    
    @Override
    public Int128_WIP increment() {
        // The long overloads sign-extend their argument through valueOf(long) and then use the
        // 128-bit operation.
        return add(1L);
    }
    
    @Override
    public Int128_WIP decrement() {
        return sub(1L);
    }
    
    @Override
    public Int128_WIP add(long that) {
        Int128_WIP that128 = valueOf(that);
        return add(that128);
    }
    
    @Override
    public Int128_WIP sub(long that) {
        Int128_WIP that128 = valueOf(that);
        return sub(that128);
    }
    
    @Override
    public Int128_WIP mul(long that) {
        Int128_WIP that128 = valueOf(that);
        return mul(that128);
    }
    
    @Override
    public Int128_WIP div(long that, long fallback) {
        Int128_WIP that128 = valueOf(that);
        Int128_WIP fallback128 = valueOf(fallback);
        // The fallback is widened as well, so it is a fresh 128-bit object built from the long.
        return div(that128, fallback128);
    }
    
    @Override
    public Int128_WIP mod(long that, long fallback) {
        Int128_WIP that128 = valueOf(that);
        Int128_WIP fallback128 = valueOf(fallback);
        return mod(that128, fallback128);
    }
    
    
    @Override
    public Int128_WIP add(Int128_WIP that) {
        // The low halves add with wraparound, and the unsigned comparison below detects that wrap,
        // which can happen at most once. Example: low 0xFFFF...FFFF plus 1 gives 0, which is below
        // the old low unsigned, so the carry is 1.
        long newLow = lowBits + that.lowBits;
        
        // There is a Carry if the new low bits are 'less than' the "previous" low bits "unsigned"
        long carry = Long.compareUnsigned(newLow, lowBits) < 0L ? 1L : 0L;
        
        // The high halves add with the carry and wrap modulo 2^64, so overflow of the whole sum
        // wraps modulo 2^128 without being reported.
        highBits = highBits + that.highBits + carry;
        lowBits = newLow;
        
        return this;
    }
    
    @Override
    public Int128_WIP sub(Int128_WIP that) {
        long newLow = lowBits - that.lowBits;
        
        // A borrow occurred exactly when the unsigned result is larger than the old low half.
        // Example: 0 - 1 gives 0xFFFF...FFFF, which is larger, so the borrow is 1.
        long borrow = Long.compareUnsigned(newLow, lowBits) > 0L ? 1L : 0L;
        
        highBits = highBits - that.highBits - borrow;
        lowBits = newLow;
        
        return this;
    }
    
    @Override
    public Int128_WIP mul(Int128_WIP that) {
        if (this.isZero() || that.isZero()) {
            this.setZero();
        }
        // Multiplying by 1 or -1 takes a shortcut, so the loop below only handles other
        // multipliers.
        if (that.isOne()) {
            return this;
        }
        if (that.isNegativeOne()) {
            return this.negate();
        }
        
        // The sign of the product is taken before abs changes anything. The loop works on
        // magnitudes, and the result is negated at the end.
        boolean isNegative = xorSigns(this, that);
        
        Int128_WIP multiplicand = this.copy().abs();
        Int128_WIP multiplier = that.copy().abs();
        Int128_WIP worker = multiplicand.copy();
        
        this.setZero();
        // Shift-and-add: for each set bit i of the multiplier, multiplicand << i is added to the
        // result. Example: 3 * -5 uses multiplier 5 = 101b, so it adds 3 and 12 to get 15, then
        // negates to -15. Bits shifted past 127 are lost, so the product wraps.
        for (int i = 0; i < SIZE; i++) {
            if (multiplier.testBit(i)) {
                // worker is reset from the saved magnitude on every set bit, because shiftLeft
                // changes it in place.
                worker.set(multiplicand);
                worker.shiftLeft(i);
                this.add(worker);
            }
        }
        
        if (isNegative) {
            this.negate();
        }
        
        return this;
    }
    
    @Override
    public Int128_WIP div(Int128_WIP that, Int128_WIP fallback) {
        // divMod already leaves the quotient in this, so its returned remainder is dropped. With a
        // zero divisor divMod returns before touching this, so this stays unchanged.
        this.divMod(that, fallback);
        return this;
    }
    
    @Override
    public Int128_WIP mod(Int128_WIP that, Int128_WIP fallback) {
        Int128_WIP remainder = this.divMod(that, fallback);
        // Replaces this with the remainder, or with the fallback value when the divisor is zero.
        this.set(remainder);
        return this;
    }
    
    @ApiStatus.Internal
    private Int128_WIP _divBy1(Int128_WIP that) {
        // Called only with a divisor of 1 or -1: the quotient keeps the magnitude and flips the
        // sign for -1.
        boolean doInvertSign = that.isNegativeOne();
        if (doInvertSign) {
            this.negate();
        }
        return this;
    }
    
    /**
     * Compares two values as unsigned 128-bit magnitudes, so MIN_VALUE reads as 2^127.
     */
    private static int compareMagnitude(Int128_WIP first, Int128_WIP second) {
        // Unsigned comparison of the high halves lets a value that abs left at MIN_VALUE rank as
        // 2^127, above MAX_VALUE, rather than as the most negative number.
        if (first.highBits != second.highBits) {
            return Long.compareUnsigned(first.highBits, second.highBits);
        }
        return Long.compareUnsigned(first.lowBits, second.lowBits);
    }
    
    @Override
    public Int128_WIP divMod(Int128_WIP that, Int128_WIP fallback) throws ArithmeticException {
        // Div-By-Zero
        if (that.isZero()) {
            // A zero divisor is logged, and the fallback object itself is returned as the
            // remainder, while this stays unchanged.
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "Cannot divide-by-zero.");
            return fallback;
        }
        
        // 0 / Positive Num | Negative Num
        if (this.isZero()) {
            // The quotient is already zero, and the remainder is a new zero.
            return ZERO();
        }
        
        // this / 1 | -1
        if (that.isOne() || that.isNegativeOne()) {
            // Dividing by 1 or -1 keeps the magnitude, flips the sign when dividing by -1, and
            // leaves remainder 0.
            this._divBy1(that);
            return ZERO();
        }
        
        // |this| < |that|: quotient 0, and the remainder is this with its sign
        if (compareMagnitude(this.copy().abs(), that.copy().abs()) < 0) {
            // Truncated division: when the divisor is larger in magnitude, the quotient is 0 and
            // the remainder is the whole dividend, sign included, e.g. -3 / 5 gives 0 remainder
            // -3.
            Int128_WIP remainder = this.copy();
            this.setZero();
            return remainder;
        }
        
        // this == that
        if (this.compareTo(that) == 0) {
            this.setOne();
            return ZERO();
        }
        
        // Both signs are saved now, because this is cleared to hold the quotient and the operands
        // are replaced by their magnitudes.
        boolean isThisNegative = this.isNegative();
        boolean isQuotientNegative = xorSigns(this, that);
        
        // Shift count that aligns the divisor's top set bit with the dividend's top set bit; it is
        // also the highest quotient bit the loop can set.
        long shift = this.copy().abs().bitLength() - that.copy().abs().bitLength();
        if (shift < 0L) {
            shift = 0L;
        }
        
        
        // operation space
        // (r) starts at this
        // (d) starts at that
        // (q) in THIS with some mangled bits.
        Int128_WIP remainder = this.copy(), divisor = that.copy(), workerBit = ONE();
        this.setZero();
        
        remainder.abs();
        divisor.abs();
        divisor.shiftLeft(shift);
        
        // Binary long division from bit shift down to 0: whenever the remainder is at least the
        // shifted divisor, subtract it and set quotient bit i. Example: -7 / 2 uses magnitudes 7
        // and 2 with shift 1. At i=1, 7 >= 4 gives r=3 and sets bit 1; at i=0, 3 >= 2 gives r=1
        // and sets bit 0. The signs then make the quotient -3 and the remainder -1.
        for (int i = (int) shift; i >= 0; i--) {
            if (compareMagnitude(remainder, divisor) >= 0) {
                remainder.sub(divisor);
                // workerBit is always ONE here, so this shifts it to bit i, ORs it into the
                // quotient and then resets it to ONE.
                workerBit.shiftLeft(i);
                this.or(workerBit);
                
                workerBit.setOne();
            }
            
            // An unsigned shift is needed because the aligned divisor can reach the top bit, and a
            // signed shift would drag the sign bit down.
            divisor.shiftRight_Unsigned(1);
        }
        
        // The remainder takes the dividend's sign, and the quotient is negative when the signs
        // differ, which matches Java's truncating / and %.
        if (isThisNegative && !remainder.isZero()) {
            remainder.negate();
        }
        if (isQuotientNegative) {
            this.negate();
        }
        
        return remainder;
    }
    
    @Override
    public Int128_WIP abs() {
        // Default to False.
        return this.abs(false);
    }
    
    public Int128_WIP abs(boolean roundMinVal) {
        if (this.isZero()) {
            return this;
        }
        
        // With roundMinVal true, MIN_VALUE, whose positive counterpart 2^127 cannot be stored, is
        // replaced by MAX_VALUE. With it false, MIN_VALUE is returned unchanged by the check
        // below.
        if (roundMinVal && this.isMin()) {
            this.setToMax();
        }
        
        if (this.isNegative() && !this.isMin()) {
            this.negate();
        }
        
        return this;
    }
    
    @Override
    public Int128_WIP and(Int128_WIP that) {
        highBits = highBits & that.highBits;
        lowBits = lowBits & that.lowBits;
        
        return this;
    }
    
    @Override
    public Int128_WIP or(Int128_WIP that) {
        highBits = highBits | that.highBits;
        lowBits = lowBits | that.lowBits;
        
        return this;
    }
    
    @Override
    public Int128_WIP xor(Int128_WIP that) {
        highBits = highBits ^ that.highBits;
        lowBits = lowBits ^ that.lowBits;
        
        return this;
    }
    
    @Override
    public Int128_WIP not() {
        // XOR with all ones inverts every bit of each half; negate and the n-variants depend on
        // it.
        highBits = highBits ^ 0xFFFFFFFFFFFFFFFFL;
        lowBits = lowBits ^ 0xFFFFFFFFFFFFFFFFL;
        
        return this;
    }
    
    @Override
    public Int128_WIP nand(Int128_WIP that) {
        // nand, nor and xnor run the base operation on this and then invert the result in place,
        // so they need no temporary.
        this.and(that);
        this.not();
        
        return this;
    }
    
    @Override
    public Int128_WIP nor(Int128_WIP that) {
        this.or(that);
        this.not();
        
        return this;
    }
    
    @Override
    public Int128_WIP xnor(Int128_WIP that) {
        this.xor(that);
        this.not();
        
        return this;
    }
    
    @Override
    public Int128_WIP shiftLeft(long n) {
        // A zero or negative count leaves the value unchanged. This early return also keeps
        // COMPONENT_SIZE - n below 64, since Java masks a long shift by 64 down to 0.
        if (n <= 0) {
            return this;
        }
        if (n >= SIZE) {
            this.setZero();
            return this;
        }
        
        if (n < COMPONENT_SIZE) {
            // For 1 to 63 bits, the top n bits of the low half move into the bottom of the high
            // half.
            this.highBits = (this.highBits << (int) n) | (this.lowBits >>> (int) (COMPONENT_SIZE - n));
            this.lowBits <<= (int) n;
        } else {
            // For 64 to 127 bits, the whole low half moves into the high half and the low half
            // becomes zero.
            this.highBits = this.lowBits << (int) (n - COMPONENT_SIZE);
            this.lowBits = 0L;
        }
        
        return this;
    }
    
    @Override
    public Int128_WIP shiftRight_Signed(long n) {
        if (n <= 0) {
            return this;
        }
        // Shifting by the full width or more leaves only sign bits: -1 for negative values and 0
        // otherwise.
        if (n >= SIZE) {
            if (this.isNegative()) {
                this.setNegativeOne();
            } else {
                this.setZero();
            }
            return this;
        }
        
        if (n < COMPONENT_SIZE) {
            // The bits moving down from the high half fill the top of the low half, and the high
            // half is shifted arithmetically to keep the sign.
            this.lowBits = (this.lowBits >>> (int) n) | (this.highBits << (int) (COMPONENT_SIZE - n));
            this.highBits >>= (int) n;
        } else {
            // For 64 to 127 bits, the low half comes from the high half alone, shifted
            // arithmetically.
            this.lowBits = this.highBits >> (int) (n - COMPONENT_SIZE);
            // Fill the high half with the sign bit.
            this.highBits >>= COMPONENT_SIZE - 1;
        }
        
        return this;
    }
    
    @Override
    public Int128_WIP shiftRight_Unsigned(long n) {
        if (n <= 0) {
            return this;
        }
        if (n >= SIZE) {
            this.setZero();
            return this;
        }
        
        if (n < COMPONENT_SIZE) {
            // Same split as the signed shift, but zeros fill from the top, so negative values
            // become large positive ones.
            this.lowBits = (this.lowBits >>> (int) n) | (this.highBits << (int) (COMPONENT_SIZE - n));
            this.highBits >>>= (int) n;
        } else {
            this.lowBits = this.highBits >>> (int) (n - COMPONENT_SIZE);
            this.highBits = 0L;
        }
        
        return this;
    }
    
    @Override
    public Int128_WIP rotLeft(long n) {
        if (n <= 0) {
            return this; // Do Nothing.
        }
        
        // SIZE is a power of two, so the mask reduces n modulo 128; a count of 128 becomes 0, and
        // the shifts below then leave the value unchanged.
        n = n & (SIZE - 1);
        Int128_WIP right = this.copy();
        // The bits that fall off the top are moved to the bottom and ORed in. Example: rotLeft(1)
        // on MIN_VALUE moves bit 127 to bit 0 and gives 1.
        right.shiftRight_Unsigned(SIZE - n);
        this.shiftLeft(n);
        this.or(right);
        
        return this;
    }
    
    
    @Override
    public Int128_WIP rotRight(long n) {
        if (n <= 0) {
            return this; // Do Nothing.
        }
        
        n = n & (SIZE - 1);
        Int128_WIP right = this.copy();
        // The mirror of rotLeft: the bits that fall off the bottom are shifted to the top and ORed
        // in.
        right.shiftLeft(SIZE - n);
        this.shiftRight_Unsigned(n);
        this.or(right);
        
        return this;
    }
    
    
    @Override
    public int bitCount() {
        // Counts set bits in both halves, so -1 gives 128 and 0 gives 0.
        return Long.bitCount(highBits) + Long.bitCount(lowBits);
    }
    
    @Override
    public int bitLength() {
        // Position of the highest set bit plus one, so any negative value gives 128, 1 gives 1,
        // and 0 gives 0.
        if (highBits != 0L) {
            return SIZE - Long.numberOfLeadingZeros(highBits);
        }
        if (lowBits != 0L) {
            return COMPONENT_SIZE - Long.numberOfLeadingZeros(lowBits);
        }
        
        return 0;
    }
    
    @Override
    public int leadingZeros() {
        // A zero high half means all its 64 bits are leading zeros, so the low half's count is
        // added on; 0 gives 128.
        if (highBits != 0L) {
            return Long.numberOfLeadingZeros(highBits);
        } else {
            return COMPONENT_SIZE + Long.numberOfLeadingZeros(lowBits);
        }
    }
    
    @Override
    public int trailingZeros() {
        // Scans from the low half upward, so 0 gives 128 and 2^64 gives 64.
        if (lowBits != 0L) {
            return Long.numberOfTrailingZeros(lowBits);
        } else {
            return COMPONENT_SIZE + Long.numberOfTrailingZeros(highBits);
        }
    }
    
    
    public BigInteger toBigInteger() {
        BigInteger high = BigInteger.valueOf(highBits);
        // The high half is signed, so shifting it left by 64 carries the sign of the whole value.
        high = high.shiftLeft(COMPONENT_SIZE);
        
        // Low Needs To Be Made Unsigned.
        BigInteger low = BigInteger.valueOf(lowBits);
        // BigInteger.valueOf reads a negative long as negative, so 2^64 is added to restore the
        // unsigned meaning of the low half.
        if (lowBits < 0) {
            low = low.add(BigInteger.ONE.shiftLeft(COMPONENT_SIZE));
        }
        
        // The shifted high part has zeros in its low 64 bits, so OR here works as addition.
        return high.or(low);
    }
    
    @Override
    public Int128_WIP copy() {
        // Every static operator and divMod uses this to avoid mutating shared inputs.
        return new Int128_WIP(highBits, lowBits);
    }
    
    @Override
    public int intValue() {
        // Clamps to the long range first, then the int cast keeps only the low 32 bits of that
        // long.
        return (int) getNarrowed();
    }
    
    @Override
    public long longValue() {
        return getNarrowed();
    }
    
    @Override
    public float floatValue() {
        // Converted from the clamped long, so float and double give at most about ±2^63 even for
        // wider values.
        return getNarrowed();
    }
    
    @Override
    public double doubleValue() {
        return getNarrowed();
    }
    
    @Override
    public String toString() {
        return toString(10L);
    }
    
    public String toString(long radix) {
        // Decimal -1, 0 and 1 return fixed strings without running the division loop.
        if (this.compareBoundsLong() == 0 && radix == 10L) {
            // Shortcut for -1, 0 and 1.
            int clampedVal = (int) MerkyClamps.clampL(-0x80000000L, 0x7FFFFFFFL, this.getNarrowed());
            switch (clampedVal) {
                case -1 -> { return "-1"; }
                case 0 -> { return "0"; }
                case 1 -> { return "1"; }
                default -> {}
            }
        }
        
        // The radix is clamped into 2..36, the range Character.forDigit supports, and an
        // out-of-range request is logged.
        radix = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true, "radix", 2L, 36L, radix);
        
        // 130 slots fit the longest output, 128 binary digits plus a sign; digits are written from
        // the end backward.
        char[] buf = new char[SIZE + 2]; // Account for 2 chars: Sign, & Radix Distinction
        int pos = buf.length;
        
        Int128_WIP tmpRadix = valueOf(radix);
        Int128_WIP tmpThis = this.copy();
        Int128_WIP ZERO = ZERO();
        
        // The loop needs a non-negative value; this form also replaces MIN_VALUE with MAX_VALUE.
        tmpThis.abs(true);
        
        // Guards against running past the buffer.
        int index = 0;
        
        // The index counter caps the loop at the buffer length, so pos can never go below zero.
        while (!tmpThis.isZero() && index++ < buf.length) {
            MerkyLoggers.MerkyLOGGER_MATH.dev("Dividend[%s] / Divisor[%s]", tmpThis.toBigInteger().toString(10), tmpRadix.toBigInteger().toString(10));
            // divMod leaves the quotient in tmpThis and returns the remainder, which is the next
            // digit from the right. Example: 255 in radix 16 yields 15 ('f') with quotient 15,
            // then 15 ('f') with quotient 0, giving "ff".
            int digit = tmpThis.divMod(tmpRadix, ZERO).intValue();
            MerkyLoggers.MerkyLOGGER_MATH.dev("Remainder[%d]", digit);
            
            pos--;
            buf[pos] = Character.forDigit(digit, (int) radix);
        }
        
        // The sign comes from the original value, because tmpThis has already been made
        // non-negative.
        if (this.isNegative()) {
            pos--;
            buf[pos] = '-';
        }
        
        MerkyLoggers.MerkyLOGGER_MATH.temporary(Signifier, "Ending Pos: %d", pos);
        return new String(buf, pos, buf.length - pos);
    }
    
    public String toString_FAST(long radix) {
        // Radixes without a RadixType fall back to the division-based toString.
        RadixType type = RadixType.getType((int) radix);
        if (type == RadixType.NULL) {
            return toString(radix);
        }
        
        // A power-of-two radix maps each digit to a fixed group of bits, so digits are peeled off
        // by masking and shifting with no division.
        final int shift = type.getShiftSize();
        final long mask = (1L << shift) - 1L;
        // floor(SIZE / shift) + 3 slots hold at least two more digits than the 128 bits can need,
        // so at least two leading zeros are always stripped and leave room for a two-character
        // prefix.
        final char[] buf = new char[(SIZE / shift) + 3];
        
        int pos = buf.length;
        
        
        Int128_WIP worker = this.copy();
        // Writes one digit per slot across the whole buffer. The unsigned shift shows negative
        // values as their raw two's-complement bits, with no minus sign.
        for (int i = 0; i < buf.length; i++) {
            int digit = (int) (worker.lowBits & mask);
            
            pos--;
            buf[pos] = Character.forDigit(digit, (int) radix);
            
            worker.shiftRight_Unsigned(shift);
        }
        
        // Clean Up.
        while (pos < buf.length - 1 && buf[pos] == '0') {
            // Strips leading zero digits but stops at the last slot, so zero still prints as one
            // "0".
            ++pos;
        }
        
        
        String prefix = type.getPrefix();
        // The prefix goes in front of the stripped digits, in the slots the leading zeros freed;
        // hexadecimal and binary use two characters, octal one, and other types none.
        switch (type) {
            case HEX, BINARY -> { // Append the two-char prefix
                pos--;
                buf[pos] = prefix.charAt(1);
                pos--;
                buf[pos] = prefix.charAt(0);
            }
            case OCTAL -> { // Append 0 prefix for Octal
                pos--;
                buf[pos] = prefix.charAt(0);
            }
            default -> {}
        }
        
        MerkyLoggers.MerkyLOGGER_MATH.temporary(Signifier, "Ending Pos: %d", pos);
        return new String(buf, pos, buf.length - pos);
    }
    
    @Override
    public int hashCode() {
        // int overflow is expected here
        int high = 37 * Long.hashCode(highBits);
        // Both halves are hashed and scaled alike, so the sum mixes them; int overflow only wraps.
        int low = 37 * Long.hashCode(lowBits);
        
        return 31 * (high + low); // Balancing Act
    }
    
    @Override
    public boolean equals(@NotNull Object obj) {
        // Equal exactly when both halves match, which agrees with compareTo returning 0.
        return (obj instanceof Int128_WIP that) && (this.highBits == that.highBits && this.lowBits == that.lowBits);
    }
    
    /**
     * Similar to {@link Byte#compare(byte, byte)}
     * Except this checks if THIS is larger or smaller than a narrowed {@link Long}.
     * |Returns| :: (1) -> Greater || (0) -> Equal || (-1) -> Smaller
     */
    public int compareBoundsLong() {
        // Positive out of bounds
        boolean b0 = highBits > 0L;
        // A value fits a long only when the high half is all copies of the low half's sign bit.
        // High 0 with a negative low half is at least 2^63, e.g. (0, Long.MIN_VALUE) = 2^63, which
        // returns 1.
        boolean b1 = highBits == 0L && Long.compareUnsigned(lowBits, Long.MAX_VALUE) > 0;
        if (b0 || b1) {
            return 1;
        }
        
        // Negative out of bounds
        boolean b2 = highBits < -1L;
        // High -1 with a non-negative low half is below -2^63, so it returns -1.
        boolean b3 = highBits == -1L && Long.compareUnsigned(lowBits, Long.MIN_VALUE) < 0;
        if (b2 || b3) {
            return -1;
        }
        
        // 0 means the value equals its low half read as a signed long.
        return 0;
    }
    
    /**
     * @param that object to be compared.
     */
    @Override
    public int compareTo(@NotNull Int128_WIP that) {
        // The signed high halves decide the order first, which places negatives below positives.
        if (this.highBits != that.highBits) {
            return Long.compare(highBits, that.highBits);
        }
        
        // Equal high halves fall back to an unsigned comparison of the low halves, so (0, -1) =
        // 2^64 - 1 ranks above (0, 1).
        return Long.compareUnsigned(lowBits, that.lowBits);
    }
    
    
    
    
}
