package net.velviren.MerkyLib.math.utils.math_utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import net.velviren.MerkyLib.core.constants.MathConstants;
import net.velviren.MerkyLib.core.containers.float64.Double2;
import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.IntUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.LongUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.utils.Comparisons;
import net.velviren.MerkyLib.core.native_extensions.utils.MerkyArrays;
import net.velviren.MerkyLib.core.strings.CachedNumberFormatter;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.scalable.bytes.ByteScale;
import net.velviren.MerkyLib.math.numbers.scalable.bytes.MerkyBytes;
import net.velviren.MerkyLib.math.numbers.vectors.Vector2d;

import org.apache.commons.lang3.function.TriFunction;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Range;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.ceil;
import static java.lang.Math.cos;
import static java.lang.Math.log;
import static java.lang.Math.min;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_MATH;
import static net.velviren.MerkyLib.core.strings.CachedNumberFormatter.INT;
import static net.velviren.MerkyLib.core.strings.Formatters.format;
import static net.velviren.MerkyLib.core.strings.Formatters.formatNumber;
import static net.velviren.MerkyLib.core.utils.HelperMethods.eval_TryCatch_LogException;
import static net.velviren.MerkyLib.core.utils.HelperMethods.getOrElse;
import static net.velviren.MerkyLib.core.utils.MerkyClamps.clampAndLog_OutOfBounds;
import static net.velviren.MerkyLib.core.utils.MerkyClamps.clampI;
import static net.velviren.MerkyLib.math.utils.math_utils.PowerMathUtils.fastPow;

@SuppressWarnings({"all"})
public final class MathUtils {

    public static final MessageSignifier<MathUtils> Signifier = new MessageSignifier<>(MathUtils.class);

    // 20! = 2432902008176640000 is the largest factorial that fits in a long, since 21! exceeds
    // Long.MAX_VALUE. The factorial table and every clamp below rely on this bound.
    public static final int MAX_FACTORIAL_FACTOR = 20;
    /**
     * The BigDecimal scale when using {@link #divideBigDecimals(BigDecimal, BigDecimal)}
     */
    public static final int BIG_DECIMAL_DIVISION_SCALE = 64;

    /**
     * Sign-extends the value from bit (64 - offset), discarding the upper {@code offset} bits.
     * @param offset The number of upper bits to replace with the sign bit
     * @param val The value to sign-extend
     * @return The sign-extended value
     */
    public static long propagateSignedBits(long offset, long val){
        // Shifting left drops the top offset bits, and the arithmetic right shift refills them
        // with copies of the new top bit. Example: offset 56 turns val 0xFF into -1, while 0x7F
        // stays 127. Java uses only the low 6 bits of a long shift distance, so offset 64 acts
        // like 0.
        return val << offset >> offset;
    }

    public static int propagateSignedBits(int offset, int val){
        // Int shifts use only the low 5 bits of offset. Example: offset 24 turns val 0x80 into
        // -128.
        return val << offset >> offset;
    }

    // divide throws ArithmeticException on a zero divisor. HALF_UP rounds the last kept digit, so
    // 2 / 3 at scale 2 gives 0.67.
    private static final TriFunction<BigDecimal, BigDecimal, Integer, BigDecimal> FUNCTION_DIVIDE_BIG_DECIMALS = (bd0, bd1, scale) -> bd0.divide(bd1, scale, RoundingMode.HALF_UP);

    public static BigDecimal divideBigDecimals(BigDecimal val0, BigDecimal val1){
        return divideBigDecimals(val0, val1, BigDecimal.ZERO, BIG_DECIMAL_DIVISION_SCALE);
    }

    public static BigDecimal divideBigDecimals(BigDecimal val0, BigDecimal val1, int scale){
        return divideBigDecimals(val0, val1, BigDecimal.ZERO, scale);
    }

    /**
     * Will return {@code defaultValue} if the {@link BigDecimal#divide} function throws (e.g. a zero divisor)
     * @param val0 The dividend
     * @param val1 The divisor
     * @param defaultValue The value returned when the division fails
     * @param scale The scale of the quotient
     * @return The quotient
     */
    public static BigDecimal divideBigDecimals(BigDecimal val0, BigDecimal val1, BigDecimal defaultValue, int scale){
        // Ignores its inputs; it is built per call because it has to capture defaultValue.
        TriFunction<BigDecimal, BigDecimal, Integer, BigDecimal> FUNCTION_BAD_DIVIDE = (bd0, bd1, scale0) -> defaultValue;
        // The log arguments are evaluated before the division is attempted, so doubleValue() runs
        // on every call. A null val0, val1 or defaultValue throws NullPointerException here
        // instead of yielding the fallback.
        return eval_TryCatch_LogException(FUNCTION_DIVIDE_BIG_DECIMALS,
                FUNCTION_BAD_DIVIDE,
                val0, val1, scale,
                MerkyLOGGER_MATH,
                "Dividend(%f) / Divisor(%f) Returning: %f",
                val0.doubleValue(), val1.doubleValue(), defaultValue.doubleValue());
    }

