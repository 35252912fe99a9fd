/*
 * Checks the interpolation helpers against worked values and against each other. The plain, FMA
 * and float forms of smooth steps, Catmull-Rom and polynomials must agree, with the slow
 * Catmull-Rom form as the reference. Spline tests place anchors where the curve must pass, and the
 * decimation tests check which points survive downsampling. The rounding tests pin each rounding
 * direction on negative and half-way inputs. The class has no fields, so each test builds its own
 * data.
 */
package net.velviren.MerkyLib.math.utils.math_utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.velviren.MerkyLib.core.containers.float64.Double2;
import net.velviren.MerkyLib.math.enums.GraphPointDecimationType;
import net.velviren.MerkyLib.math.enums.SmoothSteps;
import net.velviren.MerkyLib.math.enums.SmoothSteps_FMA;
import net.velviren.MerkyLib.math.numbers.vectors.Vector3d;
import net.velviren.MerkyLib.math.numbers.vectors.arrays.VectorArray2d;
import net.velviren.MerkyLib.math.utils.MiscMath;

import org.junit.jupiter.api.Test;

/** Interps (smooth steps, splines, decimation, rounding), SmoothSteps(_FMA) and Polynomials. */
class InterpolationTest {

    @Test
    void everySmoothStepGivesTheFactorItsCallersNeed() {
        // The two enums are paired by position, so they must list their constants in the same
        // order; the name check catches a mismatch.
        for (int i = 0; i < SmoothSteps.values().length; i++) {
            SmoothSteps plain = SmoothSteps.values()[i];
            SmoothSteps_FMA fma = SmoothSteps_FMA.values()[i];
            assertEquals(plain.name(), fma.name());
            // Ends 0 and 1, clamped outside, 0.5 in the middle, rising in between; never lerped back into [min, max].
            for (double v : new double[] { -50, 0, 100, 150 }) {
                // With clamping on, inputs at or below 0 give 0 and those at or above 100 give 1,
                // compared with zero tolerance.
                double expected = v <= 0 ? 0 : 1;
                assertEquals(expected, plain.interpolate64(true, 0, 100, v), 0, plain + " at " + v);
                assertEquals(expected, fma.interpolate64(true, 0, 100, v), 0, fma + " at " + v);
                assertEquals(expected, fma.interpolate32(true, 0F, 100F, (float) v), 0, fma + " float at " + v);
            }
            // Without clamping the step still maps [0, 100] onto [0, 1], so the halfway input must
            // give 0.5.
            assertEquals(0.5, fma.interpolate64(false, 0, 100, 50), 1e-15);
            double previous = 0;
            // Each step must rise strictly at every integer from 1 to 100. The plain form must
            // match the FMA one to 1e-12 in double and 1e-4 in float.
            for (int v = 1; v <= 100; v++) {
                double s = fma.interpolate64(false, 0, 100, v);
                assertTrue(s > previous, fma + " rises at " + v);
                assertEquals(s, plain.interpolate64(false, 0, 100, v), 1e-12);
                assertEquals(s, plain.interpolate32(false, 0F, 100F, v), 1e-4);
                previous = s;
            }
        }
        // Callers: falloff in parallel with linearFalloff, vector smoothing, the mound functions.
        assertEquals(5.0, MiscMath.smoothFalloff(10, 0, 0, 100, 50), 1e-12);
        // At 25 / 100 the cubic step is 3t² − 2t³ = 0.1875 − 0.03125 = 0.15625, so the falloff is
        // 10 × (1 − 0.15625) = 8.4375. At 50 it is 10 × 0.5 = 5, and past the end it clamps to 0.
        assertEquals(8.4375, MiscMath.smoothFalloff(10, 0, 0, 100, 25), 1e-12);
        assertEquals(0.0, MiscMath.smoothFalloff(10, 0, 0, 100, 150), 1e-12);
        // The same factor 0.15625 scales each component, so 4, 8 and 12 become 0.625, 1.25 and
        // 1.875.
        Vector3d v = new Vector3d(0, 0, 0).smoothStep(SmoothSteps_FMA.DEGREE3, new Vector3d(4, 8, 12), 0.25);
        assertArrayEquals(new double[] { 0.625, 1.25, 1.875 }, new double[] { v.x, v.y, v.z }, 1e-12);
        assertEquals(1.0, MiscMath.moundFunction7(0.5), 1e-12);
        assertEquals(0.5, MiscMath.moundFunction9(0.75), 1e-12);
    }

