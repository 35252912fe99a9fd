package net.velviren.MerkyLib.math.utils;

import java.awt.geom.Ellipse2D;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.IntToDoubleFunction;

import net.velviren.MerkyLib.core.containers.Duo;
import net.velviren.MerkyLib.core.containers.float64.Double2;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.MerkyLib.core.native_extensions.utils.DoubleUtils;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.enums.SmoothSteps_FMA;
import net.velviren.MerkyLib.math.numbers.vectors.Vector2d;
import net.velviren.MerkyLib.math.numbers.vectors.Vector3d;
import net.velviren.MerkyLib.math.signal.samplers.FastSinusoids;
import net.velviren.MerkyLib.math.signal.samplers.FastTriangles;
import net.velviren.MerkyLib.math.utils.math_utils.Interps;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;
import net.velviren.MerkyLib.math.utils.math_utils.PowerMathUtils;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Range;

/**
 * Static helpers with no state besides Signifier, which tags this class's log messages.
 */
@Deprecated
@ApiStatus.Experimental
public final class MiscMath {
    public static final MessageSignifier<MiscMath> Signifier = new MessageSignifier<>(MiscMath.class);

    // region: Summation, Product, Riemann Sums

    /**
     * Determines the total for the collection of {@link IntToDoubleFunction} between <br>
     * the number {@code min} and the number {@code max} (inclusive).
     * */
    public static double summation(int min, int max, IntToDoubleFunction functionToSum) {
        // An empty range (min > max) sums to 0, and the single-value case gives the same result
        // the loop would.
        if (min > max) return 0; // FAILSAFE: Invalid collection
        if (min == max) return functionToSum.applyAsDouble(min); // FAILSAFE: Single number Collection

        double val = 0;
        for (int index = min; index <= max; ++index) {
            val += functionToSum.applyAsDouble(index);
        }
        return val;
    }

    /**
     * Determines the product for the collection of {@link IntToDoubleFunction}s between <br>
     * the number {@code min} and the number {@code max} (inclusive).
     * */
    public static double product(int min, int max, IntToDoubleFunction functionToMultiply) {
        // An empty range yields 1, the identity for multiplication, so folding an empty product
        // into a larger one leaves it unchanged.
        if (min > max) return 1; // FAILSAFE: Invalid collection
        if (min == max) return functionToMultiply.applyAsDouble(min); // FAILSAFE: Single number Collection

        double val = 1;
        for (int index = min; index <= max; ++index) {
            val *= functionToMultiply.applyAsDouble(index);
        }
        return val;
    }

    /**
     * Determines the product for the collection of {@link BiFunction}s between <br>
     * the number {@code min} and the number {@code max} (inclusive).
     */
    public static double product(int min, int max, double samplePoint, BiFunction<Integer, Double, Double> functionToMultiply) {
        if (min > max) return 1; // FAILSAFE: Invalid collection
        if (min == max) return functionToMultiply.apply(min, samplePoint); // FAILSAFE: Single number Collection

        double val = 1;
        for (int index = min; index <= max; ++index) {
            val *= functionToMultiply.apply(index, samplePoint);
        }
        return val;
    }

    /**
     * UNTESTED / UNFINISHED <br>
     * Riemann Sums with a basic description <br>
     * Collects a number of evenly spaced samples on the given the domain (the gap between {@code funcStart} and {@code funcEnd}) and totals them, each times the interval width.
     * The more {@param sampleCount} that are provided, the more accurate the result.
     * */
    public static double riemannSums(double funcStart, double funcEnd, int sampleCount, Function<Double, Double> func) {
        MerkyLoggers.MerkyLOGGER_MATH.methodWIP(Signifier.createWithMethodName());
        return riemannSums(funcStart, funcEnd, sampleCount, SumAlignment.LEFT, func);
    }

    /**
     * UNTESTED / UNFINISHED <br>
     * Riemann Sums with a moderate description <br>
     * Collects a number of evenly spaced samples on the given the domain (the gap between {@code funcStart} and {@code funcEnd}) and totals them, each times the interval width.
     * The more {@param sampleCount} that are provided, the more accurate the result.
     * */
    public static double riemannSums(double funcStart, double funcEnd, int sampleCount, SumAlignment alignment, Function<Double, Double> func) {
        MerkyLoggers.MerkyLOGGER_MATH.methodWIP(Signifier.createWithMethodName());

        // add sample ceiling as to not cause program lag/timeout (1 million samples)
        sampleCount = MerkyClamps.clampI(1, 1_000_000, sampleCount);

        // establish a standard width for the intervals
        double step = (funcEnd - funcStart) / (double)sampleCount;

        // create a function and add in the alignment offset (how far into each interval the sample is taken)
        IntToDoubleFunction offsetFunc = (index) -> func.apply(funcStart + (step * (index + alignment.getBias()))).doubleValue();

        // send to the summation function and yield the result (the -1 helps ensure the sample_count to 0 is the precise sample_count-many entries)
        return summation(0, sampleCount - 1, offsetFunc) * step;
    }