    // Each subclass exposes the static members of its parent through MathUtils, e.g.
    // MathUtils.INTERPS.
    public final static class INTERPS extends Interps {}
    public final static class POLYNOMIALS extends Polynomials {}
    @ApiStatus.Experimental
    public final static class PHOTO_BLEND_MODES extends PhotoBlendModes{}
    public final static class CONSTANTS extends MathConstants{}
    public final static class COMPARISONS extends Comparisons{}
    public final static class ARRAYS extends MerkyArrays {}
    public final static class FORMATTERS extends MathFormatters{}
    public final static class POW_MATH extends PowerMathUtils {}
    public final static class SORTERS extends net.velviren.MerkyLib.math.utils.math_utils.Sorters {}

    /**
     * Division helpers that check for a zero divisor and log an error instead of throwing.
     */
    public static final class SAFE {
        @Nullable
        public static Double divFloat64(double dividend, double divisor){
            // Overloads without a signifier pass null as the message signifier.
            return divFloat64(null, dividend, divisor);
        }

        @Nullable
        public static Float  divFloat32(float dividend, float divisor){
            return divFloat32(null, dividend, divisor);
        }

        @Nullable
        public static Long divInt64(long dividend, long divisor){
            return divInt64(null, dividend, divisor);
        }

        @Nullable
        public static Integer divInt32(int dividend, int divisor){
            return divInt32(null, dividend, divisor);
        }

        @Nullable
        public static Double modFloat64(double dividend, double divisor){
            return modFloat64(null, dividend, divisor);
        }

        @Nullable
        public static Float  modFloat32(float dividend, float divisor){
            return modFloat32(null, dividend, divisor);
        }

        @Nullable
        public static Long modInt64(long dividend, long divisor){
            return modInt64(null, dividend, divisor);
        }

        @Nullable
        public static Integer modInt32(int dividend, int divisor){
            return modInt32(null, dividend, divisor);
        }

        @Nullable
        public static Double divFloat64(@Nullable MessageSignifier<?> SIG, double dividend, double divisor){
            // Only an exact zero is rejected, and -0.0 also equals 0d. A NaN divisor passes
            // through and yields NaN, and a very small divisor yields an infinity.
            if(divisor == 0d){
                MerkyLOGGER_MATH.error(SIG, true, "Attempted to divide by zero. Dividend(%f) / Divisor(%f)",
                        dividend, divisor);
                return null;
            }
            return dividend / divisor;
        }

        @Nullable
        public static Float  divFloat32(@Nullable MessageSignifier<?> SIG, float dividend, float divisor){
            if(divisor == 0f){
                MerkyLOGGER_MATH.error(SIG, true, "Attempted to divide by zero. Dividend(%f) / Divisor(%f)",
                        dividend, divisor);
                return null;
            }
            return dividend / divisor;
        }

        @Nullable
        public static Long divInt64(@Nullable MessageSignifier<?> SIG, long dividend, long divisor){
            if(divisor == 0){
                MerkyLOGGER_MATH.error(SIG, true, "Attempted to divide by zero. Dividend(%d) / Divisor(%d)",
                        dividend, divisor);
                return null;
            }
            // Long.MIN_VALUE / -1 is not caught; Java wraps it back to Long.MIN_VALUE without
            // throwing.
            return dividend / divisor;
        }

        @Nullable
        public static Integer divInt32(@Nullable MessageSignifier<?> SIG, int dividend, int divisor){
            if(divisor == 0){
                MerkyLOGGER_MATH.error(SIG, true, "Attempted to divide by zero. Dividend(%d) / Divisor(%d)",
                        dividend, divisor);
                return null;
            }
            return dividend / divisor;
        }

        @Nullable
        public static Double modFloat64(@Nullable MessageSignifier<?> SIG, double dividend, double divisor){
            if(divisor == 0d){
                MerkyLOGGER_MATH.error(SIG, true,"Attempted to mod by zero. Dividend(%f) %% Divisor(%f)", dividend, divisor);
                return null;
            }
            // % on doubles keeps the sign of the dividend: -7 % 3 gives -1.
            return dividend % divisor;
        }

        @Nullable
        public static Float  modFloat32(@Nullable MessageSignifier<?> SIG, float dividend, float divisor){
            if(divisor == 0f){
                MerkyLOGGER_MATH.error(SIG, true,"Attempted to mod by zero. Dividend(%f) %% Divisor(%f)", dividend, divisor);
                return null;
            }
            return dividend % divisor;
        }

        @Nullable
        public static Long modInt64(@Nullable MessageSignifier<?> SIG, long dividend, long divisor){
            if(divisor == 0){
                MerkyLOGGER_MATH.error(SIG, true, "Attempted to mod by zero. Dividend(%d) %% Divisor(%d)", dividend, divisor);
                return null;
            }
            return dividend % divisor;
        }

        @Nullable
        public static Integer modInt32(@Nullable MessageSignifier<?> SIG, int dividend, int divisor){
            if(divisor == 0){
                MerkyLOGGER_MATH.error(SIG, true, "Attempted to mod by zero. Dividend(%d) %% Divisor(%d)", dividend, divisor);
                return null;
            }
            return dividend % divisor;
        }

        // -----------------------------------------------------------------------------
        // Safe Reciprocal Division
        // -----------------------------------------------------------------------------

        /**
         * Returns 1 / n, or the fallback when n is zero
         */
        public static double reciprocal_OrElse(double n, double fallback){
            return reciprocal_OrElse(null, n, fallback);
        }

        public static double reciprocal_OrElse(@Nullable MessageSignifier<?> SIG, double n, double fallback){
            // Only a zero n falls back; a NaN n gives NaN, and a tiny n gives an infinity.
            @Nullable final Double val = SAFE.divFloat64(SIG, 1d, n);
            return getOrElse(val, fallback);
        }

