package net.velviren.MerkyLib.math.numbers.precision.float16;

import net.velviren.MerkyLib.core.enums.RoundingMode;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
public final class BitwiseArithmetic {
    /**
     * Each pass adds without carries via XOR and moves the carries one bit left, so 64 passes
     * always finish; fewer can return a sum missing its pending carries.
     */
    public static long add64(int maxIterations, long a, long b) {
        long carry;
        int i = 0;

        while (i < maxIterations && b != 0L) {
            carry = (a & b) << 1; // Carry bits only if both bits are 1s
            a ^= b;
            b = carry; // Move the carry
            i++;
        }
        return a;
    }

    public static int add32(int maxIterations, int a, int b) {
        int i = 0;

        while (i < maxIterations && b != 0) {
            int carry = (a & b) << 1; // Carry bits only if both bits are 1s
            a ^= b;
            b = carry; // Move the carry
            i++;
        }
        return a;
    }

    public static int add32_WithMask(int mask, int a, int b) {
        a &= mask;
        b &= mask;

        int i = 0;

        // A carry moves one bit left per pass, so 32 passes always clear it; masking each pass
        // makes the sum wrap at the mask width.
        while (i < 32 && b != 0) {
            int carry = (a & b) << 1; // Carry bits only if both bits are 1s
            a ^= b;
            b = carry; // Move the carry
            a &= mask;
            b &= mask;
            i++;
        }
        return a;
    }

    public static int sub32_WithMask(int mask, int a, int b) {
        b = negate32_WithMask(mask, b);

        return add32_WithMask(mask, a, b);
    }

    public static long sub64(int maxIterations, long a, long b) {
        b = negate64(maxIterations, b);

        return add64(maxIterations, a, b);
    }

    public static int sub32(int maxIterations, int a, int b) {
        b = negate32(maxIterations, b);

        return add32(maxIterations, a, b);
    }

    public static long negate64(int maxIterations, long val) {
        // Two's complement: invert, then add one.
        return add64(maxIterations, ~val, 1);
    }

    public static int negate32(int maxIterations, int val) {
        return add32(maxIterations, ~val, 1);
    }

    public static int negate32_WithMask(int mask, int val) {
        // Negation only within the mask width, so the masked add wraps it to match.
        return add32_WithMask(mask, ~val, 1);
    }

    /**
     * Shifts mantissa to the right while capturing lost bits for rounding.
     * The captured guard, round and sticky bits are used to round the shifted result.
     *
     * @param rmode        the rounding mode
     * @param isNegative   if value is negative
     * @param maxMantissa  the maximum mantissa bits
     * @param mantissa     the original mantissa value
     * @param shift        the number of positions to shift right
     * @return the shifted mantissa with rounding applied
     */
    public static int shiftRightWithSticky(RoundingMode rmode, boolean isNegative, int maxMantissa, int mantissa, int shift) {
        if (shift <= 0) { // No shift needed
            return mantissa;
        }

        // Guard and round pass as false, so only the directed modes can give 1; the rest give 0.
        if (shift > maxMantissa) { // If the shift exceeds the mantissa size, all bits are sticky
            boolean stickyBit = mantissa != 0;

            return roundMantissa(rmode, isNegative, false, false, stickyBit, 0);
        }

        // Perform the right shift
        int shifted = mantissa >>> shift; // Logical right shift

        // Capture round and sticky bits using precise shifts
        boolean guard = ((mantissa >>> (shift - 1)) & 1) != 0; // Bit at position `shift - 1`
        boolean round = (shift > 1) && ((mantissa >>> (shift - 2)) & 1) != 0; // Bit at position `shift - 2`
        boolean sticky = (shift > 2) && (mantissa & ((1 << (shift - 2)) - 1)) != 0; // Bits below `shift - 2`

        return roundMantissa(rmode, isNegative, guard, round, sticky, shifted);
    }


    /**
     * UP and DOWN treat the mantissa as a magnitude, so the sign picks which one increments. Any
     * +1 can carry above the original width.
     */
    private static int roundMantissa(RoundingMode rmode, boolean isNegative, boolean guardBit, boolean roundBit, boolean stickyBit, int mantissaShifted) {
        return switch (rmode) {
            case UP -> !isNegative && (guardBit || roundBit || stickyBit) ? mantissaShifted + 1 : mantissaShifted;

            case DOWN -> isNegative && (guardBit || roundBit || stickyBit) ? mantissaShifted + 1 : mantissaShifted;

            case TOWARD_ZERO -> mantissaShifted;

            case NEAREST_AWAY -> guardBit ? mantissaShifted + 1 : mantissaShifted;

            // A bare guard bit is an exact tie, so it rounds up only when the kept last bit is
            // odd.
            case NEAREST_EVEN -> guardBit && (roundBit || stickyBit || (mantissaShifted & 0b1) != 0) ? mantissaShifted + 1 : mantissaShifted;

            // Unknown modes are logged and truncated.
            default -> {
                MerkyLoggers.MerkyLOGGER_MATH.error(true, "Unsupported Rounding Op: %s", rmode.toString());

                yield mantissaShifted;
            }
        };
    }
}