    /**
     * UNTESTED / UNFINISHED <br>
     * Riemann Sums technical indepth <br>
     * Collects a number of even samples on the given domain (the gap between {@code funcStart} and {@code funcEnd}) and totals them together to approximate how large the area is underneath.
     * The more {@param sampleCount} that are provided, the more accurate the result.
     * */
    public static double trapezoidalRule(double funcStart, double funcEnd, int sampleCount, Function<Double, Double> func) {
        MerkyLoggers.MerkyLOGGER_MATH.methodWIP(Signifier.createWithMethodName());

        // add sample ceiling as to not cause program lag/timeout (1 million samples)
        sampleCount = MerkyClamps.clampI(1, 1_000_000, sampleCount);

        // establish a standard width for the intervals
        final double step = (funcEnd - funcStart) / (double)sampleCount;

        // we start by adding in the area at the bounds (creates a still-forming Trapezoid)
        double sum = 0.5f * (func.apply(funcStart).doubleValue() + func.apply(funcEnd).doubleValue());

        // Now add the area underneath the inner-most area (will be boxes that are even to the step)
        for (int i = 1; i < sampleCount; ++i) {
            double x = funcStart + (i * step); // create a lerp between the given min-max bounds
            sum += func.apply(x).doubleValue(); // sample its value on the interval
        }

        // multiply in the step offset
        return sum * step;
    }

    // endregion: Summation, Product, Riemann Sums

    //region: Mound sampling functions
    /**
     * Yields a value between 0.0 and 1.0 inclusive!
     * */
    public static double moundFunction3(@Range(from = 0, to = 1) double x) {
        x = MerkyClamps.clampD(0D, 1D, x);
        // Folding about 0.5 mirrors the right half onto the left, so the peak of 1 sits at x = 0.5
        // and both ends give 0.
        x = Math.min(x, 1-x);
        // For x in [0, 0.5] the cubic 12x² - 16x³ rises from 0 at x = 0 to 1 at x = 0.5, with zero
        // slope there. Worked: x = 0.25 and x = 0.75 both give 0.75 - 0.25 = 0.5.
        return x*x*(12D + x * -16D);
    }

    /**
     * Yields a value between 0.0 and 1.0 inclusive
     * */
    public static double moundFunction5(@Range(from = 0, to = 1) double x) {
        x = MerkyClamps.clampD(0D, 1D, x);
        x = FastTriangles.triangleWave(x);
        return SmoothSteps_FMA.DEGREE5.interpolate64(false, 0.0D, 1.0D, x);
    }

    /**
     * Yields a value between 0.0 and 1.0 inclusive
     * */
    public static double moundFunction7(@Range(from = 0, to = 1) double x) {
        x = MerkyClamps.clampD(0D, 1D, x);
        x = FastTriangles.triangleWave(x);
        return SmoothSteps_FMA.DEGREE7.interpolate64(false, 0.0D, 1.0D, x);
    }

    /**
     * Yields a value between 0.0 and 1.0 inclusive
     * */
    public static double moundFunction9(@Range(from = 0, to = 1) double x) {
        x = MerkyClamps.clampD(0D, 1D, x);
        x = FastTriangles.triangleWave(x);
        return SmoothSteps_FMA.DEGREE9.interpolate64(false, 0.0D, 1.0D, x);
    }

    /**
     * Produces a mound shape between [min => max => min]
     * <br> Employs {@link #moundFunction3(double)} as the lerp factor.
     * */
    public static double moundFunction(double minOutput, double maxOutput, @Range(from = 0, to = 1) double x) {
        return Interps.FMA.lerp_fma(minOutput, maxOutput, moundFunction3(x));
    }
    //endregion: Mound sampling functions

    // A stupid and asinine experiment
    public static double complexWaveform(@Range(from = 0,to = 1) double x) {
        x = MerkyClamps.clampD(0D, 1D, x);

        return -(1F/3F * Math.PI * x)
               + moundFunction3(Math.sin(Math.PI * x))
               + 1F/3F + 1F/6F * Math.sin(371D * x)
               + 1F/6F * Math.sin(71D * x)
               + 1F/3F * Math.cos(771D * x);
    }