        /**
         * Returns 1 / n, or the fallback when n is zero
         */
        public static float reciprocal_OrElse(float n, float fallback){
            return reciprocal_OrElse(null, n, fallback);
        }

        public static float reciprocal_OrElse(@Nullable MessageSignifier<?> SIG, float n, float fallback){
            @Nullable final Float val = SAFE.divFloat32(SIG, 1f, n);
            return getOrElse(val, fallback);
        }

        // -----------------------------------------------------------------------------
        // Combinatorics
        // -----------------------------------------------------------------------------

        public static long nCr(int n, int r){
            // n and r are clamped separately to [0, 20], keeping every factorial lookup inside the
            // table.
            n = clampAndLog_OutOfBounds(MerkyLOGGER_MATH,
                    MathUtils.Signifier::createWithMethodName_LAZY,
                    true, "nCr(n)", 0, MAX_FACTORIAL_FACTOR, n);

            r = clampAndLog_OutOfBounds(MerkyLOGGER_MATH,
                    MathUtils.Signifier::createWithMethodName_LAZY,
                    true, "nCr(r)", 0, MAX_FACTORIAL_FACTOR, r);

            return nCR_UNSAFE(n, r);
        }

        public static long nPr(int n, int r){
            n = clampAndLog_OutOfBounds(MerkyLOGGER_MATH,
                    MathUtils.Signifier::createWithMethodName_LAZY,
                    true, "nPr(n)", 0, MAX_FACTORIAL_FACTOR, n);

            r = clampAndLog_OutOfBounds(MerkyLOGGER_MATH,
                    MathUtils.Signifier::createWithMethodName_LAZY,
                    true, "nPr(r)", 0, MAX_FACTORIAL_FACTOR, r);

            return nPR_UNSAFE(n, r);
        }
    }

    // Any zero input returns 0 first, so neither division sees a zero divisor. Example: val 6,
    // serverTickRate 20, valueTickRate 10 gives 20 / 10 = 2 and a result of 3.
    public static double normalizeTickValue(double val, double serverTickRate, int valueTickRate){
        if(val == 0d){
            return 0d;
        }
        if(serverTickRate == 0d){
            return 0d;
        }
        if(valueTickRate == 0){
            return 0d;
        }
        final double valTicksPerSecond = (serverTickRate / valueTickRate);
        return val / valTicksPerSecond;
    }

    public static String formatByteCount(CachedNumberFormatter formatter, BigDecimal byteCount){
        final MerkyBytes merkyBytes = new MerkyBytes(byteCount);
        // The scale read on the following lines is the one chosen by normalize, so this call must
        // come first.
        merkyBytes.normalize(); //Normalize
        if(merkyBytes.getScale() == ByteScale.BYTES){
            // Replaces the caller's formatter only for the plain byte scale.
            formatter = INT; //Prevent bytes from being formatted with a decimal point
        }
        final double conciseBytes = merkyBytes.getRawValue(-1);
        // The suffix is chosen from the whole part, truncated toward zero.
        final long wholeBytes = (long)conciseBytes;
        final String suffix = merkyBytes.getScale().getName(wholeBytes);
        final String valueStr = formatter.format(conciseBytes);
        return format("%s %s", valueStr, suffix);
    }

    public static double truncateDigits(int numDigits, double number) {
        //Constraints for double
        numDigits = clampI(0, 24, numDigits);
        double scaleFactor = Math.pow(10, numDigits);
        // Math.round rounds to the nearest value with halves going up, so 1.26 with one digit
        // gives 13 / 10 = 1.3. It returns a long, so a product outside the long range saturates at
        // Long.MIN_VALUE or Long.MAX_VALUE.
        return (double) Math.round(number * scaleFactor) / scaleFactor;
    }

    public static float truncateDigits(int numDigits, float number) {
        //Constraints for float
        numDigits = clampI(0, 15, numDigits);
        float scaleFactor = (float) Math.pow(10, numDigits);
        // Math.round(float) returns an int, so the scaled product saturates at the int range.
        return (float) Math.round(number * scaleFactor) / scaleFactor;
    }

    /**
     * Modulo whose result takes the sign of the modulus.
     * @param a The number which the modulo will be on
     * @param m Modulo
     * @return The result of the modulo, or NaN (Not a Number) if {@code m} is zero
     */
    public static double mod_Unsafe(double a, double m) throws ArithmeticException{
        // The first % keeps the sign of a; adding m and taking % again gives the result the sign
        // of m. Example: a = -1, m = 3 goes -1, then 2, then 2; a = 1, m = -3 gives -2. m = 0 or
        // an infinite a gives NaN.
        return ((a % m) + m) % m; //NaN is still possible
    }
    public static double modAbs_Unsafe(double a, double m) throws ArithmeticException{
        // Using abs(m) makes the result non-negative whatever the sign of m. Example: a = 1, m =
        // -3 gives 4 % 3 = 1; a = -1, m = -3 gives 2.
        return ((a % m) + abs(m)) % abs(m); //NaN is still possible
    }

    /**
     * A convenient method to quickly get the cos and sin (in that order<br>
     * representing the x and y components of a complex number/ unit circle)
     * of an angle in radians
     * @param angle The angle in radians to acquire the complex numbers
     * @return The cosine and sine {@link Double2}
     */
    public static Double2 cosAndSin(double angle){
        return new Double2(cos(angle), sin(angle));
    }

