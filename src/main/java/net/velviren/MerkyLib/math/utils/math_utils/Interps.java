package net.velviren.MerkyLib.math.utils.math_utils;

import java.math.BigDecimal;

import net.velviren.MerkyLib.core.containers.float64.Double2;
import net.velviren.MerkyLib.core.enums.RoundingMode;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.enums.GraphPointDecimationType;
import net.velviren.MerkyLib.math.enums.SmoothSteps;
import net.velviren.MerkyLib.math.enums.SmoothSteps_FMA;
import net.velviren.MerkyLib.math.numbers.scalable.bytes.MerkyBytes;
import net.velviren.MerkyLib.math.numbers.vectors.Vector2d;
import net.velviren.MerkyLib.math.numbers.vectors.Vector3d;
import net.velviren.MerkyLib.math.numbers.vectors.arrays.VectorArray2d;
import net.velviren.MerkyLib.math.utils.SpecialFunctions;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Range;

/**
 * All members are static. Float and double overloads share their formulas, and the nested FMA
 * class repeats most of them using Math.fma.
 */
@ApiStatus.Internal
/**
 Contains useful functions for interpolating and extrapolating numbers.
 <br/><br/>
 */
@ApiStatus.Experimental
public class Interps
{

    /**
     * Identifies this class in log calls and in the MathUtils.SAFE division helpers.
     */
    public static final MessageSignifier<Interps> Signifier = new MessageSignifier<>(Interps.class);

    /**
     * The cos domain [0, TAU) and the sin domain [-PI, PI) both span 2 PI.
     */
    private static final BoundsDouble BOUNDS_COS = new BoundsDouble(0D, Math.TAU);
    private static final BoundsDouble BOUNDS_SIN = new BoundsDouble(-Math.PI, Math.PI);

    /**
     * calculates the cubic polynomial using horner's method
     *
     * @param t [0->1] the normalized x value.
     * @return x^2 * (3-2x)
     */
    public static float calcHornerSmooth3(float t)
    {
        // The cubic smooth step 3t^2 - 2t^3 is 0 at t = 0 and 1 at t = 1, with zero slope at both
        // ends. Example: t = 0.25 gives 0.0625 * 2.5 = 0.15625. t is not clamped.
        return t * t * (3F + t * (-2F));
    }

    /**
     * calculates the quintic polynomial using horner's method
     *
     * @param t [0->1] the normalized x value.
     * @return x^3 * (10 + x * (-15 + 6x))
     */
    public static float calcHornerSmooth5(float t)
    {
        // 6t^5 - 15t^4 + 10t^3 also has a zero second derivative at both ends. Example: t = 0.5
        // gives 0.125 * 4 = 0.5.
        return t * t * t * (10F + t * (-15F + 6F * t));
    }

    /**
     * calculates the septic polynomial using horner's method
     *
     * @param t [0->1] the normalized x value.
     * @return x^4 * (35 + x * (-84 + x * (70 - 20x)))
     */
    public static float calcHornerSmooth7(float t)
    {
        // Derivatives up to the third are zero at both ends. Example: t = 0.5 gives 0.0625 * 8 =
        // 0.5.
        return t * t * t * t * (35F + t * (-84F + t * (70F - 20F * t)));
    }

    /**
     * calculates the nonic polynomial using horner's method
     *
     * @param t [0->1] the normalized x value.
     * @return x^5 * (126 + x * (-420 + x * (540 + x * (-315 + 70x))))
     */
    public static float calcHornerSmooth9(float t)
    {
        // Derivatives up to the fourth are zero at both ends. Example: t = 0.5 gives 0.03125 * 16
        // = 0.5.
        return t * t * t * t * t * (126F + t * (-420F + t * (540F + t * (-315F + t * 70F))));
    }

    /**
     * calculates the cubic polynomial using horner's method
     *
     * @param t [0->1] the normalized x value.
     * @return x^2 * (3-2x)
     */
    public static double calcHornerSmooth3(double t)
    {
        return t * t * (3D + t * (-2D));
    }

    /**
     * calculates the quintic polynomial using horner's method
     *
     * @param t [0->1] the normalized x value.
     * @return x^3 * (10 + x * (-15 + 6x))
     */
    public static double calcHornerSmooth5(double t)
    {
        return t * t * t * (10D + t * (-15D + 6D * t));
    }

    /**
     * calculates the septic polynomial using horner's method
     *
     * @param t [0->1] the normalized x value.
     * @return x^4 * (35 + x * (-84 + x * (70 - 20x)))
     */
    public static double calcHornerSmooth7(double t)
    {
        return t * t * t * t * (35D + t * (-84D + t * (70D - 20D * t)));
    }

    /**
     * calculates the nonic polynomial using horner's method
     *
     * @param t [0->1] the normalized x value.
     * @return x^5 * (126 + x * (-420 + x * (540 + x * (-315 + 70x))))
     */
    public static double calcHornerSmooth9(double t)
    {
        return t * t * t * t * t * (126D + t * (-420D + t * (540D + t * (-315D + t * 70D))));
    }

    /**
     * normalizes value in range [min,max] to range [0,1]
     *
     * @param min interval minimum
     * @param max interval maximum
     * @param val value within the interval
     * @return normalized value
     */
    public static double normalize(double min, double max, double val)
    {
        // Returns 0 for an empty interval instead of dividing by zero. Values outside [min, max]
        // give results below 0 or above 1. Example: min 10, max 20 and val 25 give 1.5.
        if (min == max) {return 0;}
        return (val - min) / (max - min);
    }

    /**
     * normalizes value in range [min,max] to range [0,1]
     *
     * @param min interval minimum
     * @param max interval maximum
     * @param val value within the interval
     * @return normalized value
     */
    public static float normalize(float min, float max, float val)
    {
        if (min == max) {return 0;}
        return (val - min) / (max - min);
    }

    /**
     * normalizes value in range [min,max] to range [0,1], even if the value is outside the range.
     *
     * @param min interval minimum
     * @param max interval maximum
     * @param val value within the interval
     * @return normalized value
     */
    public static double normalize_clamp(double min, double max, double val)
    {
        // Clamping val first keeps the result within [0, 1] when min < max, so normalize_clamp(10,
        // 20, 25) gives 1.
        return normalize(min, max, MerkyClamps.clampD(min, max, val));
    }

    /**
     * normalizes value in range [min,max] to range [0,1], even if the value is outside the range.
     *
     * @param min interval minimum
     * @param max interval maximum
     * @param val value within the interval
     * @return normalized value
     */
    public static float normalize_clamp(float min, float max, float val)
    {
        return normalize(min, max, MerkyClamps.clampF(min, max, val));
    }

    /**
     * normalizes value in range [min,max] to range [0,1], optionally clamping the value to the range first.
     *
     * @param doClamped should clamp the result?
     * @param min       interval minimum
     * @param max       interval maximum
     * @param val       value within the interval
     * @return normalized value
     */
    public static double normalize(boolean doClamped, double min, double max, double val)
    {
        // doClamped clamps val before normalizing; the result is only bounded as a consequence.
        return doClamped ? normalize_clamp(min, max, val) : normalize(min, max, val);
    }

    /**
     * normalizes value in range [min,max] to range [0,1], optionally clamping the value to the range first.
     *
     * @param doClamped should clamp the result?
     * @param min       interval minimum
     * @param max       interval maximum
     * @param val       value within the interval
     * @return normalized value
     */
    public static float normalize(boolean doClamped, float min, float max, float val)
    {
        return doClamped ? normalize_clamp(min, max, val) : normalize(min, max, val);
    }

