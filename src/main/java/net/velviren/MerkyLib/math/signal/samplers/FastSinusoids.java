package net.velviren.MerkyLib.math.signal.samplers;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.function.BiFunction;

import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.math.enums.SmoothSteps_FMA;
import net.velviren.MerkyLib.math.utils.MiscMath;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Range;

/**
 * Fast sinusoid approximations, including degree-3 smooth-stepping on a triangular wave.
 */
@ApiStatus.Experimental
public final class FastSinusoids {
    // Polynomial coefficients for the fast sine approximation (odd powers of y, starting at y^3).
    private static final double k1 = Double.longBitsToDouble(-4628199217061079959L);

    /**
     * Each kN multiplies y^(2N+1) in the Horner chains below, so k1 goes with y^3 and k7 with
     * y^15. Keep these fields, K_CONSTANTS and the float copies in the same order.
     */
    private static final double k2 = Double.longBitsToDouble(4575957461383549981L);

    private static final double k3 = Double.longBitsToDouble(-4671919876307284301L);

    private static final double k4 = Double.longBitsToDouble(4523617213632129738L);

    private static final double k5 = Double.longBitsToDouble(-4730215344060517252L);

    private static final double k6 = Double.longBitsToDouble(4460268259291226124L);

    private static final double k7 = Double.longBitsToDouble(-4798040743777455072L);

    /**
     * constant values for {@link #sin_roquen_newk(double)}.
     */
    public static final double[] K_CONSTANTS = {
            k1,
            k2,
            k3,
            k4,
            k5,
            k6,
            k7
    };

    // Single-precision versions of the coefficients above.
    private static final float k1f = (float) Double.longBitsToDouble(-4628199217061079959L);

    private static final float k2f = (float) Double.longBitsToDouble(4575957461383549981L);

    private static final float k3f = (float) Double.longBitsToDouble(-4671919876307284301L);

    private static final float k4f = (float) Double.longBitsToDouble(4523617213632129738L);

    private static final float k5f = (float) Double.longBitsToDouble(-4730215344060517252L);

    private static final float k6f = (float) Double.longBitsToDouble(4460268259291226124L);

    private static final float k7f = (float) Double.longBitsToDouble(-4798040743777455072L);

    /**
     * The sinFast overloads in this class send every constant to the same seven-coefficient
     * polynomial. The sinFast in FastSinusoids_WIP maps DEGREE_7 on its own.
     */
    public enum SineDegree
    {
        DEGREE_13,

        DEGREE_11,
        DEGREE_9,

        DEGREE_7,
        DEGREE_5
    }

    /**
     * Normalized sine approximation: shifts {@code x} by a quarter period and evaluates
     * {@link #triangleSinusoid_NORM(double)}. The input is measured in periods, where 1 is a full cycle.
     *
     * @param x The point, in periods, to obtain the wave value of.
     * @return A number approximating the normalized sine wave for {@code x}, in range [0, 1].
     */
    public static double triangleSine_NORM(double x) { return triangleSinusoid_NORM(x + 0.25); }

    /**
     * Normalized cosine approximation: shifts {@code x} by half a period and evaluates
     * {@link #triangleSinusoid_NORM(double)}. The input is measured in periods, where 1 is a full cycle.
     *
     * @param x The point, in periods, to obtain the wave value of.
     * @return A number approximating the normalized cosine wave for {@code x}, in range [0, 1].
     */
    public static double triangleCosine_NORM(double x) { return triangleSinusoid_NORM(x + 0.5); }