    private static final double CALENDER_YEAR_DAYS = 365;
    private static final double TROPICAL_YEAR_DAYS = 365.2421896697913;
    // 2π / 365 = 0.0172142.
    private static final double RADS_PER_DAY = 0.01721420632103996; //radians per calendar day
    // 2π / TROPICAL_YEAR_DAYS.
    private static final double RADS_PER_TROPICAL_DAY = 0.017202791695176557; //radians per tropical day
    // 2π / 24 hours; the minute constant below is 2π / 1440.
    private static final double RADS_PER_HOUR = 0.2617993877991494; //radians per hour of a day
    private static final double RADS_PER_MINUTE = 0.004363323129985824; //radians per minute of a day
    private static final double OBLIQUITY_OF_ECLIPTIC_DEG = 23.44d;
    // 23.44 * π / 180 = 0.409105.
    private static final double RADS_EPSILON = 0.40910517666747087; //obliquity of the ecliptic in radians
    private static final double RADS_SUN_EOT_A = 0.17226399717184032;
    private static final double RADS_SUN_EOT_B = -0.13142329267517303;
    private static final double RADS_SUN_EOT_C = -0.026179938779914945;
    /**
     * Constant for the refraction of light at the horizon, in radians
     */
    private static final double RADS_SKY_REFRACTION = -0.01454441043328608;
    // 2^23; the float literal converts to this double exactly.
    private static final double TWO23 = 8388608f;

    /**
     * Computes the position of the sun along its analemma ("8" shape) relative to the geographic
     * position on earth.
     * @param calenderYear The calendar year
     * @param dayOfYear date range[0, {@link #CALENDER_YEAR_DAYS}]
     * @param civilHourOfDay The local clock hour
     * @param longDeg The longitude in degrees
     * @param latDeg The latitude in degrees
     * @param timezoneOffset The timezone offset in hours
     * @param doUseTropicYear Whether to use the length of the tropical year instead of the calendar year
     * @return x is the equation of time, y is the solar altitude angle in radians
     */
    @ApiStatus.Experimental
    public static Vector2d calcSunAnalemmaCoords2d(long calenderYear, double dayOfYear, double civilHourOfDay, double longDeg, double latDeg, double timezoneOffset, boolean doUseTropicYear){
        // Days count from the start of 2000. dayOfYear is reduced modulo 365, keeping its sign if
        // negative, and 365 days are added per year, so year 2001, day 10 becomes day 375. The
        // angles below keep growing across years, which sin and cos accept.
        calenderYear -= 2000l;
        dayOfYear %= CALENDER_YEAR_DAYS;
        dayOfYear += CALENDER_YEAR_DAYS * calenderYear;
        final double RADS_DAY = doUseTropicYear ? RADS_PER_TROPICAL_DAY : RADS_PER_DAY;
        final double latRads = (PI / 180d) * latDeg;
        final double msaRads = RADS_DAY * (dayOfYear - 81);
        // eot is scaled by RADS_PER_MINUTE below, so it is used as minutes of time.
        final double eot = RADS_SUN_EOT_A*sin(2*msaRads) + RADS_SUN_EOT_B * cos(msaRads) + RADS_SUN_EOT_C * sin(msaRads);
        final double eps = sin(RADS_EPSILON);
        final double dec = -cos(RADS_DAY * (dayOfYear + 10));
        // |eps * dec| <= sin(23.44°), so the declination stays within ±23.44°.
        final double solDec = asin(eps * dec); //The solar declination
        final double midDay = 12.0d;
        final double solarHour = civilToSolarTime(civilHourOfDay, longDeg, timezoneOffset);
        final double mAngle = eot * RADS_PER_MINUTE;
        // Each hour from solar noon turns the sun by π/12: solarHour 15 gives 3 * π/12 = π/4.
        double hAngle = (solarHour-midDay) * RADS_PER_HOUR;
        hAngle += mAngle;

        //The Angle Model Of The Sun Relative To The Horizon (solar amplitude angle)
        final Double2 radVec = cosAndSin(latRads); // x,y => cos,sin of latRads on the unit circle
        final Double2 decVec = cosAndSin(solDec); // x,y => cos,sin of solDec on the unit circle
        // sin(altitude) = sin(lat) sin(dec) + cos(lat) cos(dec) cos(hourAngle).
        final double solAmp = asin((radVec.y() * decVec.y()) + ((radVec.x() * decVec.x()) * cos(hAngle)));
        return new Vector2d(eot, solAmp);
    }

    /**
     * Converts civil clock hours to local solar hours in the range [0, 24)
     * @param civilHours The local clock hour
     * @param longitudeDegrees The longitude in degrees
     * @param timezoneOffset The timezone offset in hours
     * @return The local solar hour
     */
    @ApiStatus.Internal
    @ApiStatus.Experimental
    private static double civilToSolarTime(double civilHours, double longitudeDegrees, double timezoneOffset){
        // 360° over 24 hours makes 15° of longitude per hour. Example: civil 12, timezone +1,
        // longitude 0 gives 11.
        double localSolar = civilHours - timezoneOffset + (longitudeDegrees / 15d);
        localSolar %= 24d;
        // Java's % keeps the sign of the dividend, so a negative remainder needs 24 added to land
        // in [0, 24).
        if(localSolar < 0d){
            localSolar += 24d;
        }
        return localSolar;
    }