    /**
     * Determines the value of a sequence that has -  <br>
     * <br> - A base value
     * <br> - A collection of multiply values, exponentially +1 more than the last
     * <br> - An index to query.
     * */
    public static double getLoopedExponentialValue(final int minLoop, final int maxLoop, final double baseValue, final double multiplyValue) {
        MerkyLoggers.MerkyLOGGER_MATH.methodWIP(Signifier.createWithMethodName());
        // maxLoop is exclusive: terms for i = minLoop..maxLoop-1 are summed, and minLoop >=
        // maxLoop yields 0.
        return summation(minLoop, maxLoop-1, i -> baseValue * PowerMathUtils.fastPow(multiplyValue, i));
    }

    // region: Curves

    /**
     * Linearly drop a value's output between {@code outputStart} and {@code outputEnd}
     * across a range of {@code inputMin} to {@code inputMax} based on {@code input}.
     * */
    public static double linearFalloff(double outputStart, double outputEnd, double inputMin, double inputMax, double input) {
        return MathUtils.INTERPS.offset(outputStart, outputEnd, MathUtils.INTERPS.normalize_clamp(inputMin, inputMax, input));
    }

    /**
     * Employs a 3rd degree smoothstep between {@code outputStart} and {@code outputEnd}
     * across a range of {@code inputMin} to {@code inputMax} based on {@code input}.
     * */
    public static double smoothFalloff(double outputStart, double outputEnd, double inputMin, double inputMax, double input) {
        final double t = SmoothSteps_FMA.DEGREE3.interpolate64(true, inputMin, inputMax, input);
        return MathUtils.INTERPS.offset(outputStart, outputEnd, t);
    }

    /**
     * Determines the top aspect of the easing function, (e+x^y)/e
     * */
    public static double easingFunctionTop(double ease, double strength, double val) {
        return (ease + (Math.pow(val, strength))) / ease;
    }

    /**
     * Determines the bottom aspect of the easing function, (e+x^y)/e <br>
     * This is provided due to how easings are curves that take 2 inputs for a single factor
     * */
    public static double easingFunctionBottom(double ease, double strength, double val) {
        return (ease + (Math.pow(val, strength))) / ease;
    }

    /**
     * Calculates the easing function for the given values.
     *
     * <p>It calculates a ratio of two polynomial expressions to emulate
     * gradual acceleration or deceleration.</p>
     *
     * <p>The easing function is calculated using the formula:</p>
     * <pre>{@code (ease + (val1 ^ strength)) / (ease + (val2 ^ strength))}</pre>
     *
     * @param ease     A controlling factor added to both expressions.
     * @param strength The exponent for the val1 and val2 parameters.
     * @param val1     The first input value, often representing the current progress within
     *                 the animation or transition (lower bound).
     * @param val2     The second input value, often representing the total duration or range
     *                 of the animation (upper bound).
     * @return The easing factor, the ratio of the two expressions.
     */
    public static double easingFunction(double ease, double strength, double val1, double val2) {
        // Worked: ease 1, strength 2, val1 2, val2 3 gives (1 + 4)/(1 + 9) = 0.5. A denominator of
        // 0 yields Infinity or NaN rather than an exception.
        return (ease + Math.pow(val1, strength)) / (ease + Math.pow(val2, strength));
    }


    // endregion: Curves

    // region: Chains

    public static double minChainD(Double... vals) {
        // A single value is returned as is. An empty array throws ArrayIndexOutOfBoundsException
        // at vals[0], and a null element throws NullPointerException on unboxing.
        if (vals.length == 1) return vals[0];

        if (vals.length > Short.MAX_VALUE) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Number of values passed into maxChainL is larger than max supported amount (%d)! Truncating excessive loops...", Formatters.formatNumber((long) Short.MAX_VALUE));
        }

