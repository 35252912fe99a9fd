package net.velviren.MerkyLib.math.signal.samplers;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.math.BigDecimal;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Experimental
public final class FastSinusoids_WIP
{

    /**
     * This prints the double nearest to the constant as its raw bits with an L suffix, the form
     * passed to Double.longBitsToDouble in these classes, so the value round-trips exactly.
     * Magnitudes beyond the double range come out as the bits of an infinity.
     */
    public static String emitConstantValue(BigDecimal constant)
    {
        double constVal = constant.doubleValue();
        Long longVal = Double.doubleToRawLongBits(constVal);

        return longVal + "L";
    }

    /**
     * Utilizes FMA methodology to approximate the sinusoid of an angle, reading the coefficients through a {@link VarHandle}.
     *
     * @param x input angle in radians.
     * @return the approximated sine of {@code x}.
     */
    public static double sinFast9_fma_unsafe(double x)
    {
        // This uses the same pi reduction and odd-multiple sign flip as FastSinusoids.sinFast.
        double i = Math.rint(x * 0.3183098861837907);
        double y = x - i * 3.141592653589793;
        double y2 = y * y;
        y *= 1 - 2 * ((int)i & 1);
        int length = CONSTANTS_FAST_9.length;
        // The (double) cast keeps the VarHandle read unboxed, and bounds are still checked on each
        // access.
        double r = (double) HANDLE_DOUBLE.get(CONSTANTS_FAST_9, length-1);
        // The loop stops at j = 1 because index 0 is the coefficient of y itself and is applied in
        // the return. That gives c0*y + y^3*(c1 + y2*(c2 + y2*(c3 + y2*c4))), degree 9 from five
        // coefficients.
        for (int j = length - 2; j > 0; --j)
            r = Math.fma(r, y2, (double) HANDLE_DOUBLE.get(CONSTANTS_FAST_9, j));

        // Compute Point on Degree-9 Sinusoid:

        return y * (double) HANDLE_DOUBLE.get(CONSTANTS_FAST_9, 0) + y * y2 * r;
    }

    /**
     * Utilizes FMA methodology to approximate the sinusoid of an angle.
     *
     * @param x input angle in radians.
     * @return the approximated sine of {@code x}.
     */
    public static double sinFast9_fma(double x)
    {
        double i = Math.rint(x * 0.3183098861837907);
        double y = x - i * 3.141592653589793;
        double y2 = y * y;
        y *= 1 - 2 * ((int)i & 1);
        int length = CONSTANTS_FAST_9.length;
        // The coefficients are read directly from the array; otherwise this matches
        // sinFast9_fma_unsafe.
        double r = CONSTANTS_FAST_9[length-1];
        for (int j = length - 2; j > 0; --j)
            r = Math.fma(r, y2, CONSTANTS_FAST_9[j]);

        // Compute Point on Degree-9 Sinusoid:

        return y * CONSTANTS_FAST_9[0] + y * y2 * r;
    }

    /**
     * Produces the sinusoid sine wave value for the input angle of {@code x} radians, represented as a value in the range (1,-1).
     *
     * @param x input angle in radians.
     * @return The wave value for the angle.
     */
    public static double sinFast9(double x)
    {
        // reduce x to y in [-pi/2, pi/2] by subtracting the nearest multiple of pi
        double i = Math.rint(x * 0.3183098861837907); // x * (1/pi)
        double y = x - i * 3.141592653589793;         // i*pi
        double y2 = y * y;

        y *= 1 - 2 * ((int) i & 1);           // sign flip for odd multiples of pi

        // These literals equal CONSTANTS_FAST_9, written inline, so editing one does not change
        // the other. The plain multiply-add here may differ from the fma variants in the last
        // bits.
        double r = 2.715528945394785E-6;
        r = r * y2 - 0.0001983892569285585;
        r = r * y2 + 0.008333327385920367;
        r = r * y2 - 0.16666666605563268;
        return y * 0.9999999999826168 + y * y2 * r;
    }