    /**
     * Rounds using the float precision limit of 2<sup>23</sup>
     * @param x The value to round
     * @return The float value that is closest to x<br>
     * and is equal to a mathematical integer<br>
     * ties are rounded to even
     */
    @Deprecated
    @ApiStatus.Experimental
    public static float rint(float x){
        // For 0 <= x < 2^23 the sum lies in [2^23, 2^24), where consecutive floats are exactly 1
        // apart. The addition itself therefore rounds x to an integer with ties to even, and
        // subtracting 2^23 back is exact. Example: 2.5 + 8388608 = 8388610.5, a tie that rounds to
        // 8388610, giving 2.
        return (x + (float) TWO23) - (float) TWO23;
    }

    public static double evaluateUnsafeFunction(DoubleUnaryOperator func, double data, double fallback){
        return evaluateUnsafeFunction(true, func, data, fallback);
    }

    public static double evaluateUnsafeFunction(boolean doLogExceptionTrace, DoubleUnaryOperator func, double data, double fallback){
        // Only Exception is caught, so an Error thrown by func propagates. The overloads without
        // the flag log the trace.
        try {
            return func.applyAsDouble(data);
        } catch (Exception ex) {
            if (doLogExceptionTrace) {
                MerkyLOGGER_MATH.trace(ex);
            }
            return fallback;
        }
    }

    public static float evaluateUnsafeFunction(net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator func, float data, float fallback){
        return evaluateUnsafeFunction(true, func, data, fallback);
    }
    public static float evaluateUnsafeFunction(boolean doLogExceptionTrace, net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator func, float data, float fallback){
        // The float form leaves catching and logging to the operator itself.
        return func.applyAsFloatEval(MerkyLOGGER_MATH, doLogExceptionTrace, data, fallback);
    }

    public static long evaluateUnsafeFunction(LongUnaryOperator func, long data, long fallback){
        return evaluateUnsafeFunction(true, func, data, fallback);
    }

    public static long evaluateUnsafeFunction(boolean doLogExceptionTrace, LongUnaryOperator func, long data, long fallback){
        try {
            return func.applyAsLong(data);
        } catch (Exception ex) {
            if (doLogExceptionTrace) {
                MerkyLOGGER_MATH.trace(ex);
            }
            return fallback;
        }
    }

    public static int evaluateUnsafeFunction(IntUnaryOperator func, int data, int fallback){
        return evaluateUnsafeFunction(true, func, data, fallback);
    }

    public static int evaluateUnsafeFunction(boolean doLogExceptionTrace, IntUnaryOperator func, int data, int fallback){
        try {
            return func.applyAsInt(data);
        } catch (Exception ex) {
            if (doLogExceptionTrace) {
                MerkyLOGGER_MATH.trace(ex);
            }
            return fallback;
        }
    }

    /**
     * Wraps a value into the range [min, max)
     * @param useWrapInclusive If true, a value equal to max is returned unchanged
     * @param min The lower bound of the range
     * @param max The upper bound of the range
     * @param val The value to wrap
     * @return The wrapped value within the range[min, max), or min if the range is empty
     */
    public static double wrap(boolean useWrapInclusive, double min, double max, double val) {
        // Values already in [min, max) return unchanged. Otherwise the value is shifted, reduced
        // modulo the range and shifted back. With min 0 and max 360, val 370 gives 10, and val -30
        // gives -30 + 360 = 330. A NaN val fails every comparison and comes back as NaN.
        if (min <= val && max > val) {
            return val;
        } else {
            // In inclusive mode 360 stays 360 instead of becoming 0.
            if(useWrapInclusive && max == val){
                return val; //Inclusive mode
            }
            double range = max - min;
            if(range == 0d){
                return min; //Dividing by zero and NaN is bad.
            }
            //Modulo ensuring negative numbers work accordingly
            val = (val - min) % range; //Shift min to zero, get the number as mod by range followed by re-shift min
            if(val < 0d){
                //Java's modulo default to negative when the dividend is negative
                //Floor modulo should be a non-negative number that is less than range.
                val += range;
            }
            return min + val;
        }
    }

    /**
     * Copy of doubles
     */
    public static float wrap(boolean useWrapInclusive, float min, float max, float val) {
        if (min <= val && max > val) {
            return val;
        } else {
            if(useWrapInclusive && max == val){
                return val; //Inclusive mode
            }
            float range = max - min;
            if(range == 0f){
                return min; //Dividing by zero and NaN is bad.
            }
            val = (val - min) % range; //Shift min to zero, get the number as mod by range followed by re-shift min
            if(val < 0f){
                //Java's modulo default to negative when the dividend is negative
                //Floor modulo should be a non-negative number that is less than range.
                val += range;
            }
            return min + val;
        }
    }

    /**
     * Copy of doubles
     */
    public static long wrap(boolean useWrapInclusive, long min, long max, long val) {
        if (min <= val && max > val) {
            return val;
        } else {
            if(useWrapInclusive && max == val){
                return val; //Inclusive mode
            }
            long range = max - min;
            if(range == 0){
                return min; //Dividing by zero and NaN is bad.
            }
            val = (val - min) % range; //Shift min to zero, get the number as mod by range followed by re-shift min
            if(val < 0){
                //Java's modulo default to negative when the dividend is negative
                //Floor modulo should be a non-negative number that is less than range.
                val += range;
            }
            return min + val;
        }
    }