    /**
     * t is not clamped, so values outside [0, 1] extrapolate. In floating point, t = 1 can return
     * a value one rounding step away from max.
     */
    public static float lerp(float min, float max, float t)
    {
        return min + t * (max - min);
    }

    /**
     * A quadratic Bezier value by de Casteljau's construction, a lerp of lerps. Example: p0 = 0,
     * p1 = 1, p2 = 0 at t = 0.5 gives 0.5.
     */
    public static float dualLerp(float p0, float p1, float p2, float t)
    {
        return lerp(lerp(p0, p1, t), lerp(p1, p2, t), t);
    }

    /**
     * A cubic Bezier value by the same recursion. Each level calls the one below twice, so
     * hexicLerp makes 63 lerp calls and recomputes shared inner values.
     */
    public static float tripleLerp(float p0, float p1, float p2, float p3, float t)
    {
        return lerp(dualLerp(p0, p1, p2, t), dualLerp(p1, p2, p3, t), t);
    }

    public static float quadLerp(float p0, float p1, float p2, float p3, float p4, float t)
    {
        return lerp(tripleLerp(p0, p1, p2, p3, t), tripleLerp(p1, p2, p3, p4, t), t);
    }

    public static float quinticLerp(float p0, float p1, float p2, float p3, float p4, float p5, float t)
    {
        return lerp(quadLerp(p0, p1, p2, p3, p4, t), quadLerp(p1, p2, p3, p4, p5, t), t);
    }

    public static float hexicLerp(float p0, float p1, float p2, float p3, float p4, float p5, float p6, float t)
    {
        return lerp(quinticLerp(p0, p1, p2, p3, p4, p5, t), quinticLerp(p1, p2, p3, p4, p5, p6, t), t);
    }

    public static double lerp(double min, double max, double t)
    {
        return min + t * (max - min);
    }

    public static double dualLerp(double p0, double p1, double p2, double t)
    {
        return lerp(lerp(p0, p1, t), lerp(p1, p2, t), t);
    }

    public static double tripleLerp(double p0, double p1, double p2, double p3, double t)
    {
        return lerp(dualLerp(p0, p1, p2, t), dualLerp(p1, p2, p3, t), t);
    }

    public static double quadLerp(double p0, double p1, double p2, double p3, double p4, double t)
    {
        return lerp(tripleLerp(p0, p1, p2, p3, t), tripleLerp(p1, p2, p3, p4, t), t);
    }

    public static double quinticLerp(double p0, double p1, double p2, double p3, double p4, double p5, double t)
    {
        return lerp(quadLerp(p0, p1, p2, p3, p4, t), quadLerp(p1, p2, p3, p4, p5, t), t);
    }

    public static double hexicLerp(double p0, double p1, double p2, double p3, double p4, double p5, double p6, double t)
    {
        return lerp(quinticLerp(p0, p1, p2, p3, p4, p5, t), quinticLerp(p1, p2, p3, p4, p5, p6, t), t);
    }

    /**
     * smooth-step function. Delegates to the given {@link SmoothSteps} implementation.
     *
     * @param smoothStep which smooth-step function to use
     * @param isClamped  are the min/max clamped?
     * @param min        the minimum of the interval
     * @param max        the maximum of the interval
     * @param val        the value to lerp within the interval
     * @return the lerped result
     */
    public static double smoothStep(SmoothSteps smoothStep, boolean isClamped, double min, double max, double val)
    {
        return smoothStep.interpolate64(isClamped, min, max, val);
    }

    /**
     * smooth-step function. Delegates to the given {@link SmoothSteps} implementation.
     *
     * @param smoothStep which smooth-step function to use
     * @param isClamped  are the min/max clamped?
     * @param min        the minimum of the interval
     * @param max        the maximum of the interval
     * @param val        the value to lerp within the interval
     * @return the lerped result
     */
    public static float smoothStep(SmoothSteps smoothStep, boolean isClamped, float min, float max, float val)
    {
        return smoothStep.interpolate32(isClamped, min, max, val);
    }

    /**
     * <br><b>Smoothness:</b> Higher ‘k’ values yields smoother surfaces and sharper corners.
     *
     * @param doClamp clamp y
     * @param min     [x1] minimum range input
     * @param max     [x2] Maximum range input
     * @param val     [y] input to smooth value from the range
     * @return the interpolated value
     */
    public static double smoothStep_General(boolean doClamp, double min, double max, double k, double val)
    {
        double t = normalize(doClamp, min, max, val);
        // Returns min directly when t is 0, which avoids the division (1 - t) / t. This also
        // covers min == max, where normalize returns 0.
        if (t == 0) {return min;}

        // Worked example with k = 1: the exponent is 2, and t = 0.25 gives (0.75 / 0.25)^2 = 9,
        // then 1 / (1 + 9) = 0.1. t = 0.5 always gives 0.5 and t = 1 gives 1, whatever k is.
        k = Math.pow(2D, k);
        t = ((1D - t) / t);
        // With doClamp false and val outside [min, max], the base is negative and Math.pow returns
        // NaN unless the exponent is a whole number.
        t = Math.pow(t, k);
        t = (1D / (1D + t));
        return Interps.lerp(min, max, t);
    }

    /**
     * <br><b>Smoothness:</b> Higher ‘k’ values yields smoother surfaces and sharper corners.
     *
     * @param doClamp clamp y
     * @param min     [x1] minimum range input
     * @param max     [x2] Maximum range input
     * @param val     [y] input to smooth value from the range
     * @return the interpolated value
     */
    public static float smoothStep_General(boolean doClamp, float min, float max, float k, float val)
    {
        float t = normalize(doClamp, min, max, val);
        // Same early return and steps as the double overload.
        if (t == 0) {return min;}

        k = FloatUtils.POW.applyAsFloat(2F, k);
        t = ((1F - t) / t);
        t = FloatUtils.POW.applyAsFloat(t, k);
        t = 1F / (1F + t);
        return Interps.lerp(min, max, t);
    }

    /**
     * Noodle-shaped smooth-step.
     *
     * @param min            lower x boundary of the normalization range
     * @param max            upper x boundary of the normalization range
     * @param noodleStrength higher values yields steeper noodle slope.
     * @param t              [x] in range of min/max
     * @return [y] the interpolated value
     */
    @ApiStatus.Experimental
    public static double smoothStepNoodle(double min, double max, double noodleStrength, double t)
    {
        // With noodleStrength 0 the result is t^2 (3 - 2t), the cubic smooth step, and larger
        // values steepen it. For any strength t = 0 gives 0 and t = 1 gives 1. The result stays on
        // the normalized scale and is not mapped back to min and max. Normalization is unclamped,
        // so values outside the range extrapolate.
        noodleStrength += 2D;
        t = normalize(min, max, t);
        return t * t * (1D + noodleStrength - noodleStrength * t);
    }

    /**
     * Calculates the catmull-rom value from the given points and interpolation factor.
     *
     * @param p0 control point 0
     * @param p1 control point 1
     * @param p2 control point 2
     * @param p3 control point 3
     * @param t  interpolation factor
     * @return calculated catmull-rom value
     */
    @ApiStatus.Experimental
    public static double catmullRom(double p0, double p1, double p2, double p3, double t)
    {
        // Evaluates 0.5 * (d t^3 + c t^2 + b t + a) in Horner form.
        double a = p1 + p1;
        double b = p2 - p0;
        double c = 2D * p0 - 5D * p1 + 4D * p2 - p3;
        double d = 3D * p1 - 3D * p2 + (p3 - p0);
        return 0.5D * (((d * t + c) * t + b) * t + a);
    }