    /**
     * Uses the Degree-3 Smooth Stepping Function on a triangle wave to achieve a sinusoid looking wave with a
     * period of 1.
     *
     * @param x The point to obtain the sinusoid interpolation factor for.
     * @return A number in the range [0, 1].
     */
    public static double triangleSinusoid_NORM(double x) {
        // Java's % keeps the sign of x, so negative inputs stay in (-1, 0]. The triangle wave
        // floors, so it still reads them with period 1. Example: -0.25 stays -0.25 and gives a
        // wave value of 0.5.
        x %= 1;

        // Single-Pass Triangle-Wave:
        x = FastTriangles.triangleWave(x);

        // Degree-3 Smooth Approximation of Sine Wave:
        return SmoothSteps_FMA.DEGREE3.interpolate64(false, 0, 1, x);
    }

    /**
     * Fast approximation of the cosine wave with fast computation.
     * @param x The point to obtain the cosine wave of.
     * @return A number approximating the cosine wave for the angle of {@code x} radians.
     */
    public static double triangleCosine(double x) {
        // The pi shift puts the triangle's peak at x = 0: (0 + pi) / TAU = 0.5, and
        // triangleWave(0.5) = 2 * |0.5 - floor(1.0)| = 1.
        x += Math.PI;
        x *= 0.15915494309189535; // 1/TAU
        return triangleSinusoid(x);
    }

    /**
     * Fast approximation to the sine wave using a single-pass triangle wave.
     * @param x The point to obtain the sine wave of.
     * @return A number approximating the sine wave for the angle of {@code x} radians.
     */
    public static double triangleSine(double x) {
        // The quarter-period shift puts x = 0 mid-slope, where phase 0.25 gives a triangle value
        // of 0.5. x = pi/2 maps to phase 0.5, the peak.
        x += 1.5707963267948966; // HALF_PI
        x *= 0.15915494309189535; // 1/TAU

        // Compute Output:
        return triangleSinusoid(x);
    }

    /**
     * Single-Pass Fast Sinusoid Approximation with a Degree-3 Smooth Step and a Normalized Triangle Wave.
     * @param x the angle to obtain the sinusoid value of, scaled to the range [0, 1) such that the sine or cosine should only be determined by shifting the x by HALF_PI or 0 prior to multiplying by 1/TAU.
     *
     * @return The smooth-stepped triangle wave value, mapped from [0, 1] to [-1, 1].
     */
    public static double triangleSinusoid(double x) {
        // Single-Pass Triangle-Wave:
        x = FastTriangles.triangleWave(x);

        // Degree-3 Smooth Approximation of Sine Wave:
        x = SmoothSteps_FMA.DEGREE3.interpolate64(false, 0, 1, x);

        // Return Sine-Wave:
        return 2 * x - 1;
    }

    /**
     * Approximates the sinusoid sine wave using a parabola for each half period, where peaks are [-1, 1] for each sign of the input. Calculation uses a single computation for the magnitude component, and a condition to determine the sign.
     *
     * Note that this is a relatively imprecise approximation, and should be avoided if precision is in need of preservation.
     * @param x The angle (in radians) to calculate the sine-wave of.
     * @return A number in the range [-1, 1], following a parabolic curve for each half period of the sinusoid wave.
     */
    public static double parabolicSinusoid(double x) {
        // % keeps the sign, so x is now in (-2pi, 2pi). The branches below fold it into (-pi, pi],
        // so each half period uses its own parabola.
        x %= 2 * Math.PI;

        // Repeat sine-wave if out of cycle boundaries:
        if (x > Math.PI)
            x -= 2 * Math.PI;

        else if (x <= -Math.PI)
            x += 2 * Math.PI;

        // Parabolic Vector:
        x = 4 * x * (x < 0 ? (Math.PI + x) : (Math.PI - x));

        // Multiplying by 1/pi^2 sets the peaks to +/-1. At x = pi/2, 4 * (pi/2) * (pi/2) = pi^2,
        // and at x = -pi/2 the negative branch gives -pi^2.
        return 0.10132118364233778 /* 1/PI^2 */ * x;
    }