    private static final double D9_C0d = 0.9999999827737743;
    private static final double D9_C1d = -0.16666651514234984;
    private static final double D9_C2d = 0.008332963909001834;
    private static final double D9_C3d = -0.00019804748134747349;
    private static final double D9_C4d = 0.000002598095112397941;

    private static final float D9_C0f = 0.9999999827737743f;
    private static final float D9_C1f = -0.16666651514234984f;
    private static final float D9_C2f = 0.008332963909001834f;
    private static final float D9_C3f = -0.00019804748134747349f;
    private static final float D9_C4f = 0.000002598095112397941f;

    /**
     * Evaluates the degree 7 sinusoid function for the angle of {@code x} radians.
     * The resulting values are represented as somewhat precise sinusoid values.
     *
     * @param x input.
     * @return degree 7 sinusoid function for the radian angle input of {@code x}.
     */
    public static double sinFast7(double x)
    {
        // reduce x to y in [-pi/2, pi/2] by subtracting the nearest multiple of pi
        double i = Math.rint(x * 0.3183098861837907); // x * (1/pi)
        double y = x - i * 3.141592653589793;         // i*pi
        double y2 = y * y;

        y *= 1 - 2 * ((int) i & 1);           // sign flip for odd multiples of pi

        // Compute Point on Degree7 Sinusoid:

        int length = CONSTANTS_FAST64_7.length;
        // Four coefficients give degree 7. r starts at c3, the loop folds in c2 and then c1, and
        // the return forms c0*y + y^3*r.
        double r = CONSTANTS_FAST64_7[length-1];
        for (int j = length - 2; j > 0; --j)
            r = Math.fma(r, y2, CONSTANTS_FAST64_7[j]);

        return (y * CONSTANTS_FAST64_7[0] + y * y2 * (r));
    }

    /**
     * Evaluates the single-precision degree 7 sinusoid function for the angle of {@code x} radians.
     *
     * @param x input.
     * @return degree 7 sinusoid function for the radian angle input of {@code x}.
     */
    public static float sinFast7(float x)
    {
        // reduce x to y in [-pi/2, pi/2] by subtracting the nearest multiple of pi
        float i = (float) Math.rint(x * 0.3183098861837907); // x * (1/pi)
        float y = x - i * 3.1415927f;                        // i*pi
        float y2 = y * y;

        y *= 1 - 2 * ((int) i & 1);           // sign flip for odd multiples of pi

        // Compute Point on Degree7 Sinusoid:

        int length = CONSTANTS_FAST32_7.length;
        // CONSTANTS_FAST32_7 holds its own float literals rather than casts of CONSTANTS_FAST64_7,
        // so edit both tables together.
        float r = CONSTANTS_FAST32_7[length-1];
        for (int j = length - 2; j > 0; --j)
            r = Math.fma(r, y2, CONSTANTS_FAST32_7[j]);

        return (y * CONSTANTS_FAST32_7[0] + y * y2 * (r));
    }
    private static final double D11_C0d = 0.999999999919465;
    private static final double D11_C1d = -0.16666666568652;
    private static final double D11_C2d = 0.008333329951957456;
    private static final double D11_C3d = -0.00019804747716989368;
    private static final double D11_C4d = 0.000002752193380950011;
    private static final double D11_C5d = -0.000000023843566320386327;
    private static final float D11_C0f = (float) D11_C0d;
    private static final float D11_C1f = (float) D11_C1d;
    private static final float D11_C2f = (float) D11_C2d;
    private static final float D11_C3f = (float) D11_C3d;
    private static final float D11_C4f = (float) D11_C4d;
    private static final float D11_C5f = (float) D11_C5d;
    public static final double D13_C0d = 0.9999999999997301;
    public static final double D13_C1d = -0.1666666666622801;
    public static final double D13_C2d = 0.008333333313034685;
    public static final double D13_C3d = -0.000198412657217794;
    public static final double D13_C4d = 0.0000027556891658573605;
    public static final double D13_C5d = -0.000000025028398035608622;
    public static final double D13_C6d = 0.00000000015389260137561695;
    public static final double D13_C10d = 0.9999999999997324;
    public static final double D13_C11d = -0.16666666666228067;
    public static final double D13_C12d = 0.008333333313038552;
    public static final double D13_C13d = -0.00019841265722299675;
    public static final double D13_C14d = 0.0000027556891702973374;
    public static final double D13_C15d = -0.000000025028399769366770;
    public static final double D13_C16d = -8.4610715708655;
    private static final float D13_C0f = (float) D13_C0d;
    private static final float D13_C1f = (float) D13_C1d;
    private static final float D13_C2f = (float) D13_C2d;
    private static final float D13_C3f = (float) D13_C3d;
    private static final float D13_C4f = (float) D13_C4d;
    private static final float D13_C5f = (float) D13_C5d;
    private static final float D13_C6f = (float) D13_C6d;
    private static final float D13_C10f = (float) D13_C10d;
    private static final float D13_C11f = (float) D13_C11d;
    private static final float D13_C12f = (float) D13_C12d;
    private static final float D13_C13f = (float) D13_C13d;
    private static final float D13_C14f = (float) D13_C14d;
    private static final float D13_C15f = (float) D13_C15d;
    private static final float D13_C16f = (float) D13_C16d;

