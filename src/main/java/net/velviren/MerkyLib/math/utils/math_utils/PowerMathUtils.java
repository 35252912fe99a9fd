/*
 * Computes powers, logarithms and power-of-two or power-of-four bounds, using integer shifts where
 * possible. The shift-based powOfTwo and powOfFour methods check the exponent with
 * LoggerUtils.isOutOfBounds. When that check fails, they log an error tagged through Signifier and
 * return -1, a value none of their powers reaches. fastPow multiplies in a loop for exponents that
 * pass the 0..16 check and otherwise falls back to Math.pow or FloatUtils.POW. The findNext
 * methods scan upward through shifted powers and return the first one above n.
 */
package net.velviren.MerkyLib.math.utils.math_utils;

import net.velviren.MerkyLib.core.constants.MathConstants;
import net.velviren.MerkyLib.core.logger.LoggerUtils;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Range;

@ApiStatus.Internal
@ApiStatus.Experimental
public class PowerMathUtils {
    /**
     * Passed to each range-error log call as the message source.
     */
    public static final MessageSignifier<PowerMathUtils> Signifier = new MessageSignifier<>(PowerMathUtils.class);

    // ----------------------------------------------------------------------------------------------------------------

    public static double log2OfPowOfTwo(int n){
        // Counts trailing zero bits, which equals log2 only when n is a power of two: 8 gives 3,
        // 12 gives 2, and 0 gives 32.
        return Integer.numberOfTrailingZeros(n);
    }

    public static double log4OfPowOfTwo(int n){
        // Halves the base-2 exponent, so 16 gives 2 and 8 gives 1.5.
        return 0.5 * log2OfPowOfTwo(n);
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static double log2(double n){
        // Changes base by multiplying the natural log by a precomputed MathConstants factor
        // instead of dividing.
        return Math.log(n) * MathConstants.LOG64_E_TWO_INV;
    }

    public static double log4(double n){
        return Math.log(n) * MathConstants.LOG64_E_FOUR_INV;
    }

    public static double log5(double n){
        return Math.log(n) * MathConstants.LOG64_E_FIVE_INV;
    }

    public static double log10(double n){
        return Math.log(n) * MathConstants.LOG64_E_TEN_INV;
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static long powOfFour(@Range(from = 0, to = 31) long exp) {
        if (LoggerUtils.isOutOfBounds(0, 31, exp)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "Attempted to shift out of bounds: %s", Formatters.formatNumber(exp));
            return -1;
        }
        // Doubling exp turns a power of four into a shift, and the 0..31 range keeps the shift at
        // 62 or less; e.g. exp 3 shifts by 6 to give 64.
        return 1L << (exp * 2);
    }

    public static int powOfFour(@Range(from = 0, to = 15) int exp) {

        if (LoggerUtils.isOutOfBounds(0, 15, exp)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "Attempted to shift out of bounds: %s", Formatters.formatNumber(exp));
            return -1;
        }

        // With exp in 0..15 the shift reaches at most 30, so exp 15 gives 1 << 30.
        return 1 << (exp * 2);
    }