    /**
     * Approximates the value of the sine wave with a truncated infinite product, using an arbitrary number of iterations.
     * Using a modulus of this function to repeat the sinusoidal wave to provide for a robust periodic function of a triangle sinusoidal wave rather than a traditional sinusoidal wave.
     * @param samplePoint The number {@code (x)} to calculate the sinusoidal wave value of, in radians.
     * @param iterations The number of iterations to use in order to calculate the approximation value.
     * @param doclampIterations True to clamp the number of iterations to the range [1, 15].
     * @return The approximated sinusoidal sine wave value for the sample point.
     */
    public static double fastApproximateSinusoidalWave(double samplePoint, @Range(from = 1, to = 15) int iterations, boolean doclampIterations) {

        // Repeat samples within the range of (-PI, PI)
        samplePoint = Math.IEEEremainder(samplePoint, 2 * Math.PI);

        // Handle 0-value instantly, to avoid unnecessary computation.
        if (samplePoint == 0)
            return 0;

        // Maximum of 15 iterations.
        if (doclampIterations)
            iterations = MerkyClamps.clampI(1, 15, iterations);

        // Product of (1 - x^2 / (k^2 * PI^2)) terms.
        return samplePoint * MiscMath.product(1, iterations, samplePoint, (k, x) ->
                1 - (0.10132118364233778 * (x * x) / (k * k)));
    }

    /**
     * Approximates the value of the cosine wave with a truncated infinite product, using an arbitrary number of iterations.
     * Using a modulus of this function to repeat the sinusoidal wave to provide for a robust periodic function of a triangular cosine-wave rather than a traditional sinusoidal wave.
     * @param samplePoint The number {@code (x)} to calculate the sinusoidal wave value of, in radians.
     * @param iterations The number of iterations to use in order to calculate the approximation value.
     * @param doClampIterations True to clamp the number of iterations to the range [1, 15].
     * @return The approximated sinusoidal cosine wave value for the sample point, clamped to [-1, 1].
     */
    public static double fastApproximateCosineWave(double samplePoint, @Range(from = 1, to = 15) int iterations, boolean doClampIterations) {

        // Need to produce cosine wave, without jumps, so unsigned:
        if (samplePoint < 0)
            samplePoint = -samplePoint;

        // Repeat samples within the range of (-DoublePI, DoublePI)
        samplePoint += Math.PI + (Math.PI / 2);
        // After the absolute value and the 1.5*pi shift, the modulo lands in [0, 2pi), and the
        // subtraction below moves it to [-1.5pi, 0.5pi). In exact arithmetic an input of pi
        // becomes 2.5pi, then 0.5pi, then -pi.
        samplePoint %= 2 * Math.PI;
        samplePoint -= Math.PI + (Math.PI / 2);

        // Handle 0-value instantly, to avoid unnecessary computation.
        if (samplePoint == 0)
            return 1;

        // cos(+/-pi) is -1, returned here directly.
        if (samplePoint == -Math.PI || samplePoint == Math.PI)
            return -1;

        // Maximum of 15 iterations.
        if (doClampIterations)
            iterations = MerkyClamps.clampI(1, 15, iterations);

        // cos(x) = sin(x + pi/2): the shift puts the sine product's argument in [-pi, pi).
        samplePoint += Math.PI / 2;
        // Product of (1 - x^2 / (k^2 * PI^2)) terms.
        return MerkyClamps.clampD(-1, 1, samplePoint * MiscMath.product(1, iterations, samplePoint, fn_approxSineWave));
    }

    /** The operation that will be used during the product approximation as of {@link MiscMath#product(int, int, double, BiFunction)}. */
    private static final BiFunction<Integer, Double, Double> fn_approxSineWave = (k,x) -> 1 - (0.10132118364233778 * (x * x) / (k * k));

    /**
     * This is the element accessor for double[] used by sin_roquen_newk_Unsafe. Its reads still
     * check the index against the array bounds.
     */
    private static final VarHandle HANDLE_DOUBLE = MethodHandles.arrayElementVarHandle(double[].class);