    /** DEGREE-9 Sinusoid coefficients. */
    private static final double[] CONSTANTS_FAST_9  = {
            0.9999999999826168,
            -0.16666666605563268,
            0.008333327385920367,
            -0.0001983892569285585,
            2.715528945394785E-6
    };

    /** DEGREE-7 Sinusoid coefficients. */
    private static final double[] CONSTANTS_FAST64_7  = {
        0.9999974871886933,
        -0.1666516809684877,
        0.00830951689534,
        -0.0001844721930575055
    };

    /** DEGREE-7 Sinusoid coefficients. */
    private static final float[] CONSTANTS_FAST32_7  = {
        0.9999975f,
        -0.16665168f,
        0.008309517f,
        -0.0001844722f
    };

    /**
     * These are stored as raw bit patterns, the form emitConstantValue prints. D21_C0k multiplies
     * y^(2k+1), so D21_C010d pairs with y^21.
     */
    public static final double D21_C00d = Double.longBitsToDouble(4607182418800014998L);
    public static final double D21_C01d = Double.longBitsToDouble(-4628199217061069848L);
    public static final double D21_C02d = Double.longBitsToDouble(4575957461383555395L);
    public static final double D21_C03d = Double.longBitsToDouble(-4671919876303859336L);
    public static final double D21_C04d = Double.longBitsToDouble(4523617215561694720L);
    public static final double D21_C05d = Double.longBitsToDouble(-4730214920550744064L);
    public static final double D21_C06d = Double.longBitsToDouble(4460317494883647488L);
    public static final double D21_C07d = Double.longBitsToDouble(-4793658920855928832L);
    public static final double D21_C08d = Double.longBitsToDouble(4418377924210589696L);
    public static final double D21_C09d = Double.longBitsToDouble(-4815885118914691072L);
    public static final double D21_C010d = Double.longBitsToDouble(4391467033523388416L);
    /**
     * Each cast rounds the double coefficient to the nearest float.
     */
    private static final float D21_C00f = (float) D21_C00d;
    private static final float D21_C01f = (float) D21_C01d;
    private static final float D21_C02f = (float) D21_C02d;
    private static final float D21_C03f = (float) D21_C03d;
    private static final float D21_C04f = (float) D21_C04d;
    private static final float D21_C05f = (float) D21_C05d;
    private static final float D21_C06f = (float) D21_C06d;
    private static final float D21_C07f = (float) D21_C07d;
    private static final float D21_C08f = (float) D21_C08d;
    private static final float D21_C09f = (float) D21_C09d;
    private static final float D21_C010f = (float) D21_C010d;
    /** Degree 21 Sinusoid Coefficients. */
    public static final double[] D21_CONSTANTS  = {
            D21_C00d,
            D21_C01d,
            D21_C02d,
            D21_C03d,
            D21_C04d,
            D21_C05d,
            D21_C06d,
            D21_C07d,
            D21_C08d,
            D21_C09d,
            D21_C010d
    };

    private static final VarHandle HANDLE_DOUBLE = MethodHandles.arrayElementVarHandle(double[].class);