    public static long powOfTwo(@Range(from = 0, to = 63) long exp) {
        if (LoggerUtils.isOutOfBounds(0, 63, exp)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "Attempted to shift out of bounds: %s", Formatters.formatNumber(exp));
            return -1;
        }
        return 1L << exp;
    }

    public static int powOfTwo(@Range(from = 0, to = 31) int exp) {
        if (LoggerUtils.isOutOfBounds(0, 31, exp)) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "Attempted to shift out of bounds: %s", Formatters.formatNumber(exp));
            return -1;
        }
        return 1 << exp;
    }
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static double fastPow(double base, int exp) {
        if (LoggerUtils.isOutOfBounds(0, 16, exp)) {
            return Math.pow(base, exp);
        }

        // val starts at 1, so exp 0 returns 1 for any base.
        double val = 1;

        if (exp > 0) {

            if (base == 2.0D) {
                // For base 2 the shift is exact, e.g. exp 10 gives 1024.
                return (1L << exp);
            }

            // Does one multiply per unit of exp, e.g. base 3 and exp 4 give 3*3*3*3 = 81.
            while (exp > 0) {
                val *= base;
                exp--;
            }

        } else if (exp < 0) {

            // For a negative exp, multiplies by the reciprocal once per unit; 0.0 is the fallback
            // passed to reciprocal_OrElse.
            double reciprocal = MathUtils.SAFE.reciprocal_OrElse(base, 0.0d);

            while (exp < 0) {
                val *= reciprocal;
                exp++;
            }

        }

        return val;
    }

    public static float fastPow(float base, int exp) {
        if (LoggerUtils.isOutOfBounds(0, 16, exp)) {
            return FloatUtils.POW.applyAsFloat(base, exp);
        }

        float val = 1;

        if (exp > 0) {

            if (base == 2.0F) {
                // The long shift is widened to float; exp up to 16 gives at most 65536, which
                // float holds exactly.
                return (1L << exp);
            }

            while (exp > 0) {
                val *= base;
                exp--;
            }

        } else if (exp < 0) {

            float reciprocal = MathUtils.SAFE.reciprocal_OrElse(base, 0.0f);
            while (exp < 0) {
                val *= reciprocal;
                exp++;
            }

        }

        return val;
    }

    public static long fastPow(long base, int exp) {
        if (LoggerUtils.isOutOfBounds(0, 16, exp)) {
            // The cast truncates the double from Math.pow toward zero.
            return (long) Math.pow(base, exp);
        }

        long val = 1L;


        if (exp > 0) {
            if (base == 2.0d) {
                return (1L << exp);
            }

            while (exp > 0) {
                val *= base;
                exp--;
            }

        } else if (exp < 0) {
            // Negative powers are computed in double and truncated on return, so base 4 with exp
            // -1 gives 0.25 and then 0.
            double reciprocal = MathUtils.SAFE.reciprocal_OrElse((double) base, 0.0d);
            double valF64 = 1.0d;

            while (exp < 0) {
                valF64 *= reciprocal;
                exp++;
            }

            val = (long) valF64;

        }

        return val;
    }

    public static int fastPow(int base, int exp) {
        if (LoggerUtils.isOutOfBounds(0, 16, exp)) {
            return (int) Math.pow(base, exp);
        }

        int val = 1;


        if (exp > 0) {

            if (base == 2.0d) {
                // For exp up to 16 the shift stays within int range.
                return (1 << exp);
            }

            while (exp > 0) {
                val *= base;
                exp--;
            }

        } else if (exp < 0) {

            double reciprocal = MathUtils.SAFE.reciprocal_OrElse((double) base, 0.0d);
            double valF64 = 1.0d;

            while (exp < 0) {
                valF64 *= reciprocal;
                exp++;
            }

            // Follows the same double-then-truncate path as the long version for a negative exp.
            val = (int) valF64;

        }

        return val;
    }
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    public static long powOfTwo_Adder(int startExponent, int endExponent){
        // Sums 2^k for k from startExponent to endExponent inclusive, using the geometric-series
        // identity; start 2 and end 4 give 32 - 4 = 28 = 4 + 8 + 16.
        return (1L << (endExponent + 1)) - (1L << startExponent);
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static long findNextPowOfTwo_64(long n){

        // Tries 2^1 through 2^62 and returns the first one strictly greater than n. So 0 and 1
        // give 2, and an exact power such as 8 moves up to 16. If none exceeds n, n comes back
        // unchanged.
        for (long i = 1; i < 63; i++){

            if (1L << i > n) {
                return (1L << i);
            }

        }

        return n;
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static long findNextPowOfFour_64(long n){

        // Tries 4^1 through 4^31 (shifts 2 to 62); e.g. 5 gives 16 and 16 gives 64.
        for (long i = 1; i < 32; i++){

            if (1L << (i * 2) > n) {
                return (1L << (i * 2));
            }

        }

        return n;
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static int findNextPowOfTwo_32(int n){

        for (int i = 1; i < 31; i++){

            // Same scan over 2^1 through 2^30, in int.
            if (1 << i > n) {
                return (1 << i);
            }

        }

        return n;
    }

    // ----------------------------------------------------------------------------------------------------------------

    public static int findNextPowOfFour_32(int n){

        for (int i = 1; i < 16; i++){

            // Same scan over 4^1 through 4^15 (shifts 2 to 30), in int.
            if (1 << (2 * i) > n) {
                return (1 << (2 * i));
            }

        }

        return n;
    }
}