    // Math.fma based evaluation.

    public static double sinFast(SineDegree degree, double x) {
        // Subtracting the nearest multiple of pi leaves y in about [-pi/2, pi/2], so a short odd
        // polynomial is enough. Example: x = 4 gives i = rint(1.27) = 1 and y = 4 - pi = 0.858.
        double i = Math.rint(x * 0.3183098861837907);
        double y = x - i * 3.141592653589793;
        double y2 = y * y;
        // sin(x) = (-1)^i * sin(y), so odd i flips the sign: sin(4) = -sin(0.858) = -0.757. y2 is
        // taken before the flip, which leaves the square unchanged. The (int) cast saturates, so
        // the parity follows i only while |x / pi| fits in an int.
        y *= 1 - 2 * ((int)i & 1);
        // This is an exhaustive switch expression with no default, so a new SineDegree constant
        // must be listed here or this will not compile.
        return  switch (degree)
        {
            case DEGREE_13,
            DEGREE_11,
            DEGREE_9,
            DEGREE_5,
            DEGREE_7 -> _fastSin7(y2,y);
        };
    }

    /**
     * x * 0.318... is computed in double and rounded back to float. The reduction then uses pi
     * rounded to float (3.1415927f), so the error in y scales with i.
     */
    public static float sinFast(SineDegree degree, float x) {
        float i = (float) Math.rint(x * 0.3183098861837907);
        float y = x - i * 3.1415927f;
        float y2 = y * y;
        y *= 1 - 2 * ((int)i & 1);
        return  switch (degree)
        {
            case DEGREE_13,
            DEGREE_11,
            DEGREE_9,
            DEGREE_7,
            DEGREE_5 -> _fastSin7(y2,y);
        };
    }

    @ApiStatus.Internal
    private static double _fastSin7(double y2, double y) {
        // This is the Horner form of y + y^3 * (k1 + k2*y2 + ... + k7*y2^6). Each fma rounds once,
        // and the outer fma adds y in the same step.
        return Math.fma(Math.fma(Math.fma(Math.fma(Math.fma(Math.fma(Math.fma(k7, y2, k6), y2, k5), y2, k4), y2, k3), y2, k2), y2, k1), y * y2, y);
    }

    @ApiStatus.Internal
    private static float _fastSin7(float y2, float y) {
        // This is the same chain in float, using the kNf coefficients.
        return Math.fma(Math.fma(Math.fma(Math.fma(Math.fma(Math.fma(Math.fma(k7f, y2, k6f), y2, k5f), y2, k4f), y2, k3f), y2, k2f), y2, k1f), y * y2, y);
    }

    /**
     * Approximates the sine of {@code x} with the coefficients of {@link #K_CONSTANTS}.
     * @param x angle in radians.
     * @return the approximated sine of {@code x}.
     */
    public static double sin_roquen_newk(double x) {
        // Reduce x to y in [-pi/2, pi/2] by subtracting the nearest multiple of pi.
        double i = Math.rint(x * 0.3183098861837907);
        double y = x - i * 3.141592653589793;
        double y2 = y * y;

        // Flip the sign for odd multiples of pi.
        y *= 1 - 2 * ((int)i & 1);

        // K_CONSTANTS is read at call time, so the array's current contents decide this result,
        // while _fastSin7 and the float overload use the fields. The loop runs down to j = 0
        // because the coefficient of y itself is a fixed 1, applied in the return.
        int length = K_CONSTANTS.length;
        double r = K_CONSTANTS[length-1];
        for (int j = length-2; j >= 0; --j)
            r = Math.fma(r, y2, K_CONSTANTS[j]);

        // This is a separate multiply and add, not the single fma used at the end of _fastSin7, so
        // the two can differ in the last bits.
        return y + y * y2 * r;
    }