    @Test
    void generalAndNoodleStepsFollowTheirWorkedValues() {
        assertEquals(1.0, Interps.smoothStep_General(true, 0.0, 10.0, 1.0, 2.5), 1e-12);
        assertEquals(5.0, Interps.FMA.smoothStep_General_fma(true, 0.0, 10.0, 3.0, 5.0), 1e-12);
        // The float overload must give the same 1.0 as the double call two lines above.
        assertEquals(1.0F, Interps.smoothStep_General(true, 0F, 10F, 1F, 2.5F), 1e-5F);
        // 2.5 is a quarter of [0, 10], and the expected 0.15625 equals the cubic step 3t² − 2t³ at
        // t = 0.25.
        assertEquals(0.15625, Interps.smoothStepNoodle(0, 10, 0, 2.5), 1e-12);
    }

    @Test
    void catmullRomRunsThroughTheMiddlePoints() {
        double[] p = { 3, -1, 4, 2 };
        for (double t : new double[] { 0, 0.3, 1 }) {
            // catmullRomD_SLOW is the reference: the double forms must match it to 1e-12 and the
            // float forms to 1e-5.
            double expected = Interps.catmullRomD_SLOW(p[0], p[1], p[2], p[3], t);
            assertEquals(expected, Interps.catmullRom(p[0], p[1], p[2], p[3], t), 1e-12, "t " + t);
            assertEquals(expected, Interps.FMA.catmullRom_fma(p[0], p[1], p[2], p[3], t), 1e-12, "fma t " + t);
            assertEquals(expected, Interps.catmullRom((float) p[0], (float) p[1], (float) p[2], (float) p[3], (float) t), 1e-5);
            assertEquals(expected, Interps.FMA.catmullRom_fma((float) p[0], (float) p[1], (float) p[2], (float) p[3], (float) t), 1e-5);
        }
        // At t = 0 the curve sits on the second point (−1) and at t = 1 on the third (4); the
        // outer points only shape the tangents.
        assertEquals(-1, Interps.catmullRom(p[0], p[1], p[2], p[3], 0), 1e-12);
        assertEquals(4, Interps.catmullRom(p[0], p[1], p[2], p[3], 1), 1e-12);
    }

    @Test
    void splinesPassTheirAnchors() {
        Vector3d a = new Vector3d(0, 0, 0), b = new Vector3d(2, 4, 0), c = new Vector3d(4, 0, 2);
        // The parameter is split evenly over the two segments, so t = 0.75 is halfway from b to c:
        // ((2 + 4) / 2, (4 + 0) / 2, (0 + 2) / 2) = (3, 2, 1).
        Vector3d mid = Interps.interpolateLinearSpline(0.75, a, b, c);
        assertArrayEquals(new double[] { 3, 2, 1 }, new double[] { mid.x, mid.y, mid.z }, 1e-12);
        // The first cubic segment is a, b, b, c and the second is c, a, (9, 9, 9), so they share
        // c. t = 0.5 lands on that shared anchor and t = 1 on the last point.
        Vector3d[] twoSegments = { a, b, b, c, c, a, new Vector3d(9, 9, 9) };
        Vector3d anchor = Interps.cubicBezierSpline_Continuous(0.5, twoSegments);
        assertArrayEquals(new double[] { 4, 0, 2 }, new double[] { anchor.x, anchor.y, anchor.z }, 1e-12);
        assertEquals(9, Interps.cubicBezierSpline_Continuous(1, twoSegments).x, 0);
        // At t = 0.5 the Bernstein weights are 1/8, 3/8, 3/8 and 1/8, so x = (0 + 3 × 2 + 3 × 2 +
        // 4) / 8 = 2.
        assertEquals(2, Interps.cubicBezierSpline(0.5, a, b, b, c).x, 1e-12);
    }

    @Test
    void lttbKeepsTheEndpointsTheCountAndTheSpike() {
        VectorArray2d data = new VectorArray2d();
        // A sine of amplitude 1 with one sample of 5 at x = 13, so the spike stands far above its
        // neighbours.
        for (int i = 0; i < 30; i++) data.add(i, i == 13 ? 5 : Math.sin(i * 0.2));
        // Each decimation call gets its own copy of the data.
        VectorArray2d out = Interps.decimatePoints(data.copy(), GraphPointDecimationType.LARGEST_TRIANGLE_THREE_BUCKETS, 7);

        assertEquals(7, out.getSize());
        assertEquals(0, out.x[0]);
        assertEquals(29, out.x[6]);
        for (int i = 1; i < 7; i++) assertTrue(out.x[i] > out.x[i - 1], "x in order at " + i);
        assertTrue(Arrays.stream(out.x).anyMatch(x -> x == 13), "the spike is kept");
        // The one-dimensional form must choose the same y values as the two-dimensional one.
        assertArrayEquals(out.y, Interps.decimateLTTB_1D(data.copy(), 7));
    }