    /**
     * Copy of doubles
     */
    public static int wrap(boolean useWrapInclusive, int min, int max, int val) {
        if (min <= val && max > val) {
            return val;
        } else {
            if(useWrapInclusive && max == val){
                return val; //Inclusive mode
            }
            int range = max - min;
            if(range == 0){
                return min; //Dividing by zero and NaN is bad.
            }
            val = (val - min) % range; //Shift min to zero, get the number as mod by range followed by re-shift min
            if(val < 0){
                //Java's modulo default to negative when the dividend is negative
                //Floor modulo should be a non-negative number that is less than range.
                val += range;
            }
            return min + val;
        }
    }

    // -----------------------------------------------------------------------------
    // Reciprocal
    // -----------------------------------------------------------------------------

    /**
     * Returns 1 / n without checking for a zero divisor
     */
    public static double reciprocal64_unChecked(double n){
        // Double division by zero yields an infinity or NaN instead of throwing.
        return 1d / n;
    }

    /**
     * Float form of {@link #reciprocal64_unChecked(double)}
     */
    public static double reciprocal32_unChecked(float n){
        // The division happens in float before widening, so 1f / 3f returns 0.3333333432674408
        // rather than the double 1/3.
        return 1f / n;
    }

    // -----------------------------------------------------------------------------
    // Resize Math
    // -----------------------------------------------------------------------------

    /**
     * Logarithmic data resize<br>
     * y = k * x<sup>p</sup>, where k is the initial size, x the growth factor
     * and p the smallest whole power for which y reaches the required size
     * @param requiredSize The size that the data structure must at least reach
     * @param currentSize The current size of the data structure
     * @param initialSize The initial size (k) that the resize is based on
     * @param maxSize The maximum size that the data structure can handle
     * @param n The minimum amount to grow by
     * @param minSpareCapacity The fraction of the new size that should stay unused
     * @param growthFactor The factor to increase by (x), should always be greater than 1
     * @return The new size, capped at {@code maxSize}
     */
    public static int calculateResizeDataArray(
            int requiredSize,
            int currentSize,
            int initialSize,
            int maxSize,
            int n,
            double minSpareCapacity,
            double growthFactor
    ){
        if(currentSize >= requiredSize){
            return currentSize; //Already large enough
        }
        // Example: current size 10, n = 16, minSpareCapacity 0.25, required 18. Since 26 * 0.75 =
        // 19.5 > 18, 26 is returned without the logarithmic step.
        currentSize += n; //Grow by at least the minimum resize
        if(currentSize * (1.0 - minSpareCapacity) > requiredSize){
            return currentSize;
        }

        //Logarithmic growth
        double y = log((double)requiredSize / (double)initialSize);
        y = y / log(growthFactor);
        y = ceil(y);
        y = (initialSize * (PowerMathUtils.fastPow(growthFactor, (int)y)));

        // requiredSize / y is floating-point division because y is a double. With the numbers above,
        // 1 - 100/128 = 0.21875. For minSpareCapacity 0.25 that is too little spare, so y becomes
        // 100 / 0.75 = 133.33, returned as 133.
        final double percentDifference = 1 - (requiredSize / y);
        if(percentDifference < minSpareCapacity){
            //y still will not be sufficient in order to meet the desired requirements
            y = requiredSize * SAFE.reciprocal_OrElse(1.0 - minSpareCapacity, 1.0);
        }

        //Log an error if the computed size still falls short
        if(requiredSize > (int)y){
            String sizeStr = formatNumber(y);
            String targetStr = formatNumber(requiredSize);
            MerkyLOGGER_MATH.error(true, "Could not find appropriate DataArray resize[%s] for requirement[%s].", sizeStr, targetStr);
            MerkyLOGGER_MATH.error("This should never happen. Please report to author.");
        }

        // The maxSize cap comes after the check above, and the cast truncates toward zero.
        return (int)min(maxSize, y);
    }

    // -----------------------------------------------------------------------------
    // Factorial
    // -----------------------------------------------------------------------------

    private static final Map<Integer, BigInteger> CACHE_FACTORIAL_BIG = new HashMap<>();
    // Holds 0! through 20!, so the valid indices are 0 to MAX_FACTORIAL_FACTOR inclusive.
    static final long[] CACHE_FACTORIAL = new long[MAX_FACTORIAL_FACTOR + 1];

    static {
        CACHE_FACTORIAL[0] = 1L;
        for(int i = 1; i <= MAX_FACTORIAL_FACTOR; i++){
            // Each entry is built from the previous one, so entry 0 must be set first.
            CACHE_FACTORIAL[i] = CACHE_FACTORIAL[i - 1] * i;
        }
    }

    /**
     * Looks up n! from a precomputed table
     * @param n The number which the factorial will be on, clamped to [0, {@link #MAX_FACTORIAL_FACTOR}]
     * @return n!
     */
    public static long factorial(@Range(from = 0, to = MAX_FACTORIAL_FACTOR) int n){
        // Keeps the index inside the table; an out-of-range n is logged and looked up at the
        // nearest bound, so 25 returns 20!.
        n = clampAndLog_OutOfBounds(MerkyLOGGER_MATH,
                MathUtils.Signifier::createWithMethodName_LAZY,
                true, "n", 0, MAX_FACTORIAL_FACTOR, n);

        return CACHE_FACTORIAL[n];
    }