    /**
     * Calculates the catmull-rom value from the given points and interpolation factor.
     *
     * @param p0 control point 0
     * @param p1 control point 1
     * @param p2 control point 2
     * @param p3 control point 3
     * @param t  interpolation factor
     * @return calculated catmull-rom value
     */
    @ApiStatus.Experimental
    public static float catmullRom(float p0, float p1, float p2, float p3, float t)
    {
        float a = p1 + p1;
        float b = p2 - p0;
        float c = 2F * p0 - 5F * p1 + 4F * p2 - p3;
        float d = 3F * p1 - 3F * p2 + (p3 - p0);
        return 0.5F * (((d * t + c) * t + b) * t + a);
    }

    /**
     * Calculates the catmull-rom value from the given points and interpolation factor.
     *
     * @param p0 control point 0
     * @param p1 control point 1
     * @param p2 control point 2
     * @param p3 control point 3
     * @param t  interpolation factor
     * @return calculated catmull-rom value
     */
    @Deprecated
    public static double catmullRomD_SLOW(double p0, double p1, double p2, double p3, double t)
    {
        // At t = 0 this returns p1 and at t = 1 it returns p2, so the curve runs between the two
        // middle points.
        double t2 = t * t;
        double t3 = t * t * t;
        double a = 2D * p1;
        double b = t * (p2 - p0);
        double c = t2 * (2D * p0 - 5D * p1 + 4D * p2 - p3);
        double d = t3 * (-p0 + 3D * p1 - 3D * p2 + p3);
        return 0.5D * (a + b + c + d);
    }

    /**
     * A cubic-hermite spline is a spline, composed of third degree polynomials that are in hermite form.
     * Hermite form is where you evaluate the polynomial is defined by values and tangents
     *
     * @param p0 point of interest
     * @param p1 point of interest
     * @param t  factor [0->1]
     * @return value from cubic-hermite interpolation
     */
    @Deprecated
    public static double hermiteCubic_SLOW(double p0, double p1, double t)
    {
        // Both tangents are the chord p1 - p0. With those tangents the four basis terms reduce to
        // p0 + t * (p1 - p0). Example: p0 = 0, p1 = 2 and t = 0.25 give 0.28125 + 0.3125 - 0.09375
        // = 0.5.
        double d0 = p1 - p0;
        double d1 = p1 - p0;
        double t2 = t * t;
        double t3 = t * t * t;
        double h00 = 2D * t3 - 3D * t2 + 1D;
        double h10 = t3 - 2D * t2 + t;
        double h01 = -2D * t3 + 3D * t2;
        double h11 = t3 - t2;
        double a = p0 * h00;
        double b = d0 * h10;
        double c = p1 * h01;
        double d = d1 * h11;
        return a + b + c + d;
    }

    /**
     * interpolates along the given points at some progression
     *
     * @param t  progress along the given points
     * @param p0 the first vector
     * @param p1 the second vector
     * @return the interpolated value
     */
    @ApiStatus.Experimental
    public static Vector3d interpolateLinearSpline(double t, Vector3d p0, Vector3d p1)
    {
        // Only the fractional part of t is used, so t = 1 and t = 2 both give p0, not p1.
        return p0.copy().lerp(p1, MathUtils.fract(t));
    }