    @Test
    void minMaxKeepsEachBucketsLowThenHigh() {
        VectorArray2d data = new VectorArray2d();
        double[] y = { 5, 1, 9, 3, 7, 2, 8, 6, 0, 4 };
        for (int i = 0; i < y.length; i++) data.add(i, y[i]);
        // 4 buckets over 10 points: [0,2) [2,5) [5,7) [7,10).
        VectorArray2d out = Interps.decimatePoints(data, GraphPointDecimationType.MIN_MAX, 4);
        // Each bucket gives its minimum, then its maximum, so x is not sorted. [0, 2) holds 5 and
        // 1, giving 1 at x = 1, then 5 at x = 0. [7, 10) holds 6, 0 and 4, giving 0 at x = 8, then
        // 6 at x = 7.
        assertArrayEquals(new double[] { 1, 5, 3, 9, 2, 8, 0, 6 }, out.y);
        assertArrayEquals(new double[] { 1, 0, 3, 2, 5, 6, 8, 7 }, out.x);
    }

    @Test
    void intervalsAnglesAndPhasesRoundAsNamed() {
        // 1.3 rounds up to the next multiple of 0.25, which is 1.5. −1.3 floors to −1.5 but
        // truncates toward zero to −1.25.
        assertEquals(1.5, Interps.interval_CEIL(0.25, 1.3), 1e-12);
        assertEquals(-1.5, Interps.interval_FLOOR(0.25, -1.3), 1e-12);
        assertEquals(-1.25, Interps.interval_TRUNC(0.25, -1.3), 1e-12);
        // 1.125 / 0.25 = 4.5, and a half rounds away from zero to 5, giving 1.25. −2.5 likewise
        // goes to −3, where Math.round would give −2. The even rule takes 4, giving 1.0.
        assertEquals(1.25, Interps.interval_ROUND(0.25F, 1.125F), 1e-6);
        assertEquals(-3.0, Interps.interval_ROUND(1.0, -2.5), 1e-12);
        assertEquals(1.0, Interps.interval_ROUND_EVEN(0.25, 1.125), 1e-12);
        // 190 is shifted by −360 into [−180, 180], giving −170, and −190 by +360, giving 170.
        assertEquals(-170, Interps.normalizeAngle64(190, -180, 180), 1e-12);
        assertEquals(170, Interps.normalizeAngle32(-190, -180, 180), 1e-4);
        // 4 is past π, so one full turn is taken off to give 4 − 2π; the second value holds the
        // −2π applied.
        Double2 unwrapped = Interps.unwrapSinPhase(4);
        assertEquals(4 - Math.TAU, unwrapped.x(), 1e-12);
        assertEquals(-Math.TAU, unwrapped.y(), 1e-12);
    }

    @Test
    void jincAtZeroIsItsLimit() {
        // jinc divides by its argument, so the value at 0 must equal the limit, checked against a
        // nearby input.
        assertEquals(Interps.jinc(1e-6), Interps.jinc(0), 1e-12);
    }

    @Test
    void polynomialsMatchTheirExpandedForms() {
        for (double x : new double[] { -1.5, 0, 0.5, 2 }) {
            // Coefficients are given highest power first. The quartic and quintic extend the cubic
            // by Horner steps: cubic × x + 1, then × x − 4.
            double cubic = 2 * x * x * x - 3 * x * x + 5 * x + 7;
            assertEquals(cubic, Polynomials.cubic(2, -3, 5, 7, x), 1e-12);
            assertEquals(cubic, Polynomials.cubic_fma(2, -3, 5, 7, x), 1e-12);
            assertEquals(cubic, Polynomials.cubic(2F, -3F, 5F, 7F, (float) x), 1e-5);
            assertEquals(cubic * x + 1, Polynomials.quartic(2, -3, 5, 7, 1, x), 1e-12);
            assertEquals((cubic * x + 1) * x - 4, Polynomials.quintic_fma(2, -3, 5, 7, 1, -4, x), 1e-12);
            assertEquals(3 * x * x - 4, Polynomials.quadratic(3, 0, -4, x), 1e-12);
            // The count 2 makes the result the cubic times x², as if two zero coefficients
            // followed the four given.
            assertEquals(cubic * x * x, Polynomials.evalHorner(new double[] { 2, -3, 5, 7 }, 2, x), 1e-12);
            assertEquals(cubic * x * x, Polynomials.evalHorner_fma(new float[] { 2, -3, 5, 7 }, 2, (float) x), 1e-5);
        }
    }
}