    /**
     * Computes n! as a BigInteger, caching the results
     * @param n The number which the factorial will be on, clamped to [0, 255]
     * @return n!
     */
    public static BigInteger Factorial_BigInt(int n){
        n = clampAndLog_OutOfBounds(MerkyLOGGER_MATH,
                MathUtils.Signifier::createWithMethodName_LAZY,
                true, "n", 0, 255, n);

        // 0! and 1! are both 1 and are never cached.
        if (n < 2){
            return BigInteger.ONE;
        }
        if(CACHE_FACTORIAL_BIG.containsKey(n)){
            return CACHE_FACTORIAL_BIG.get(n);
        }
        // The loop counts n down, so the original value is kept as the cache key.
        final int key = n;
        BigInteger returnValue = BigInteger.ONE;

        while (n > 1){
            returnValue = returnValue.multiply(BigInteger.valueOf(n--));
        }

        // Only the final n is stored, not the intermediate products; putIfAbsent keeps whichever
        // value was stored first.
        CACHE_FACTORIAL_BIG.putIfAbsent(key, returnValue);
        return returnValue;
    }

    public static long nCR_UNSAFE(int n, int r){
        // Example: n = 5, r = 2 gives 120 / (2 * 6) = 10. For 0 <= r <= n the divisor never
        // exceeds n!, so it fits in a long. factorial clamps each argument, including n - r, to
        // [0, 20].
        return factorial(n)/ (factorial(r) * factorial(n-r));
    }

    public static long nPR_UNSAFE(int n, int r){
        // Example: n = 5, r = 2 gives 120 / 3! = 20. Choosing more than n items has no ordering, so
        // r > n gives 0.
        return r > n ? 0 : factorial(n)/ factorial(n-r);
    }

    /**
     * Recursive form of {@link #factorial(int)}
     * @param n The number which the factorial will be on, clamped to [0, {@link #MAX_FACTORIAL_FACTOR}]
     * @return n!
     */
    @Deprecated
    public static long factorial_Recursive(@Range(from = 0, to = MAX_FACTORIAL_FACTOR) int n){
        n = clampAndLog_OutOfBounds(MerkyLOGGER_MATH,
                MathUtils.Signifier::createWithMethodName_LAZY,
                true, "n", 0, MAX_FACTORIAL_FACTOR, n);

        return factorial_Recursive_UNSAFE(n);
    }

    private static long factorial_Recursive_UNSAFE(int n){
        if (n < 2) {
            return 1;
        }
        // Java evaluates the left operand n before --n runs, so this multiplies the original n by
        // (n - 1)!; n = 5 gives 5 * 4!.
        return n * factorial_Recursive_UNSAFE(--n);
    }

    /**
     * The fractional part of x, keeping the sign of x
     */
    public static double fract(double x){
        // % keeps the sign of x, so -1.25 gives -0.25, whereas BRANCHLESS64.absFract gives 0.75.
        return x % 1;
    }

    /**
     * @param x param to linear interpolate
     * @return The equation gives output cycles: I.e: Input{@code (0, cycle * 0.5, cycle)} {@code -->} Output{@code (0, 0.5, 0)} where: ( |cycle| >= 0 )
     */
    public static double linearStep(double cycle, double x){
        // Example: cycle 4, x 6 gives 2 / 4 = 0.5. A negative x gives a negative result, and cycle
        // 0 gives NaN.
        return (x % cycle) / cycle;
    }

    /**
     * @param n The number of compounding steps
     * @param x The rate of growth or interest expressed as a multiplier
     * @return (1 + x / n)<sup>n</sup>, which approaches e<sup>x</sup> as n grows
     */
    public static double eulerNumber(int n, double x){
        // Example: n = 12, x = 1 gives (13/12)^12 ≈ 2.613, against e ≈ 2.718.
        return (fastPow(1d + (x / n), n));
    }


    // -----------------------------------------------------------------------------
    // Prime Numbers
    // -----------------------------------------------------------------------------
    /**
     * Searches for a divisor of n in the range [2, sqrt(n)]
     * @param n The number to calculate
     * @return The first divisor found, or n if there is none
     */
    public static long smallestPrimeFactor(long n){
        return smallestCommonDivisor(2, (long)sqrt(n), n);
    }

    // Returns the first i from minRange to maxRange that divides n; if none does, n is returned.
    // minRange 0 makes n % 0 throw ArithmeticException.
    public static long smallestCommonDivisor(long minRange, long maxRange, long n){
        for(long i = minRange; i <= maxRange; i++){
            if(n % i == 0){
                return i;
            }
        }
        return n;
    }

    // -----------------------------------------------------------------------------
    // Greatest Common Divisor
    // -----------------------------------------------------------------------------