    /**
     * interpolates along the given points at some progression
     *
     * @param t       progress along the given points
     * @param vectors the vectors to play connect-the-dots
     * @return the interpolated value
     */
    @ApiStatus.Experimental
    public static Vector3d interpolateLinearSpline(double t, Vector3d... vectors)
    {
        if (vectors.length < 2)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "Attempted to interpolate a linear spline, but less than two vectors were given.");
            // With no vectors a new Vector3d is returned. With one vector, both ends are that
            // vector, so the result is that point for any t.
            if (vectors.length == 0) {return new Vector3d();}
            return interpolateLinearSpline(t, vectors[0], vectors[0]);
        }

        // scale by the number of segments, which is one less than the number of points
        t = t * (vectors.length - 1);
        // After scaling, t runs from 0 to the segment count. Example: 3 points and t = 0.75 give
        // 1.5, so segment 1 with a local factor of 0.5 between vectors[1] and vectors[2].
        // Out-of-range t is clamped to the first or last point.
        t = MerkyClamps.clampD(0, vectors.length - 1, t);

        // At the very end, (int) t would be the last index, so vectors[currentSegment + 1] would
        // be out of bounds and fract(t) would be 0. The last vector itself is returned instead.
        // Values within 1e-10 of the end snap to it.
        if (MathUtils.COMPARISONS.doubleEquals(t, vectors.length - 1, 1e-10))
        {
            return vectors[vectors.length - 1];
        }

        int currentSegment = (int) t;
        Vector3d vec0 = vectors[currentSegment];
        Vector3d vec1 = vectors[currentSegment + 1];

        // The scaled t is passed on; the two-point overload only uses its fractional part.
        return interpolateLinearSpline(t, vec0, vec1);
    }

    /**
     * a cubic bezier spline calculates the points on the spline at time t, by repeatedly linearly interpolating
     * between the four given points. Only the fractional part of t is used.
     *
     * @param t  progress along the given points
     * @param p0 the first vector
     * @param p1 the second vector
     * @param p2 the third vector
     * @param p3 the fourth vector
     * @return the interpolated vector at t
     */
    public static Vector3d cubicBezierSpline(double t, Vector3d p0, Vector3d p1, Vector3d p2, Vector3d p3)
    {
        // t = 1 wraps to 0 here as well and yields p0. tripleLerp on each axis is de Casteljau's
        // construction of the cubic Bezier curve.
        t = MathUtils.fract(t);
        double X = Interps.tripleLerp(p0.x, p1.x, p2.x, p3.x, t);
        double Y = Interps.tripleLerp(p0.y, p1.y, p2.y, p3.y, t);
        double Z = Interps.tripleLerp(p0.z, p1.z, p2.z, p3.z, t);
        return new Vector3d(X, Y, Z);
    }

    /**
     * 4 initial anchors, plus 3 more for every further segment: 1 segment = 4 anchors, 2 segments = 7 anchors,
     * 3 segments = 10 anchors, 4 segments = 13 anchors etc..
     * <li/> The progression is scaled by the number of segments, so that [0->1] covers the whole spline.
     * <li/> When the number of anchors is invalid, an error is logged and the first anchor is returned.
     *
     * @param t       progression in range from 0 to 1
     * @param vectors an array of size {4 + (3 * n)} where n represents the continuous number of spline segments. An
     *                arrays initial 4 anchors define the first spline segment. Every 3 anchors after this represents a
     *                new spline segment. Every spline segment uses the last anchor of the previous spline segment as its
     *                first anchor.
     * @return the interpolated value on the cubic bezier spline at progression t [0->1]
     */
    public static Vector3d cubicBezierSpline_Continuous(double t, Vector3d... vectors)
    {
        if (vectors.length < 4)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "Attempted to interpolate a cubic bezier spline, but less than 4 vectors were given.");
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "Required length: 4 initial vectors, 3 new vectors(2 controls +1 new anchor) for every new spline segment -> length = (length - 4) % 3 == 0");
            if (vectors.length == 0) {return new Vector3d();}
            return interpolateLinearSpline(t, vectors[0], vectors[0]);
        }

        // A length of 4 is one segment. Every further segment needs exactly 3 more vectors (two
        // controls and the next anchor), so valid lengths are 4, 7, 10, 13 and so on.
        if (vectors.length > 4 && ((vectors.length - 4) % 3) != 0)
        {
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "Attempted to interpolate a cubic bezier spline, but incorrect vectors length was given.");
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, "Required length: 4 initial vectors, 3 new vectors(2 controls +1 new anchor) for every new spline segment -> length = (length - 4) % 3 == 0");
            return interpolateLinearSpline(t, vectors[0], vectors[0]);
        }

        // Example: 7 vectors give 1 + 3 / 3 = 2 segments. t = 0.75 scales to 1.5, which is segment
        // 1, using indices 3 to 6 at a local factor of 0.5.
        int splineSegmentCount = 1 + Math.floorDiv(vectors.length - 4, 3);
        // Clamping keeps a negative t at the first anchor. A t at or past the count returns the
        // last anchor below, because no segment starts there.
        t = MerkyClamps.clampD(0, splineSegmentCount, t * splineSegmentCount);

        // the end of the spline has no following segment
        if (t >= splineSegmentCount) {return vectors[vectors.length - 1];}

        return cubicBezierSpline_unChecked(t, vectors);
    }

    /**
     * a cubic bezier spline calculates the points on the spline at time t. See {@link #cubicBezierSpline_Continuous(double,
     * Vector3d...)}
     *
     * @param t       specifies the time at which to calculate the point on the spline
     * @param vectors array of anchors for the spline. The 0th index of the array must be an anchor point and will be a
     *                point <b>ON</b> the spline. For every anchor point on the spline, there must be 2 helper points
     *                <b>OFF</b> the spline which would denote the tangents when the spline reaches each anchor point. 0th
     *                index = anchor point (t == 0). 1st index = helper 1. 2nd index = helper 2. 3rd index = anchor point
     *                (t == 1)
     * @return the point on the cubic bezier spline at t
     */
    public static Vector3d cubicBezierSpline_unChecked(double t, Vector3d... vectors)
    {
        // No checks here. t must be above -1 and below the segment count, or index 3 * segment + 3
        // runs past the array. (int) truncates toward zero, so t in (-1, 0) also maps to segment
        // 0. Segments share anchors: segment k starts at index 3k.
        int currentSegment = (int) t;
        Vector3d p0 = vectors[3 * currentSegment];
        Vector3d p1 = vectors[1 + (3 * currentSegment)];
        Vector3d p2 = vectors[2 + (3 * currentSegment)];
        Vector3d p3 = vectors[3 + (3 * currentSegment)];

        return cubicBezierSpline(t, p0, p1, p2, p3);
    }

    public static double mirrorFunctionD(double x)
    {
        return Math.abs(x);
    }

    /**
     * A smooth variant of abs. sqrt(x^2 + p) is differentiable at 0 but returns sqrt(p) there
     * instead of 0, so p = 0.25 gives 0.5 at x = 0. For large |x| it approaches |x|.
     */
    public static double mirrorFunctionSmoothD(double x, @Range(from = 0L, to = 1L) double p)
    {
        return Math.sqrt(x * x + p);
    }

    /**
     * Computes <code>sin(PI * x)/(PI * x)</code>, with 1 at x == 0.
     *
     * @param x the input
     * @return the sinc value
     */
    public static double sinc(double x)
    {
        // x == 0 returns the limit 1, since sin(0) / 0 would be NaN. This is the normalized form:
        // zeros lie at nonzero integers, and sinc(0.5) = 1 / (PI / 2) ≈ 0.6366.
        if (x == 0) {return 1;}
        x = x * Math.PI;
        return Math.sin(x) / x;
    }

    /**
     * Computes <code>sin(PI * x)/(PI * x)</code>, with 1 at x == 0.
     *
     * @param x the input
     * @return the sinc value
     */
    public static float sinc(float x)
    {
        if (x == 0) {return 1;}
        x = x * (float) Math.PI;
        return FloatUtils.SIN.applyAsFloat(x) / x;
    }

    /**
     * Sinc with a cut off frequency. Useful to limit or select a range of frequencies to display.
     *
     * @param cutOff the cuttoff frequency
     * @param x      the input
     * @return the cut off sinc value
     */
    public static float sincCutOff(float cutOff, float x)
    {
        // x == 0 returns the limit 2 * cutOff before the division by zero. For nonzero x the result is sin(2 PI
        // cutOff x) / (PI x), which equals sinc(x) when cutOff is 0.5.
        if (x == 0) {return 2F * cutOff;}
        x = x * (float) Math.PI;
        return (float) (Math.sin(2D * cutOff * x) / x);
    }

    /**
     * The 2D analogue to sinc(x), based on the Bessel function of the first kind with n = 1.
     *
     * @param x the distance
     * @return the jinc value
     */
    public static double jinc(double x)
    {
        if (x == 0) {return 1D / Math.PI;}
        return (2D / Math.PI) * SpecialFunctions.bessel_j1(x, 1e-10) / x;
    }

    /**
     * Selects and applies a decimation point reduction algorithm to the provided data, reducing it to a specified
     * threshold
     *
     * @param data      the 2D points to decimate
     * @param type      the decimation algorithm
     * @param threshold the target number of points to reduce the dataset to
     */
    public static VectorArray2d decimatePoints(VectorArray2d data, GraphPointDecimationType type, int threshold)
    {
        // A switch expression without default must cover every GraphPointDecimationType constant,
        // so adding a constant fails compilation until a case is added here. A null type throws
        // NullPointerException.
        return switch (type)
        {
            case LARGEST_TRIANGLE_THREE_BUCKETS -> decimateLTTB(data, threshold);
            case MIN_MAX -> decimateMinMax(data, threshold);
        };
    }

    /**
     * Applies a min-max point decimation algorithm to the provided data, reducing it to a specified threshold.
     * <br>
     * This algorithm works by dividing the data into a number of buckets equal to `threshold`, and then selecting
     * the minimum and maximum points within each bucket. The result is a reduced set of points that approximates the
     * original (noisy) data.
     *
     * @param data      the 2D points to decimate
     * @param threshold the number of buckets to reduce the dataset to
     */
    public static VectorArray2d decimateMinMax(VectorArray2d data, int threshold)
    {
        // Returns the input object itself when it already holds no more than threshold points.
        // Otherwise threshold is clamped to [1, total] with a log entry. Because total > threshold
        // at that point, only a threshold below 1 is changed.
        data.compile();
        int total = data.getSize();

        // If the data is already smaller than the threshold, return it as is
        if (total <= threshold) {return data;}

        // Clamp the threshold to ensure it's within valid bounds
        threshold = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true, "threshold", 1, total, threshold);

        // Prepare to store the sampled points
        VectorArray2d sampled = new VectorArray2d();

        // The bin size represents how many elements each bucket should roughly contain.
        double binSize = (double) (total) / (double) (threshold);

        // Iterate over each bucket (bin)
        for (int bin = 0; bin < threshold; bin += 1)
        {
            // Determine the start and end boundaries for the current bucket
            int start = (int) Math.floor(bin * binSize);
            // Bucket bounds are floors of multiples of total / threshold. Example: 10 points and 4
            // buckets give binSize 2.5 and the ranges [0,2), [2,5), [5,7) and [7,10). Because
            // total > threshold, binSize > 1 and no bucket is empty.
            int end = (int) Math.floor((bin + 1) * binSize);

            // Ensure that the bin range stays within the data array bounds
            end = Math.min(end, total);

            // Initialize min and max value placeholders
            double minY = Double.POSITIVE_INFINITY; // Start with positive infinity to find the minimum
            // A point with NaN y fails both comparisons and is never picked. A bucket of only NaN
            // values emits (0, +infinity) and (0, -infinity).
            double maxY = Double.NEGATIVE_INFINITY; // Start with negative infinity to find the maximum

            double minX = 0D; // Corresponding x value for the min
            double maxX = 0D; // Corresponding x value for the max

            // Find the min and max points in the current bucket
            for (int i = start; i < end; i += 1)
            {
                double x = data.x[i]; // Get the x value
                double y = data.y[i]; // Get the y value

                // Update min if the current point's value is smaller
                if (y < minY)
                {
                    // The strict comparisons keep the first point among equal y values.
                    minY = y;
                    minX = x;
                }

                // Update max if the current point's value is larger
                if (y > maxY)
                {
                    maxY = y;
                    maxX = x;
                }
            }

            // Add the min and max points to the sampled dataset
            sampled.add(minX, minY);
            // The min point is always emitted before the max point, whatever their x order. A
            // bucket whose points share one y value emits that point twice.
            sampled.add(maxX, maxY);
        }

        // Return the reduced dataset
        sampled.compile();
        // The result holds 2 * threshold points, so it is larger than the input when threshold is
        // above total / 2.
        return sampled;
    }

    /**
     * Decimates the provided data using the Largest Triangle Three Buckets algorithm, returning only the y result from
     * the largest triangle.
     *
     * @param data      the 2D points to decimate
     * @param threshold the target number of points to reduce the dataset to
     */
    public static double[] decimateLTTB_1D(VectorArray2d data, int threshold)
    {
        // Only the y array of the decimated result is returned, in the same order.
        data = decimateLTTB(data, threshold);
        return data.y;
    }

    /**
     * Decimates the provided data using the Largest Triangle Three Buckets algorithm, returning the x and y result from
     * the largest triangle.
     *
     * @param data      the 2D points to decimate
     * @param threshold the target number of points to reduce the dataset to
     */
    public static VectorArray2d decimateLTTB(VectorArray2d data, int threshold)
    {
        // compile() is called on the caller's array before its size and its x and y arrays are
        // read.
        data.compile();
        int dataLength = data.getSize();
        // The input object itself is returned when threshold is 0 or not below the size. A
        // threshold of 1, 2 or below 0 passes this check, skips the loop below and yields only the
        // first and last points.
        if (threshold >= dataLength || threshold == 0) {return data;}

        // The first and last points are always kept, so the remaining n - 2 points are split
        // across threshold - 2 buckets. Example: 10 points with threshold 5 give 8 / 3 ≈ 2.667, so
        // the candidate buckets are indices 1-2, 3-5 and 6-8.
        double bucketSize = (double) (dataLength - 2) / (double) (threshold - 2);
        int prevIndex = 0;
        VectorArray2d sampled = new VectorArray2d();
        sampled.add(data.x[0], data.y[0]);

        for (int i = 0; i < threshold - 2; i += 1)
        {
            // Average point of the next bucket
            int endBucket = (int) (Math.floor((i + 1) * bucketSize) + 1);
            int end = Math.min(endBucket, dataLength);

            double avgX = 0;
            double avgY = 0;
            int avgRangeStart = end;

            // The average range is the bucket after the current one. In the 10-point, threshold 5
            // example the last pass averages from index 9 up to 11 clamped to 10, so only the
            // final point.
            int avgRangeEnd = (int) (Math.floor((i + 2) * bucketSize) + 1);
            avgRangeEnd = Math.min(avgRangeEnd, dataLength);

            int avgCount = avgRangeEnd - avgRangeStart;
            for (int j = avgRangeStart; j < avgRangeEnd; j += 1)
            {
                avgX += data.x[j];
                avgY += data.y[j];
            }
            // Math.max(avgCount, 1) keeps an empty average range from dividing by zero; the
            // average is then (0, 0).
            avgX /= (double) Math.max(avgCount, 1);
            avgY /= (double) Math.max(avgCount, 1);

            // Candidates for this pass run from rangeOffs inclusive to rangeTo exclusive; the +1
            // skips index 0, which is added before the loop.
            int rangeOffs = (int) (Math.floor((i) * bucketSize) + 1);
            int rangeTo = (int) (Math.floor((i + 1) * bucketSize) + 1);

            // Point a
            Vector2d vec = new Vector2d(data.x[prevIndex], data.y[prevIndex]);

            // Starting at -1 lets the first candidate win even when every area is 0, as on
            // collinear points. The strict > keeps the earliest of equal areas.
            double maxArea = -1;
            int nextIndex = rangeOffs;

            for (int j = rangeOffs; j < rangeTo; j++)
            {
                // This is twice the signed area of the triangle formed by the previously chosen
                // point, candidate j and the next bucket's average, written as a 2D cross product.
                // The abs and the 0.5 do not change which candidate wins.
                double area = (vec.x - avgX) * (data.y[j] - vec.y);
                area -= (vec.x - data.x[j]) * (avgY - vec.y);
                area = Math.abs(area);
                area *= 0.5;

                if (area > maxArea)
                {
                    maxArea = area;
                    nextIndex = j;
                }
            }

            sampled.add(data.x[nextIndex], data.y[nextIndex]);
            // The chosen point becomes vertex a of the next pass's triangles, so buckets must be
            // walked in order.
            prevIndex = nextIndex;
        }

        sampled.add(data.x[dataLength - 1], data.y[dataLength - 1]);

        sampled.compile();
        return sampled;
    }

    /**
     * Projects the input angle onto the domain of the two bounding angles. Essentially: map the custom angle
     * so it mimics mathematical unit circle angles - positive angles loop around until they reach the maxAngle,
     * then snap to the minimum angle e.i. -180, and continue increasing the angle from -180 again.
     *
     * @param angle    the angle to normalize
     * @param minAngle the lower bound of the domain
     * @param maxAngle the upper bound of the domain
     * @return a value between minAngle and maxAngle, equivalent to the angle modulo (maxAngle - minAngle)
     */
    public static double normalizeAngle64(double angle, double minAngle, double maxAngle)
    {
        double range = maxAngle - minAngle;
        angle -= minAngle;
        // Java's % keeps the sign of the dividend, so a negative remainder is lifted by one range
        // below. Example with -180 and 180: 190 becomes 370 % 360 = 10, then -170. -190 becomes
        // -10, then 350, then 170.
        angle %= (range);

        // Results lie in [minAngle, maxAngle), and maxAngle itself maps to minAngle. A zero range
        // yields NaN from the %.
        if (angle < 0) {angle += range;}
        angle += minAngle;
        return angle;
    }

    /**
     * Projects the input angle onto the domain of the two bounding angles. Essentially: map the custom angle
     * so it mimics mathematical unit circle angles - positive angles loop around until they reach the maxAngle,
     * then snap to the minimum angle e.i. -180, and continue increasing the angle from -180 again.
     *
     * @param angle    the angle to normalize
     * @param minAngle the lower bound of the domain
     * @param maxAngle the upper bound of the domain
     * @return a value between minAngle and maxAngle, equivalent to the angle modulo (maxAngle - minAngle)
     */
    public static float normalizeAngle32(float angle, float minAngle, float maxAngle)
    {
        float range = maxAngle - minAngle;
        angle -= minAngle;
        // Same steps and range rules as normalizeAngle64.
        angle %= (range);

        if (angle < 0) {angle += range;}
        angle += minAngle;
        return angle;
    }

    /**
     * Divides the dividend by the divisor.
     *
     * @param dividend the dividend
     * @param divisor  the divisor
     * @return the ratio dividend / divisor, or -1 if the division failed
     */
    public static double getPercent(double dividend, double divisor)
    {
        // A failed division yields -1, which cannot be told apart from a genuine ratio of -1 such
        // as -3 / 3.
        @Nullable Double results = MathUtils.SAFE.divFloat64(Signifier, dividend, divisor);
        return HelperMethods.getOrElse(results, -1D);
    }

    /**
     * Divides the dividend by the divisor.
     *
     * @param dividend the dividend
     * @param divisor  the divisor
     * @return the ratio dividend / divisor, or -1 if the division failed
     */
    public static float getPercent(float dividend, float divisor)
    {
        @Nullable Float results = MathUtils.SAFE.divFloat32(Signifier, dividend, divisor);
        return HelperMethods.getOrElse(results, -1F);
    }

    /**
     * Divides the dividend by the divisor.
     *
     * @param dividend the dividend
     * @param divisor  the divisor
     * @return the ratio dividend / divisor, or -1 if the divisor is 0
     */
    public static double getPercent(BigDecimal dividend, BigDecimal divisor)
    {
        // doubleValue() maps a divisor too small for a double to 0.0, so such nonzero divisors
        // also return -1.
        if (divisor.doubleValue() == 0D) {return -1D;}
        return MathUtils.divideBigDecimals(dividend, divisor).doubleValue();
    }

    /**
     * Divides the dividend by the divisor. The dividend is modified in place.
     *
     * @param dividend the dividend
     * @param divisor  the divisor
     * @return the ratio dividend / divisor, or -1 if the divisor is 0
     */
    public static double getPercent(MerkyBytes dividend, MerkyBytes divisor)
    {
        // The zero check comes before div, so the dividend is only modified when a result is
        // computed.
        if (divisor.getRawValue(-1) == 0D) {return -1D;}
        dividend.div(divisor);
        return dividend.getRawValue(-1);
    }

    /**
     * Transforms a value from one scale to another.
     * <br><b>Example:</b>  0 to 1 becomes 0 to 2, or 0 to 1024 becomes 0 to 128. This is useful when matching
     * interpolation methods that operate on a different scale.
     *
     * @param thisScale the (factor) scale to switch to
     * @param thatScale the (factor) scale to switch from
     * @param that      value from that scale
     * @return value in this scale, or 0 if the division failed
     */
    public static double rescaleValue(double thisScale, double thatScale, double that)
    {
        // Multiplies by thisScale / thatScale. Example: thatScale 1024, thisScale 128 and that 512
        // give 64. If the division fails, every value maps to 0.
        @Nullable Double results = MathUtils.SAFE.divFloat64(Signifier, thisScale, thatScale);
        return that * HelperMethods.getOrElse(results, 0D);
    }

    /**
     * Transforms a value from one scale to another.
     * <br><b>Example:</b>  0 to 1 becomes 0 to 2, or 0 to 1024 becomes 0 to 128. This is useful when matching
     * interpolation methods that operate on a different scale.
     *
     * @param thisScale the (factor) scale to switch to
     * @param thatScale the (factor) scale to switch from
     * @param that      value from that scale
     * @return value in this scale, or 0 if the division failed
     */
    public static float rescaleValue(float thisScale, float thatScale, float that)
    {
        @Nullable Float results = MathUtils.SAFE.divFloat32(Signifier, thisScale, thatScale);
        return that * HelperMethods.getOrElse(results, 0F);
    }

    /**
     * Rounds the input using the given rounding mode.
     *
     * @param rmode  the {@link RoundingMode} to use
     * @param number the input
     * @return the rounded number
     */
    public static double round(RoundingMode rmode, double number)
    {
        return rmode.eval(number);
    }

    /**
     * Rounds the input using the given rounding mode.
     *
     * @param rmode  the {@link RoundingMode} to use
     * @param number the input
     * @return the rounded number
     */
    public static float round(RoundingMode rmode, float number)
    {
        return rmode.eval(number);
    }

    /**
     * Rounds a number up (ceiling) to the next multiple of the interval.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static double interval_CEIL(double interval, double number)
    {
        // The two-argument overloads pass 0 as the fallback.
        return interval_CEIL(interval, number, 0D);
    }

    /**
     * Rounds a number down (floor) to the next multiple of <code>interval</code>.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static double interval_FLOOR(double interval, double number)
    {
        return interval_FLOOR(interval, number, 0D);
    }

    /**
     * Rounds a number to the nearest multiple of the interval, with ties being rounded away from 0.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static double interval_ROUND(double interval, double number)
    {
        return interval_ROUND(interval, number, 0D);
    }

    /**
     * Truncates a number towards 0, to the nearest multiple of <code>interval</code>. In other words, this is NOT
     * equivalent to {@link Interps#interval_FLOOR(double, double, double)} or
     * {@link Interps#interval_CEIL(double, double, double)}.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static double interval_TRUNC(double interval, double number)
    {
        return interval_TRUNC(interval, number, 0D);
    }

    /**
     * Rounds a number to the nearest multiple of the interval, with ties being rounded to the nearest multiple with an
     * even quotient.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static double interval_ROUND_EVEN(double interval, double number)
    {
        return interval_ROUND_EVEN(interval, number, 0D);
    }

    /**
     * Rounds a number up (ceiling) to the next multiple of <code>interval</code>.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static double interval_CEIL(double interval, double number, double fallback)
    {
        return interval(RoundingMode.UP, interval, number, fallback);
    }

    /**
     * Rounds a number down (floor) to the next multiple of <code>interval</code>.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static double interval_FLOOR(double interval, double number, double fallback)
    {
        return interval(RoundingMode.DOWN, interval, number, fallback);
    }

    /**
     * Rounds a number to the nearest multiple of the interval, with ties being rounded away from 0.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static double interval_ROUND(double interval, double number, double fallback)
    {
        return interval(RoundingMode.NEAREST_AWAY, interval, number, fallback);
    }

    /**
     * Truncates a number towards 0, to the nearest multiple of <code>interval</code>. In other words, this is NOT
     * equivalent to {@link Interps#interval_FLOOR(double, double, double)} or
     * {@link Interps#interval_CEIL(double, double, double)}.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static double interval_TRUNC(double interval, double number, double fallback)
    {
        return interval(RoundingMode.TOWARD_ZERO, interval, number, fallback);
    }

    /**
     * Rounds a number to the nearest multiple of the interval, with ties being rounded to the nearest multiple with an
     * even quotient.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static double interval_ROUND_EVEN(double interval, double number, double fallback)
    {
        return interval(RoundingMode.NEAREST_EVEN, interval, number, fallback);
    }

    /**
     * Rounds a number up (ceiling) to the next multiple of <code>interval</code>.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static float interval_CEIL(float interval, float number)
    {
        return interval_CEIL(interval, number, 0F);
    }

    /**
     * Rounds a number down (floor) to the next multiple of <code>interval</code>.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static float interval_FLOOR(float interval, float number)
    {
        return interval_FLOOR(interval, number, 0F);
    }

    /**
     * Rounds a number to the nearest multiple of the interval, with ties being rounded away from 0.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static float interval_ROUND(float interval, float number)
    {
        return interval_ROUND(interval, number, 0F);
    }

    /**
     * Truncates a number towards 0, to the nearest multiple of <code>interval</code>. In other words, this is NOT
     * equivalent to {@link Interps#interval_FLOOR(float, float, float)} or
     * {@link Interps#interval_CEIL(float, float, float)}.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static float interval_TRUNC(float interval, float number)
    {
        return interval_TRUNC(interval, number, 0F);
    }

    /**
     * Rounds a number to the nearest multiple of the interval, with ties being rounded to the nearest multiple with an
     * even quotient.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     */
    public static float interval_ROUND_EVEN(float interval, float number)
    {
        return interval_ROUND_EVEN(interval, number, 0F);
    }

    /**
     * Rounds a number up (ceiling) to the next multiple of <code>interval</code>.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static float interval_CEIL(float interval, float number, float fallback)
    {
        return interval(RoundingMode.UP, interval, number, fallback);
    }

    /**
     * Rounds a number down (floor) to the next multiple of <code>interval</code>.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static float interval_FLOOR(float interval, float number, float fallback)
    {
        return interval(RoundingMode.DOWN, interval, number, fallback);
    }

    /**
     * Rounds a number to the nearest multiple of the interval, with ties being rounded away from 0.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static float interval_ROUND(float interval, float number, float fallback)
    {
        return interval(RoundingMode.NEAREST_AWAY, interval, number, fallback);
    }

    /**
     * Truncates a number towards 0, to the nearest multiple of <code>interval</code>. In other words, this is NOT
     * equivalent to {@link Interps#interval_FLOOR(float, float, float)} or
     * {@link Interps#interval_CEIL(float, float, float)}.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static float interval_TRUNC(float interval, float number, float fallback)
    {
        return interval(RoundingMode.TOWARD_ZERO, interval, number, fallback);
    }

    /**
     * Rounds a number to the nearest multiple of the interval, with ties being rounded to the nearest multiple with an
     * even quotient.
     *
     * @param interval the steps of the interval
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static float interval_ROUND_EVEN(float interval, float number, float fallback)
    {
        return interval(RoundingMode.NEAREST_EVEN, interval, number, fallback);
    }

    /**
     * gets the <code>number</code>, rounded with <code>rmode</code> to a multiple of <code>interval</code>.
     *
     * @param rmode    which mode of rounding to use?
     * @param interval which interval to use to determine the minimum number
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static double interval(RoundingMode rmode, double interval, double number, double fallback)
    {
        try
        {
            // Floating-point division by zero does not throw. Interval 0 passes an infinite or NaN
            // quotient to eval, so fallback is returned only when eval itself throws.
            double val = number / interval;
            // Example: interval 0.25 and number 1.3 give a quotient of 5.2. If eval rounds it down
            // to 5, the result is 1.25. Multiplying back can leave a rounding error, e.g. 0.1 * 3
            // is 0.30000000000000004.
            return interval * rmode.eval(val);
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_MATH.trace(Signifier.createWithMethodName(), ex);
        }

        return fallback;
    }

    /**
     * gets the <code>number</code>, rounded with <code>rmode</code> to a multiple of <code>interval</code>.
     *
     * @param rmode    which mode of rounding to use?
     * @param interval which interval to use to determine the minimum number
     * @param number   the initial value
     * @param fallback returns this value when an exception is encountered
     */
    public static float interval(RoundingMode rmode, float interval, float number, float fallback)
    {
        try
        {
            // Same rules as the double overload: a float division by zero gives an infinite or NaN
            // quotient rather than an exception.
            float val = number / interval;
            return interval * rmode.eval(val);
        }
        catch (Exception ex)
        {
            MerkyLoggers.MerkyLOGGER_MATH.trace(Signifier.createWithMethodName(), ex);
        }

        return fallback;
    }

    /**
     * Offsets this value by an (normalized) [0->1] factor between two values
     *
     * @param min          the minimum
     * @param max          the maximum
     * @param offset_ratio the value to return a number ratio
     * @return a number ratio, between min and max
     */
    public static double offset(double min, double max, double offset_ratio)
    {
        // Same formula as lerp. offset_ratio is not clamped, so ratios outside [0, 1] land outside
        // [min, max].
        return (min + (max - min) * offset_ratio);
    }

    /**
     * Offsets this value by an (normalized) [0->1] factor between two values
     *
     * @param min          the minimum
     * @param max          the maximum
     * @param offset_ratio the value to return a number ratio
     * @return a number ratio, between min and max
     */
    public static float offset(float min, float max, float offset_ratio)
    {
        return (min + (max - min) * offset_ratio);
    }

    /**
     * phase cannot be continuous across multiple measurements of cos(phase). You need to unwrap the phase manually.
     * global phase is required for successfully calculating derived measurements.
     * <p>
     * check that the phase inversed signal lies within the range [min, max]
     * if the phase inversed signal is less than the min phase value, for every time it is less than, add the period.
     * if the phase inversed signal is more than the max phase value, for every time it is more than subtract the
     * period.
     *
     * @param deltaWrappedPhase the phase (in radians) [min=0, max=TAU]
     * @return a doubles where [x0=>unwrapped phase, x1=> unwrapping phase differential]
     */
    public static Double2 unwrapCosPhase(double deltaWrappedPhase)
    {
        return unwrapPhase(BOUNDS_COS, deltaWrappedPhase);
    }

    /**
     * phase cannot be continuous across multiple measurements of sin(phase). You need to unwrap the phase manually.
     * global phase is required for successfully calculating derived measurements.
     * <p/>
     * check that the phase inversed signal lies within the range [min, max] if the phase inversed signal is less than
     * the min phase value, for every time it is less than, add the period. if the phase inversed signal is more than
     * the max phase value, for every time it is more than subtract the period.
     *
     * @param deltaWrappedPhase the phase (in radians) [min=-PI , max=PI]
     * @return a doubles where [x0=>unwrapped phase, x1=> unwrapping phase differential]
     */
    public static Double2 unwrapSinPhase(double deltaWrappedPhase)
    {
        return unwrapPhase(BOUNDS_SIN, deltaWrappedPhase);
    }

    /**
     * Shifts the phase by whole multiples of bound.range until it lies in [bound.min, bound.max);
     * min is inclusive and max exclusive. Example with the sin bounds and bound.range equal to 2
     * PI: 4.0 is at or above PI, so one range is subtracted, giving about -2.283 with a
     * differential of about -6.283.
     */
    public static Double2 unwrapPhase(BoundsDouble bound, double deltaWrappedPhase)
    {
        double phaseDifferential = 0;
        if (deltaWrappedPhase < bound.min)
        {
            while (deltaWrappedPhase < bound.min)
            {
                deltaWrappedPhase += bound.range;
                phaseDifferential += bound.range;
            }
        }
        else if (deltaWrappedPhase >= bound.max)
        {
            while (deltaWrappedPhase >= bound.max)
            {
                deltaWrappedPhase -= bound.range;
                phaseDifferential -= bound.range;
            }
        }
        // The input equals the first component minus the second.
        return new Double2(deltaWrappedPhase, phaseDifferential);
    }

    /**
     * Fused multiply-add variants of the {@link Interps} functions.
     */
    public static final class FMA
    {
        /**
         * calculates the cubic polynomial using horner's method
         *
         * @param t [0->1] the normalized x value.
         * @return x^2 * (3-2x)
         */
        public static float calcHornerSmooth3_fma(float t)
        {
            // Math.fma computes a * b + c with a single rounding, so results can differ from the
            // plain methods in the last bits. Without hardware support Math.fma can be much slower
            // than the plain form.
            return (t * t) * Math.fma(t, -2f, 3f);
        }

        /**
         * calculates the quintic polynomial using horner's method
         *
         * @param t [0->1] the normalized x value.
         * @return x^3 * (10 + x * (-15 + 6x))
         */
        public static float calcHornerSmooth5_fma(float t)
        {
            return (t * t * t) * Math.fma(t, Math.fma(t, 6f, -15f), 10f);
        }

        /**
         * calculates the septic polynomial using horner's method
         *
         * @param t [0->1] the normalized x value.
         * @return x^4 * (35 + x * (-84 + x * (70 - 20x)))
         */
        public static float calcHornerSmooth7_fma(float t)
        {
            return (t * t * t * t) * Math.fma(t, Math.fma(t, Math.fma(t, -20f, 70f), -84f), 35f);
        }

        /**
         * calculates the nonic polynomial using horner's method
         *
         * @param t [0->1] the normalized x value.
         * @return x^5 * (126 + x * (-420 + x * (540 + x * (-315 + 70x))))
         */
        public static float calcHornerSmooth9_fma(float t)
        {
            return (t * t * t * t * t) * Math.fma(t, Math.fma(t, Math.fma(t, Math.fma(t, 70f, -315f), 540f), -420f), 126f);
        }

        /**
         * calculates the cubic polynomial using horner's method
         *
         * @param t [0->1] the normalized x value.
         * @return x^2 * (3-2x)
         */
        public static double calcHornerSmooth3_fma(double t)
        {
            return (t * t) * Math.fma(t, -2D, 3D);
        }

        /**
         * calculates the quintic polynomial using horner's method
         *
         * @param t [0->1] the normalized x value.
         * @return x^3 * (10 + x * (-15 + 6x))
         */
        public static double calcHornerSmooth5_fma(double t)
        {
            return (t * t * t) * Math.fma(t, Math.fma(t, 6D, -15D), 10D);
        }

        /**
         * calculates the septic polynomial using horner's method
         *
         * @param t [0->1] the normalized x value.
         * @return x^4 * (35 + x * (-84 + x * (70 - 20x)))
         */
        public static double calcHornerSmooth7_fma(double t)
        {
            return (t * t * t * t) * Math.fma(t, Math.fma(t, Math.fma(t, -20D, 70D), -84D), 35D);
        }

        /**
         * calculates the nonic polynomial using horner's method
         *
         * @param t [0->1] the normalized x value.
         * @return x^5 * (126 + x * (-420 + x * (540 + x * (-315 + 70x))))
         */
        public static double calcHornerSmooth9_fma(double t)
        {
            return (t * t * t * t * t) * Math.fma(t, Math.fma(t, Math.fma(t, Math.fma(t, 70D, -315D), 540D), -420D), 126D);
        }

        public static float lerp_fma(float min, float max, float t)
        {
            // Only the final multiply-add is fused; max - min is still rounded on its own.
            return Math.fma(t, (max - min), min);
        }

        public static float dualLerp_fma(float p0, float p1, float p2, float t)
        {
            return FMA.lerp_fma(FMA.lerp_fma(p0, p1, t), FMA.lerp_fma(p1, p2, t), t);
        }

        public static float tripleLerp_fma(float p0, float p1, float p2, float p3, float t)
        {
            return FMA.lerp_fma(FMA.dualLerp_fma(p0, p1, p2, t), FMA.dualLerp_fma(p1, p2, p3, t), t);
        }

        public static float quadLerp_fma(float p0, float p1, float p2, float p3, float p4, float t)
        {
            return FMA.lerp_fma(FMA.tripleLerp_fma(p0, p1, p2, p3, t), FMA.tripleLerp_fma(p1, p2, p3, p4, t), t);
        }

        public static float quinticLerp_fma(float p0, float p1, float p2, float p3, float p4, float p5, float t)
        {
            return FMA.lerp_fma(FMA.quadLerp_fma(p0, p1, p2, p3, p4, t), FMA.quadLerp_fma(p1, p2, p3, p4, p5, t), t);
        }

        public static float hexicLerp_fma(float p0, float p1, float p2, float p3, float p4, float p5, float p6, float t)
        {
            return FMA.lerp_fma(FMA.quinticLerp_fma(p0, p1, p2, p3, p4, p5, t), FMA.quinticLerp_fma(p1, p2, p3, p4, p5, p6, t), t);
        }

        public static double lerp_fma(double min, double max, double t)
        {
            return Math.fma(t, (max - min), min);
        }

        public static double dualLerp_fma(double p0, double p1, double p2, double t)
        {
            return FMA.lerp_fma(FMA.lerp_fma(p0, p1, t), FMA.lerp_fma(p1, p2, t), t);
        }

        public static double tripleLerp_fma(double p0, double p1, double p2, double p3, double t)
        {
            return FMA.lerp_fma(FMA.dualLerp_fma(p0, p1, p2, t), FMA.dualLerp_fma(p1, p2, p3, t), t);
        }

        public static double quadLerp_fma(double p0, double p1, double p2, double p3, double p4, double t)
        {
            return FMA.lerp_fma(FMA.tripleLerp_fma(p0, p1, p2, p3, t), FMA.tripleLerp_fma(p1, p2, p3, p4, t), t);
        }

        public static double quinticLerp_fma(double p0, double p1, double p2, double p3, double p4, double p5, double t)
        {
            return FMA.lerp_fma(FMA.quadLerp_fma(p0, p1, p2, p3, p4, t), FMA.quadLerp_fma(p1, p2, p3, p4, p5, t), t);
        }

        public static double hexicLerp_fma(double p0, double p1, double p2, double p3, double p4, double p5, double p6, double t)
        {
            return FMA.lerp_fma(FMA.quinticLerp_fma(p0, p1, p2, p3, p4, p5, t), FMA.quinticLerp_fma(p1, p2, p3, p4, p5, p6, t), t);
        }

        public static double smoothStep_fma(SmoothSteps_FMA smoothStep, boolean isClamped, double min, double max, double val)
        {
            return smoothStep.interpolate64(isClamped, min, max, val);
        }

        public static float smoothStep_fma(SmoothSteps_FMA smoothStep, boolean isClamped, float min, float max, float val)
        {
            return smoothStep.interpolate32(isClamped, min, max, val);
        }

        public static double smoothStep_General_fma(boolean doClamp, double min, double max, double k, double val)
        {
            double t = Interps.normalize(doClamp, min, max, val);
            // Same steps as Interps.smoothStep_General; only the final lerp uses FMA.
            if (t == 0) {return min;}

            k = Math.pow(2D, k);
            t = ((1D - t) / t);
            t = Math.pow(t, k);
            t = (1D / (1D + t));
            return FMA.lerp_fma(min, max, t);
        }

        /**
         * Calculates the catmull-rom value from the given points and interpolation factor.
         *
         * @param p0 control point 0
         * @param p1 control point 1
         * @param p2 control point 2
         * @param p3 control point 3
         * @param t  interpolation factor
         * @return calculated catmull-rom value
         */
        @ApiStatus.Experimental
        public static double catmullRom_fma(double p0, double p1, double p2, double p3, double t)
        {
            double a = p1 + p1;
            double b = p2 - p0;
            // Same c and d as catmullRom, namely 2 p0 - 5 p1 + 4 p2 - p3 and 3 p1 - 3 p2 + (p3 -
            // p0), computed with fewer roundings.
            double c = Math.fma(2D, p0, Math.fma(-5D, p1, Math.fma(4D, p2, -p3)));
            double d = Math.fma(3D, p1, Math.fma(-3D, p2, Math.fma(-1D, p0, p3)));

            // Horner form of d t^3 + c t^2 + b t + a, as in catmullRom.
            return 0.5D * Math.fma(t, Math.fma(t, Math.fma(t, d, c), b), a);
        }

        /**
         * Calculates the catmull-rom value from the given points and interpolation factor.
         *
         * @param p0 control point 0
         * @param p1 control point 1
         * @param p2 control point 2
         * @param p3 control point 3
         * @param t  interpolation factor
         * @return calculated catmull-rom value
         */
        @ApiStatus.Experimental
        public static float catmullRom_fma(float p0, float p1, float p2, float p3, float t)
        {
            float a = p1 + p1;
            float b = p2 - p0;
            float c = Math.fma(2f, p0, Math.fma(-5f, p1, Math.fma(4f, p2, -p3)));
            float d = Math.fma(3f, p1, Math.fma(-3f, p2, Math.fma(-1f, p0, p3)));

            return 0.5f * Math.fma(t, Math.fma(t, Math.fma(t, d, c), b), a);
        }
    }
}