        double minValue = vals[0];
        // Only the first Short.MAX_VALUE (32767) entries are compared; later ones are ignored once
        // the error above is logged.
        for (int i = 1; i < Math.min(Short.MAX_VALUE, vals.length); i++) {
            minValue = minValue < vals[i] ? minValue : vals[i];
        }
        return minValue;
    }

    public static double maxChainD(Double... vals) {
        if (vals.length == 1) return vals[0];

        if (vals.length > Short.MAX_VALUE) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Number of values passed into maxChainD is larger than max supported amount (%d)! Truncating excessive loops...", Formatters.formatNumber((long) Short.MAX_VALUE));
        }

        double maxValue = vals[0];
        // Same 32767-entry limit as minChainD.
        for (int i = 1; i < Math.min(Short.MAX_VALUE, vals.length); i++) {
            maxValue = maxValue > vals[i] ? maxValue : vals[i];
        }
        return maxValue;
    }

    public static long minChainL(Long... vals) {
        if (vals.length == 1) return vals[0];

        if (vals.length > Short.MAX_VALUE) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Number of values passed into minChainD is larger than max supported amount (%d)! Truncating excessive loops...", Formatters.formatNumber((long) Short.MAX_VALUE));
        }

        long minValue = vals[0];
        // Same 32767-entry limit as minChainD.
        for (int i = 1; i < Math.min(Short.MAX_VALUE, vals.length); i++) {
            minValue = minValue < vals[i] ? minValue : vals[i];
        }
        return minValue;
    }

    public static long maxChainL(Long... vals) {
        if (vals.length == 1) return vals[0];

        if (vals.length > Short.MAX_VALUE) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "Number of values passed into maxChainL is larger than max supported amount (%d)! Truncating excessive loops...", Formatters.formatNumber((long) Short.MAX_VALUE));
        }

        long maxValue = vals[0];
        // Same 32767-entry limit as minChainD.
        for (int i = 1; i < Math.min(Short.MAX_VALUE, vals.length); i++) {
            if (maxValue < vals[i]) maxValue = vals[i];
        }
        return maxValue;
    }


    // endregion: Chains

    /**
     * returns 2 numbers:
     * <br> The first value (m) is how many *times* to move the {@code base_interval_count}
     * <br> The second value (n) is how much to offset by from {@code base_input}, adjusted to fall within the {@code interval_length}
     * */
    public static Duo<Long, Long> intervalCountWithRemainder(long base_interval_count, long base_input, long interval_length, long input) {
        // Worked: base_interval_count 2, base_input 3, input 10, interval_length 5 sums to 13,
        // giving 2 + 2 = 4 intervals with 3 left over. An interval_length of 0 throws
        // ArithmeticException.
        long intervalCount = base_interval_count + Math.floorDiv((base_input + input), interval_length);
        long inputRemainder = Math.floorMod((base_input + input), interval_length);

        return new Duo<>(intervalCount, inputRemainder);
    }

    /**
     * Adds a new value to the selected old average. <br>
     * The {@param listSize} is the number of records there are, not including the {@param newInput}
     * */
    public static double addNewAverage(double oldAverage, int listSize, double newInput) {
        // A size of 0 is logged and the average is returned unchanged rather than dividing by
        // zero.
        if (listSize == 0) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "Cannot divide by a rolling average list size of 0!");
            return oldAverage;
        }

        double listSizeReciprocal = 1D / listSize;

        // Derived from (oldAverage*n + newInput)/(n+1) with both parts divided by n. Worked:
        // oldAverage 4, listSize 3, newInput 8 gives (4 + 8/3)/(4/3) = 5, matching (12 + 8)/4.
        return (oldAverage + (newInput * listSizeReciprocal)) / (1D + listSizeReciprocal);
    }

    /**
     * Removes an old value from the selected old average. <br>
     * The {@param listSize} is the number of records there are, not including the input being subtracted out
     * */
    public static double subtractNewAverage(double oldAverage, int listSize, double newInput) {
        if (listSize == 0) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), true, "Cannot divide by a rolling average list size of 0!");
            return oldAverage;
        }

        double listSizeReciprocal = 1D / listSize;

        // Inverse of addNewAverage: (oldAverage*(n+1) - value)/n. Worked: oldAverage 5, listSize
        // 3, removing 8 gives 5*(4/3) - 8/3 = 4.
        return oldAverage * (1D + listSizeReciprocal) - (newInput * listSizeReciprocal);
    }

    // region: Wrap Degrees

    public static long wrapDegreesL(long degrees) {
        // Java's % keeps the sign of the dividend, so results above 180 are shifted down and
        // results below -180 are shifted up. Worked: 270 gives -90, and 540 gives 180.
        long L = degrees % 360;
        return L > 180 ? L - 360 : (L < -180 ? L + 360 : L);
    }

    public static int wrapDegreesI(int degrees) {
        int i = degrees % 360;
        return i > 180 ? i - 360 : (i < -180 ? i + 360 : i);
    }

    public static short wrapDegreesS(short degrees) {
        // The remainder is below 360 in magnitude, so the cast back to short cannot overflow. The
        // casts are needed because short arithmetic is promoted to int.
        short s = (short)(degrees % 360);
        return s > 180 ? (short)(s - 360) : (s < -180 ? (short)(s + 360) : s);
    }

    public static double wrapDegreesD(double degrees) {
        double d = degrees % 360;
        return d > 180 ? d - 360 : (d < -180 ? d + 360 : d);
    }

    public static float wrapDegreesF(float degrees) {
        float f = degrees % 360;
        return(f > 180) ? (f - 360) : (f < -180 ? f + 360 : f);
    }

    public static float wrapDegreesF_noMOD(float degrees) {
        // Flooring (degrees + 180)/360 maps any finite input into [-180, 180), negative ones
        // included. Worked: 190 gives -170, -190 gives 170, and 180 itself gives -180.
        return (degrees - 360f * (float)Math.floor((degrees + 180f) / 360f));
    }

    public static float wrapDegreesF_noMOD_arbitraryLimits(float degrees, float maxDegrees) {
        // Same as wrapDegreesF_noMOD with period maxDegrees. For positive maxDegrees the result
        // lies in [-maxDegrees/2, maxDegrees/2), and a maxDegrees of 0 yields NaN.
        return (degrees - maxDegrees * (float)Math.floor((degrees + (maxDegrees/2f)) / maxDegrees));
    }

    // endregion: Wrap Degrees

    /** 0 to 1, inclusive of both bounds */
    public static double successiveChance(double percentChance, int attempts) {
        // Chance of at least one success over independent attempts: 1 - (1 - p)^n. Worked: p 0.5
        // over 3 attempts gives 0.875. Negative attempts are treated as 0.
        percentChance = MerkyClamps.clampD(0.0D, 1.0D, percentChance);
        attempts = Math.max(0, attempts);

        return 1.0D - PowerMathUtils.fastPow(1.0D - percentChance, attempts);
    }

    public static boolean isPointWithinEllipsoid(Ellipse2D.Double Ellipsoid, double Ellipsoid_RAD, double Ellipsoid_ROT, Vector2d Point) {
        // A raw value of exactly 0 counts as inside.
        return isPointWithinEllipsoid_RAW(Ellipsoid, Ellipsoid_RAD, Ellipsoid_ROT, Point) <= 0.0D;
    }

    /**
     * @param Ellipsoid_ROT_RAD (RADIANS)
     * @param Ellipsoid_RAD (UNITLESS)
     * <p>
     * @return [ isPointWithinEllipsoid: <= 1D]. Obtained: < 1.0D,         > 1.0D.
     * <br>   [ isPointWithinEllipse:   <= 0D].  Obtained: < 0D,           > 0D.
     * <br>   [ isPointOnEllipsoid:     =  0D].  Obtained: no result,      = 0D.
     * <br>   [ isPointWithinCircle:    <= 0D].  Obtained: sqr(radius),    > 0D.
     * <br>   [ isPointOnCircle:        =  0D].  Obtained: sqr(radius),    = 0D.
     * */
    public static double isPointWithinEllipsoid_RAW(Ellipse2D.Double Ellipsoid, double Ellipsoid_RAD, double Ellipsoid_ROT_RAD, Vector2d Point) {
        double xDiff = Point.x - Ellipsoid.getCenterX();
        double yDiff = Point.y - Ellipsoid.getCenterY();
        // The offset is rotated by Ellipsoid_ROT_RAD and scaled per axis by width and height. A
        // zero width or height gives an infinite or NaN coordinate.
        double X = (xDiff * Math.cos(Ellipsoid_ROT_RAD) - yDiff * Math.sin(Ellipsoid_ROT_RAD)) / Ellipsoid.width;
        double Y = (xDiff * Math.sin(Ellipsoid_ROT_RAD) + yDiff * Math.cos(Ellipsoid_ROT_RAD)) / Ellipsoid.height;

        return DoubleUtils.SQRE_DISTANCE.applyAsDouble(X, Y, Ellipsoid_RAD);
    }

    /** Selects from two values based on an input. */
    public static double Switch(double val1, double val2, double input) {
        // Argument order does not matter. The larger value is picked only when input > 0; an input
        // of 0 or NaN picks the smaller.
        return Switch_s(Math.min(val1, val2), Math.max(val1, val2), input);
    }

    /**
     * Selects from two values based on an input.
     *
     * @param minValue [Negative/default option]
     * @param maxValue [Positive option]
     * @return 0 is {@code minValue}, 0+ is {@code maxValue}
     * */
    public static double Switch_s(double minValue, double maxValue, double input) {
        return input > 0 ? maxValue : minValue;
    }

    /** Scales each component of the object by {@code scaleDownFactor}. */
    public static Vector3d scaleForCloserRendering(Vector3d object, double scaleDownFactor) {
        // The scaled components are written back into object through set; no new vector is built
        // here.
        return object.set(object.x * scaleDownFactor, object.y * scaleDownFactor, object.z * scaleDownFactor);
    }

    //region: Quad overrides, Sum/Diff, Diff^2, and Sum*Diff
    // ---------------------------------------------------
    // doubles
    public static double sumAndDifference(double a, double b) {return (a + b) * (a - b);}
    public static double sumOfProd(double a0, double a1, double b0, double b1) {return a0 * a1 + b0 * b1;}
    public static double diffOfProd(double a0, double a1, double b0, double b1) {return a0 * a1 - b0 * b1;}
    public static double prodOfProd(double a0, double a1, double b0, double b1) {return a0 * a1 * (b0 * b1);}
    public static double quotOfProd(double a0, double a1, double b0, double b1) {return a0 * a1 / (b0 * b1);}
    public static double sumOfSquares(double a, double b) {return a*a + b*b;}
    public static double diffOfSquares(double a, double b) {return a*a - b*b;}
    // ---------------------------------------------------
    // floats
    public static float sumAndDifference(float a, float b) {return (a + b) * (a - b);}
    public static float sumOfProd(float a0, float a1, float b0, float b1) {return a0 * a1 + b0 * b1;}
    public static float diffOfProd(float a0, float a1, float b0, float b1) {return a0 * a1 - b0 * b1;}
    public static float prodOfProd(float a0, float a1, float b0, float b1) {return a0 * a1 * (b0 * b1);}
    public static float quotOfProd(float a0, float a1, float b0, float b1) {return a0 * a1 / (b0 * b1);}
    public static float sumOfSquares(float a, float b) {return a*a + b*b;}
    public static float diffOfSquares(float a, float b) {return a*a - b*b;}
    //endregion

    // TODO: TEST
    public static ClampedDouble sampleColorChannel(double xOffset, double yOffset, double amplitude, double waveLength, double x) {
        // Shifting both by 0.5 means zero arguments give 0.5 + 0.5*cos(2πx), which spans exactly 0
        // to 1.
        yOffset += 0.5D;
        amplitude += 0.5D;

        // waveLength multiplies x, so larger values give more cycles per unit of x. xOffset is
        // applied after scaling and is measured in cycles.
        x *= waveLength;
        x += xOffset;

        return new ClampedDouble(0.0D, 1.0D, yOffset + amplitude * Math.cos(2D * Math.PI * x));
    }

    // TODO: TEST
    public static ClampedDouble sampleColorChannel_ALT(double xOffset, double yOffset, double waveLength, double x) {
        x *= waveLength;
        x += xOffset;

        return new ClampedDouble(0.0D, 1.0D, yOffset + FastSinusoids.triangleCosine_NORM(x));
    }

    /**
     * Yields the base that, raised to {@code exp}, would have produced the result that was provided via {@code result} <br>
     * This uses {@code result ^ (1 / exp)} <br>
     * */
    public static double inverseExponent(double exp, double result) {
        // Worked: exp 3 and result 8 give 2. Math.pow returns NaN for a negative base with a
        // non-integer exponent, so -8 with exp 3 gives NaN, not -2.
        return Math.pow(result, MathUtils.SAFE.reciprocal_OrElse(exp, 0D));
    }

    /**
     * Yields the expected exponent to resize the result to a different arbitrary base system. <br>
     * EX: Problem [log_2(10)] is using arbitrary Logarithmic Base 2 for Base 10 system. <br>
     * */
    public static double exponentialRescale(double newBase, double value) {
        // Change of base, giving the logarithm of value in base newBase. Worked: newBase 2 and
        // value 8 give 3. A newBase of 1 divides by zero, and a value of 0 or below gives
        // -Infinity or NaN.
        return Math.log(value) / Math.log(newBase);
    }

    /**
     * Obtains the solutions to the quadratic equation, using an arccosine in place of the square root.
     * <p>
     * Quadratic Equation Factoring [ A(x^2) + Bx + C = y ]: <br>
     * <br>     x = [-B +- sqrt(B^2-4|A||C|)] / 2|A|
     *
     * @param a  {@code a == 0.0D} returns {@code (0.0D, 0.0D)}.
     * @param b  if {@code K < 0.0D}, returns {@code (0.0D, 0.0D)}.
     * @param c
     * @return a {@code Double2( x1, x2 )} object.
     */
    public static Double2 quadraticSolver_ALT(double a, double b, double c) {
        if (a == 0.0D) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "Cannot solve equation using this method, as [a=0] causes a divide-by-zero! Returning 0.0s");
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "Quadratic: a[%s], b[%s], c[%s]", Formatters.formatNumber(5, a), Formatters.formatNumber(5, b), Formatters.formatNumber(5, c));
            return new Double2(0.0D, 0.0D);
        }

        // calculate `b^2 - 4*a*c`
        double K = b * b - 4.0D * a * c;

        // ensures a non-zero result for `K`
        double M = Math.max(K, 1.0D);

        // calculates [ 2*K/M^2 - 1 ] as the arccos input
        double cosValue = 2.0D * K / (M * M) - 1.0D;

        // Errors in the case of a Quad Equation & Arccos design problem
        if (cosValue < -1.0D || cosValue > 1.0D) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "No Real solutions exist for quadratic if cosValue[%s] is out of range [-1.0 <= cosValue <= 1.0]", Formatters.formatNumber(5, cosValue));
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "Quadratic: a[%s], b[%s], c[%s]", Formatters.formatNumber(5, a), Formatters.formatNumber(5, b), Formatters.formatNumber(5, c));
            return new Double2(0.0D, 0.0D);
        }

        // cos(acos(cosValue) / 2) = sqrt((1 + cosValue) / 2) = sqrt(K) / M, so this is the square root of K
        double halfArcCos = M * Math.cos(0.5D * Math.acos(cosValue));

        final double divisor = MathUtils.SAFE.reciprocal_OrElse(2D * a, 0.0D);

        // Calculates x = (-b + sqrt(k)) / 2a | x = (-b - sqrt(k)) / 2a
        double solutionOne = ((-b) + halfArcCos) * divisor;
        double solutionTwo = ((-b) - halfArcCos) * divisor;

        return new Double2(solutionOne, solutionTwo);
    }


    /**
     * Linear Regression
     *
     * <p> Uses equation: y = mx + b
     * <br> A linear regression is a statistical method that models the relationship between
     * <br> a dependent variable (y) and one or more independent variables (x) using a linear equation by finding the line that best fits the data points by minimizing the sum of the squared differences between the actual y-values and the predicted y-values on the line.
     *
     * @param arrayA Set of data points, arrayA is used for x-variable data points.
     * @param arrayB Set of data points, arrayB is used for y-variable data points.
     * @return A {@link Double2}, with the array values of [slope, y-intercept]
     */
    public static Double2 linearRegression(double[] arrayA, double[] arrayB) {
        if (arrayA.length == 0 || arrayB.length == 0) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "arrayA[size: %s] or arrayB[size: %s] are empty!", arrayA.length, arrayB.length);
            return new Double2(0.0D, 0.0D);
        }

        if (arrayA.length != arrayB.length) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "arrayA[size: %s] is not the same size as arrayB[size: %s]!", Formatters.formatNumber(arrayA.length), Formatters.formatNumber(arrayB.length));
        }

        // A length mismatch is only logged. The first n pairs are used and the tail of the longer
        // array is ignored.
        int n = Math.min(arrayA.length, arrayB.length);

        double avgArrayA = MiscMath.summation(0, n-1, (i) -> arrayA[i]) / n;
        double avgArrayB = MiscMath.summation(0, n-1, (i) -> arrayB[i]) / n;

        double numerator = 0.0D;
        double denominator = 0.0D;

        // Iterates across all values and stores the Numerator and Denominator for Best Fit
        for (int i = 0; i < n; ++i) {
            double arrValA = arrayA[i] - avgArrayA;
            double arrValB = arrayB[i] - avgArrayB;
            numerator += arrValA * arrValB;
            denominator += arrValA * arrValA;
        }

        // Least-squares slope Σ(dx*dy)/Σ(dx²), with intercept avgB - slope*avgA. Worked: x {1,2,3}
        // and y {2,4,6} give 4/2 = 2 and 4 - 2*2 = 0. If all x values are equal, the denominator
        // is 0 and the slope is NaN or infinite.
        double slope = numerator / denominator;
        double intercept = MiscMath.prodOfProd(-1D, slope, 1D, avgArrayA) + avgArrayB;

        return new Double2(slope, intercept);
    }

    /** Gets the Euclidean Distance to the closest Edge from the given {@param point}  */
    public static double getDistanceToClosestEdgeFromPoint(Vector3d point, Vector3d... vectors) {
        return point.distance(getLocationClosestEdgeFromPoint(point, vectors));
    }

    /**
     * Gets the Vector location of the closest edge (based on 2 Vectors) out of all the given {@param vectors} from the given {@param point} <br>
     * The placement of the Point does not need to be within the area of the {@param vectors}, it will calculate the distance outside the vector space if needed.
     * */
    public static Vector3d getLocationClosestEdgeFromPoint(Vector3d point, Vector3d... vectors) {
        // Fewer than 3 vectors is only logged. With one vector both indexes stay 0 and the edge
        // has zero length; an empty array throws at vectors[0].
        if (vectors.length < 3) {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(), "WARNING: Given Vectors[size: %d] is less than 3!", vectors.length);
        }

        int closestVectorIndex = 0;
        int secondClosestVectorIndex = 0;

        double closestDistance = Double.MAX_VALUE;
        double secondClosestDistance = Double.MAX_VALUE;

        // Iterate over each vector, replacing closest and second closest as needed
        for (int i = 0; i < vectors.length; i++) {
            double currentDistance = point.distanceSquared(vectors[i]); // Compute the squared to avoid a sqrt call
            // Squared distances keep the same order as distances. Comparisons are strict, so on
            // ties the earlier index wins.
            if (currentDistance < secondClosestDistance) { // If we have a new second closest option
                if (currentDistance < closestDistance) { // If we have a new closest option
                    // A new closest vertex demotes the previous closest to second place instead of
                    // dropping it.
                    secondClosestVectorIndex = closestVectorIndex;
                    secondClosestDistance = closestDistance;
                    closestDistance = currentDistance;
                    closestVectorIndex = i;
                }
                else { // We have a new second closest option
                    secondClosestDistance = currentDistance;
                    secondClosestVectorIndex = i;
                }
            }
        }

        // Now we have the indexes to the 2 closest vectors, we can do our lerp math on them
        Vector3d v0 = vectors[closestVectorIndex];
        Vector3d v1 = vectors[secondClosestVectorIndex];
        Vector3d AB = new Vector3d(v1).sub(v0);
        Vector3d AP = new Vector3d(point).sub(v0);

        // project the point onto the edge, clamped to the edge's bounds
        double lerpPercent = MerkyClamps.clampD(0.0D, 1.0D, AP.dot(AB) / AB.dot(AB));
        return new Vector3d(v0).lerp(v1, lerpPercent);
    }

    public static Vector2d[] sampleRegularPolygon(double xCenter, double yCenter, double rotationRadians, double absRadius, int sides) {
        // A negative radius is used as its magnitude, so it never mirrors the polygon.
        absRadius = Math.abs(absRadius);
        // Hard-caps the number of sides to 64
        sides = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "sides", 1, 16*4, sides);

        Vector2d[] regularPolygonVertexes = new Vector2d[sides];

        for (int i = 0; i < sides; i++) {
            // calculate angle, factor in some additional rotation
            double rotation = rotationRadians + (2D * Math.PI * i) / sides;

            // calculate the point's X offset
            double xCoord = xCenter + absRadius * Math.cos(rotation);

            // calculate the point's Y offset
            double yCoord = yCenter + absRadius * Math.sin(rotation);

            Vector2d vertex = new Vector2d(xCoord, yCoord);
            regularPolygonVertexes[i] = vertex;
        }

        return regularPolygonVertexes;
    }

    /** Rolls two dice of {@code maxDiceSize} sides and yields the larger roll */
    public static int rollTwoDicePickLargest(int maxDiceSize) {return rollTwoDicePickLargest(maxDiceSize, new Random());}

    /** Rolls two dice of {@code maxDiceSize} sides and yields the larger roll
     * @param maxDiceSize Clamped to [1, 46340], so that its square does not overflow an int
     * @param rnd The random source used for the roll.
     * @return the largest value of the two rolled values
     * */
    public static int rollTwoDicePickLargest(int maxDiceSize, Random rnd) {
        // The upper bound 46340 keeps maxDiceSize squared at 2,147,395,600, just under
        // Integer.MAX_VALUE. A larger side count would overflow the multiplication below.
        maxDiceSize = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier, false, "maxDiceSize", 1, 46340, maxDiceSize);

        // Picking one value uniformly from 1..n² and taking the ceiling of its square root gives k
        // with probability (k² - (k-1)²)/n². That is the chance that the larger of two n-sided
        // rolls is k. For n = 6, the draws 26 to 36 all give 6, which is 11/36.
        maxDiceSize *= maxDiceSize;
        // nextInt(0, bound) excludes bound, so this draws 0..n²-1. The increment shifts that to
        // 1..n², which keeps the square root at least 1.
        maxDiceSize = rnd.nextInt(0, maxDiceSize);
        ++maxDiceSize;
        return (int) Math.ceil(Math.sqrt(maxDiceSize));
    }

    /**
     * The mask equals n % 2^k for non-negative n, but for negative n it still yields a
     * non-negative value: mod4(-1) is 3 where -1 % 4 is -1.
     */
    public static int mod2(int n) {return n & ((1 << 1) - 1);}
    public static int mod4(int n) {return n & ((1 << 2) - 1);}
    public static int mod8(int n) {return n & ((1 << 3) - 1);}
    public static int mod16(int n) {return n & ((1 << 4) - 1);}
    public static int mod32(int n) {return n & ((1 << 5) - 1);}
    public static int mod64(int n) {return n & ((1 << 6) - 1);}


    // region: ENUMS
    public enum SumAlignment {
        /**
         * bias is the fraction of each interval where riemannSums samples: 0 at its start, 0.5 at
         * its midpoint, 1 at its end.
         */
        LEFT(0.0D),
        MIDDLE(0.5D),
        RIGHT(1.0D);

        public final double bias;

        SumAlignment(double bias) {this.bias = bias;}

        public double getBias() {
            return bias;
        }
    }
    // endregion: ENUMS
}