    /**
     * Produces the sinusoid sine wave value for the input angle of {@code x} radians, represented as a value in the range (1,-1).
     *
     * @param x input angle in radians.
     * @return The wave value for the angle.
     */
    public static double sinFast(FastSinusoids.SineDegree degree, double x)
    {
        // reduce x to y in [-pi/2, pi/2] by subtracting the nearest multiple of pi
        double i = Math.rint(x * 0.3183098861837907); // x * (1/pi)
        double y = x - i * 3.141592653589793;         // i*pi
        double y2 = y * y;

        y *= 1 - 2 * ((int) i & 1);                                  // sign flip for odd multiples of pi

        // Both branches evaluate the same fma chain. _fastSin21_ALT reads the public, writable
        // D21_CONSTANTS array while _fastSin21 reads the fields, so they agree only while the
        // array is unchanged.
        return switch (degree)
        {
            case DEGREE_13,
            DEGREE_11,
            DEGREE_9,
            DEGREE_5 -> _fastSin21_ALT(y2,y);
            case DEGREE_7 -> _fastSin21(y2,y);
        };
    }

    /**
     * Produces the sinusoid sine wave value for the input angle of {@code x} radians, represented as a value in the range (1,-1).
     *
     * @param x input angle in radians.
     * @return The wave value for the angle.
     */
    public static float sinFast(FastSinusoids.SineDegree degree, float x)
    {
        // reduce x to y in [-pi/2, pi/2] by subtracting the nearest multiple of pi
        float i = (float) Math.rint(x * 0.3183098861837907); // x * (1/pi)
        float y = x - i * 3.1415927f;         // i*pi
        float y2 = y * y;

        y *= 1 - 2 * ((int) i & 1);                           // sign flip for odd multiples of pi

        // Every degree uses the float degree-21 chain here.
        return switch (degree)
        {
            case DEGREE_13,
                DEGREE_11,
                DEGREE_9,
            DEGREE_7,
                DEGREE_5 -> _fastSin21(y2,y);
        };
    }

    @ApiStatus.Internal
    private static double _fastSin21_ALT(double y2, double y)
    {
        int length = D21_CONSTANTS.length;
        double r = D21_CONSTANTS[length-1];
        // The loop runs from index 9 down to 1, and index 0 scales y in the return.
        for (int i = length - 2; i > 0; --i)
            r = Math.fma(r, y2, D21_CONSTANTS[i]);

        return (y * D21_CONSTANTS[0] + y * y2 * (r));
    }

    @ApiStatus.Internal
    private static double _fastSin21(double y2, double y)
    {
        // This unrolls _fastSin21_ALT over the final fields, and the last step is a plain
        // multiply-add, not an fma.
        double r = D21_C010d;
        r = Math.fma(r, y2, D21_C09d);
        r = Math.fma(r, y2, D21_C08d);
        r = Math.fma(r, y2, D21_C07d);
        r = Math.fma(r, y2, D21_C06d);
        r = Math.fma(r, y2, D21_C05d);
        r = Math.fma(r, y2, D21_C04d);
        r = Math.fma(r, y2, D21_C03d);
        r = Math.fma(r, y2, D21_C02d);
        r = Math.fma(r, y2, D21_C01d);

        // Compute Point on Degree-21 Sinusoid:
        return (y * D21_C00d + y * y2 * (r));
    }

    @ApiStatus.Internal
    private static float _fastSin21(float y2, float y)
    {
        float r = D21_C010f;
        r = Math.fma(r, y2, D21_C09f);
        r = Math.fma(r, y2, D21_C08f);
        r = Math.fma(r, y2, D21_C07f);
        r = Math.fma(r, y2, D21_C06f);
        r = Math.fma(r, y2, D21_C05f);
        r = Math.fma(r, y2, D21_C04f);
        r = Math.fma(r, y2, D21_C03f);
        r = Math.fma(r, y2, D21_C02f);
        r = Math.fma(r, y2, D21_C01f);

        // Compute Point on Degree-21 Sinusoid:
        return (y * D21_C00f + y * y2 * (r));
    }
}