    /**
     * @param n The numbers to find the greatest common divisor of
     * @return The greatest common divisor of all given numbers, or {@code -1} if fewer than two are given
     */
    public static long gcd(long... n){
        if(n == null || n.length < 2){
            MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
                    "Given number count was either null or less than 2! Returning -1...");
            return -1;
        }
        long currentGCD = n[0];
        for(int i = 1; i < n.length; i++){
            currentGCD = gcd(currentGCD, n[i]);
            // Once the running divisor is 1, no later value can change it.
            if(currentGCD == 1){
                break;
            }
        }
        return currentGCD;
    }

    /**
     * Euclidean algorithm
     * @param a The first number
     * @param b The second number
     * @return The greatest common divisor of a and b
     */
    public static long gcd(long a, long b){
        // Everything divides 0 
        if (b == 0){
            return a;
        }
        // Example: gcd(48, 18) goes to (18, 12), then (12, 6), then (6, 0), giving 6. Because
        // Java's % keeps the sign of the dividend, the result's sign follows the inputs: gcd(4,
        // -6) returns -2.
        return gcd(b, a % b);
    }

    /**
     * Rounding and comparison helpers built from arithmetic instead of branches
     */
    @ApiStatus.Experimental
    public static final class BRANCHLESS64 {
        public static double absFract(double a){
            // Adding 1 before the second modulo moves a negative remainder into [0, 1), so the
            // result is the distance above the floor even for negative a. For example, -1.25 gives
            // 0.75, so floor(-1.25) is -2.
            return (a % 1d + 1d) % 1d;
        }

        public static double floor(double a){
            return a - absFract(a);
        }

        public static double ceil(double a){
            // Negating around floor rounds up: ceil(-1.25) = -floor(1.25) = -1.
            return -floor(-a);
        }

        public static double round(double a){
            // Halves go toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
            return floor(a + 0.5d);
        }

        public static double rint(double a){
            final double fract = absFract(a);
            final double round = round(a);
            // The denominator is exactly 1 only when the fractional part is exactly 0.5, so isTie
            // is 1 for ties and 0 otherwise. The parity correction then pulls an odd rounded-up
            // tie down to the even neighbour. Example: 2.5 rounds to 3, parity 1, result 2; 3.5
            // rounds to 4, parity 0, result 4; -2.5 rounds to -2, parity 0, result -2.
            final double isTie = floor(1d / (Math.abs(fract - 0.5d) + 1d));
            final double parity = (round % 2d + 2d) % 2d;
            final double correction = isTie * parity;
            return round - correction;
        }

        public static double truncate(double a){
            // Java's % keeps the sign of a, so this rounds toward zero: -1.7 becomes -1.
            return a - a % 1d;
        }

        public static double isGreaterThan(double a, double b){
            return ceil((Math.abs(a - b) + (a - b)) / (2d * Math.abs(a - b) + 1d));
        }

        public static double isGreaterThanOrEqualTo(double a, double b){
            // With d = a - b: for d >= 0 the numerator equals the denominator (2d + 1), so the
            // result is 1. For d < 0 the numerator is 1 and the denominator is greater than 1, so
            // the floor is 0. Example: (3, 1) gives 5/5 = 1, while (1, 3) gives 1/5, floored to 0.
            return floor((Math.abs(a - b) + (a - b) + 1d) / (2d * Math.abs(a - b) + 1d));
        }

        public static double isLessThan(double a, double b){
            return isGreaterThan(b, a);
        }

        public static double isLessThanOrEqualTo(double a, double b){
            return isGreaterThanOrEqualTo(b, a);
        }

        public static double min(double a, double b){
            final double mul = isLessThanOrEqualTo(a, b);
            // mul is 1 or 0, so exactly one term survives; equal inputs give mul 1 and return a.
            return mul * a + (1d - mul) * b;
        }

        public static double max(double a, double b){
            final double mul = isGreaterThanOrEqualTo(a, b);
            return mul * a + (1d - mul) * b;
        }

        public static double clamp(double min, double max, double val){
            // If min > max, the outer max wins and min is returned.
            return max(min, min(max, val));
        }
    }

    /**
     * Float copy of {@link BRANCHLESS64}
     */
    @ApiStatus.Experimental
    public static final class BRANCHLESS32 {
        public static float absFract(float a){
            return (a % 1f + 1f) % 1f;
        }

        public static float floor(float a){
            return a - absFract(a);
        }

        public static float ceil(float a){
            return -floor(-a);
        }

        public static float round(float a){
            return floor(a + 0.5f);
        }

        /**
         * Same tie handling as BRANCHLESS64.rint.
         */
        public static float rint(float a){
            final float fract = absFract(a);
            final float round = round(a);
            final float isTie = floor(1f / (Math.abs(fract - 0.5f) + 1f));
            final float parity = (round % 2f + 2f) % 2f;
            final float correction = isTie * parity;
            return round - correction;
        }

        public static float truncate(float a){
            return a - a % 1f;
        }

        public static float isGreaterThan(float a, float b){
            return ceil((Math.abs(a - b) + (a - b)) / (2f * Math.abs(a - b) + 1f));
        }

        public static float isGreaterThanOrEqualTo(float a, float b){
            return floor((Math.abs(a - b) + (a - b) + 1f) / (2f * Math.abs(a - b) + 1f));
        }

        public static float isLessThan(float a, float b){
            return isGreaterThan(b, a);
        }

        public static float isLessThanOrEqualTo(float a, float b){
            return isGreaterThanOrEqualTo(b, a);
        }

        public static float min(float a, float b){
            final float mul = isLessThanOrEqualTo(a, b);
            return mul * a + (1f - mul) * b;
        }

        public static float max(float a, float b){
            final float mul = isGreaterThanOrEqualTo(a, b);
            return mul * a + (1f - mul) * b;
        }

        public static float clamp(float min, float max, float val){
            return max(min, min(max, val));
        }
    }
}