    /**
     * Approximates the sine of {@code x} with the coefficients of {@link #K_CONSTANTS}, read through a {@link VarHandle}.
     * @param x angle in radians.
     * @return the approximated sine of {@code x}.
     */
    public static double sin_roquen_newk_Unsafe(double x) {
        // Reduce x to y in [-pi/2, pi/2] by subtracting the nearest multiple of pi.
        double i = Math.rint(x * 0.3183098861837907);
        double y = x - i * 3.141592653589793;
        double y2 = y * y;

        // Flip the sign for odd multiples of pi.
        y *= 1 - 2 * ((int)i & 1);

        int length = K_CONSTANTS.length;
        // The (double) cast fixes the return type of the signature-polymorphic get, so the element
        // is read as a primitive rather than boxed.
        double r = (double) HANDLE_DOUBLE.get(K_CONSTANTS, length-1);
        for (int j = length-2; j >= 0; --j)
            r = Math.fma(r, y2, (double) HANDLE_DOUBLE.get(K_CONSTANTS, j));

        return y + y * y2 * r;
    }

    /**
     * Single-precision sine approximation using the same coefficients as {@link #K_CONSTANTS}.
     * @param x angle in radians.
     * @return the approximated sine of {@code x}.
     */
    public static float sin_roquen_newk(float x) {
        // Reduce x to y in [-pi/2, pi/2] by subtracting the nearest multiple of pi.
        float i = (float) Math.rint(x * 0.3183098861837907);
        float y = x - i * 3.1415927f;
        float y2 = y * y;

        // Flip the sign for odd multiples of pi.
        y *= 1 - 2 * ((int)i & 1);

        // This unrolls the same Horner chain over the float fields, not K_CONSTANTS, so edits to
        // the array do not reach it.
        float r = k7f;
        r = Math.fma(r, y2, k6f);
        r = Math.fma(r, y2, k5f);
        r = Math.fma(r, y2, k4f);
        r = Math.fma(r, y2, k3f);
        r = Math.fma(r, y2, k2f);
        r = Math.fma(r, y2, k1f);
        return Math.fma(r, y * y2, y);
    }

    /**
     * Plain multiply-add variant of {@link #sin_roquen_newk(double)}, without {@link Math#fma}.
     *
     * @param v angle in radians.
     *
     * @return the approximated sine of {@code v}.
     */
    @ApiStatus.Internal
    public static double sin_roquen_newk_verbatim(double v) {
        // reduce v to x in [-pi/2, pi/2] by subtracting the nearest multiple of pi
        double i = Math.rint(v * 0.3183098861837907); // v * (1/pi)
        double x = v - i * 3.141592653589793;         // i*pi
        double qs = 1 - 2 * ((int) i & 1);            // sign flip for odd multiples of pi
        double x2 = x * x;
        x = qs * x;
        // Every step here rounds on its own, unlike the fma variants, so results may differ from
        // them in the last bits.
        double r = k7;
        r = r * x2 + k6;
        r = r * x2 + k5;
        r = r * x2 + k4;
        r = r * x2 + k3;
        r = r * x2 + k2;
        r = r * x2 + k1;
        return x + x * x2 * r;
    }

    /**
     * This float overload takes the same steps with the kNf coefficients. qs is computed as an
     * int, +1 or -1, and widened to float.
     */
    public static float sin_roquen_newk_verbatim(float v){
        // reduce v to x in [-pi/2, pi/2] by subtracting the nearest multiple of pi
        float i = (float) Math.rint(v*0.3183098861837907); //v * (1/pi).
        float x = v - i * 3.1415927f; //i*pi
        float qs = 1 - 2 * ((int)i & 1); //sign flip for odd multiples of pi
        float x2 = x * x;
        x = qs * x;

        float r = k7f;
        r = r*x2 + k6f;
        r = r*x2 + k5f;
        r = r*x2 + k4f;
        r = r*x2 + k3f;
        r = r*x2 + k2f;
        r = r*x2 + k1f;
        return x + x*x2*r;
    }
}
