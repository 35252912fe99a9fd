package net.velviren.MerkyLib.math.signal.samplers;

import net.velviren.MerkyLib.math.utils.math_utils.Interps;

/**
 * Triangle-wave helpers, including triangular approximations of the sine and cosine waves.
 */
public final class FastTriangles
{
    /**
     * Produces a cosine wave of a triangular path using the given {@code x} angle in radians. This is acquired with no trigonometric method of calculation, as overall achieves +/- sin wave values in range [-1, 1].
     * @param x The angle in radians to obtain the wave value of.
     * @return The wave value acquired via simple triangular wave formula. This should have relatively higher performance than utilizing trigonometric methods.
     */
    public static double triangleCosineWave(double x) {
        // The pi shift moves the peak to x = 0: the phase is (0 + pi) / TAU = 0.5, where the
        // half-wave reaches its maximum of 0.5.
        x += Math.PI;
        x *= 0.15915494309189535; // 1/TAU
        return Interps.FMA.lerp_fma(-1, 3, triangleWave_HALF(x));
    }

    /**
     * Produces a sine wave of a triangular path using the given {@code x} angle in radians. This is acquired with no trigonometric method of calculation, as overall achieves +/- sin wave values in range [-1, 1].
     * @param x The angle in radians to obtain the wave value of.
     * @return The wave value acquired via simple triangular wave formula. This should have relatively higher performance than utilizing trigonometric methods.
     */
    public static double triangleSineWave(double x) {
        // x = 0 maps to phase 0.25, where the half-wave is 0.25, midway between its 0 and 0.5.
        x += 1.5707963267948966; // HALF_PI
        x *= 0.15915494309189535; // 1/TAU
        return Interps.FMA.lerp_fma(-1, 3, triangleWave_HALF(x));
    }

    /**
     * Produces the triangular wave value for the given {@code x} point, through the formula {@code intervalHeight * 2 * abs(x / intervalWidth - floor(x / intervalWidth + 0.5))}.
     * @param intervalWidth The width of each triangle interval.
     * @param intervalHeight The height of each triangle interval.
     * @param x The point to evaluate the wave at.
     *
     * @return A double number within the range {@code [0, intervalHeight]} that is representing triangle-wave periodic shape.
     */
    public static double triangleWave(double intervalWidth, double intervalHeight, double x) {
        // A zero width gives an infinite or NaN phase, and the wave then returns NaN.
        double perInterval = x / intervalWidth;
        return intervalHeight * triangleWave(perInterval);
    }

    /**
     * Produces the triangular wave value for the given {@code x} point, through the formula {@code 2 * abs(x - floor(x + 0.5))}.
     * @param x The point to evaluate the wave at.
     *
     * @return A double number within the range {@code [0, 1]} that is representing triangle-wave periodic shape.
     */
    public static double triangleWave(double x) {
        return 2.0 * triangleWave_HALF(x);
    }

    public static double triangleWave_HALF(double x) {
        // x - floor(x + 0.5) is the signed distance to the nearest integer, in [-0.5, 0.5). Its
        // magnitude is 0 at integers and 0.5 at half-integers. Example: 0.7 - floor(1.2) = -0.3,
        // giving 0.3.
        return Math.abs(x - Math.floor(x + 0.5));
    }

    public static double triangleWave_Branchless(double x) {
        return 1.0 - 2.0 * abs_Branchless((x - Math.floor(x)) - 0.5);
    }

    public static double abs_Branchless(double x) {
        // The sign bit shifted down is 0 or 1, which gives a factor of +1 or -1. Example: -3
        // becomes 3, and -0.0 becomes 0.0.
        return x * (1.0 - 2.0 * (Double.doubleToRawLongBits(x) >>> 63));
    }

    public static double triangleWave_SINGLE(double x) {
        // There is no wrapping, so only x in [0, 1] gives the [0, 0.5] triangle, and 1.5 gives
        // -0.5.
        return Math.min(x, 1 - x);
    }
}
