/*
 * Checks the library's numeric helpers against values worked out by hand or known from standard
 * tables. It covers sums and products, gcd and prime factors, powers, Bessel functions, blend
 * modes, finite-difference stencils, averages, curve fitting, integration rules and a triangle's
 * closest edge. The class has no fields, so the tests share no state and can run in any order.
 * Most assertions allow a small tolerance where floating-point rounding could shift the last
 * digits.
 */
package net.velviren.MerkyLib.math.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.Random;

import net.velviren.MerkyLib.core.containers.float64.Double2;
import net.velviren.MerkyLib.math.numbers.vectors.Vector2d;
import net.velviren.MerkyLib.math.numbers.vectors.Vector3d;
import net.velviren.MerkyLib.math.signal.Derivatives;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;
import net.velviren.MerkyLib.math.utils.math_utils.PhotoBlendModes;
import net.velviren.MerkyLib.math.utils.math_utils.PowerMathUtils;

import org.junit.jupiter.api.Test;

/** MiscMath, MathUtils, PowerMathUtils, SpecialFunctions, Derivatives, PhotoBlendModes. */
class MathHelpersTest {

    @Test
    void helpersGiveKnownValues() {
        // 1 + 2 + … + 10 = 55, and gcd(48, 18) = 6. The next power of two after 5 is 8. screen(a,
        // b) = 1 − (1 − a)(1 − b) = 1 − 0.25 = 0.75. The samples rise by 3 per unit step, so the
        // derivative at index 2 is 3.
        assertEquals(55, MiscMath.summation(1, 10, i -> i));
        assertEquals(6, MathUtils.gcd(48, 18));
        assertEquals(8, PowerMathUtils.findNextPowOfTwo_32(5));
        assertEquals(0.4400505857449335, SpecialFunctions.bessel_j1(1, 1e-15), 1e-12);
        assertEquals(0.75, PhotoBlendModes.screen(0.5, 0.5));
        assertEquals(3, Derivatives.calcFirstDerivative_p5_Array(new double[] { 1, 4, 7, 10, 13 }, 1)[2]);
    }

    @Test
    void besselAndPrimeFactorsAreRight() {
        // J1(0) is exactly 0, so no tolerance is given. 21 = 3 × 7 and 35 = 5 × 7 each return
        // their smaller factor, and the prime 13 returns itself.
        assertEquals(0, SpecialFunctions.bessel_j1(0, 1e-15));
        assertEquals(0.5767248077568734, SpecialFunctions.bessel_j1(2, 1e-15), 1e-12);
        assertEquals(2.2795853, SpecialFunctions.besselizero(2, 1e-9f), 1e-6); // I0(2)
        assertEquals(3, MathUtils.smallestPrimeFactor(21));
        assertEquals(13, MathUtils.smallestPrimeFactor(13));
        assertEquals(5, MathUtils.smallestPrimeFactor(35));
    }

    @Test
    void besselJ0AndRiemannSumsGiveTheRightValues() {
        assertEquals(0.22389077914123567, SpecialFunctions.bessel_j0(2, 1e-15), 1e-12);
        // The midpoint rule on x² over [0, 1] with 1000 slices errs by about h² / 24 × f'' = 1e-6
        // × 2 / 24 ≈ 8e-8, well inside the 1e-6 tolerance.
        assertEquals(1.0 / 3, MiscMath.riemannSums(0, 1, 1000, MiscMath.SumAlignment.MIDDLE, x -> x * x), 1e-6);
    }

    @Test
    void everyDerivativeStencilIsExactOnAQuadratic() {
        // The samples are y = t² at t = i × dt, so the exact derivative is 2t = 2 × i × dt, and
        // every stencil here is expected to reproduce it on a quadratic.
        double dt = 0.5;
        double[] y = new double[14];
        for (int i = 0; i < y.length; i++) y[i] = (i * dt) * (i * dt);
        for (double[] dy : new double[][] { Derivatives.calcFirstDerivative_p2_Array(y, dt),
                Derivatives.calcFirstDerivative_p5_Array(y, dt), Derivatives.calcFirstDerivative_p7_Array(y, dt),
                Derivatives.calcFirstDerivative_p9_Array(y, dt), Derivatives.calcFirstDerivative_p11_Array(y, dt) }) {
            // (y[1] − y[0]) / dt = (0.25 − 0) / 0.5 = 0.5, which equals dt.
            assertEquals(dt, dy[0], 1e-12); // forward difference at the start
            // Only indices 2 to 11 are checked against 2 × i × dt; the two values at each end are
            // not compared.
            for (int i = 2; i < y.length - 2; i++) assertEquals(2 * i * dt, dy[i], 1e-9, "index " + i);
        }
    }

    @Test
    void mathUtilsBoundsAndFallbacks() {
        // 25! ≈ 1.55e25 exceeds the range of a 64-bit long, so the exact value is checked through
        // the BigInteger form.
        assertEquals(MathUtils.factorial(20), MathUtils.factorial(25)); // clamped to 20!
        assertEquals(new BigInteger("15511210043330985984000000"), MathUtils.Factorial_BigInt(25));
        // 5C2 = 10 and 5P2 = 5 × 4 = 20. Choosing 5 ordered items out of 3 yields 0, and dividing
        // by zero yields null instead of throwing.
        assertEquals(10, MathUtils.SAFE.nCr(5, 2));
        assertEquals(20, MathUtils.SAFE.nPr(5, 2));
        assertEquals(0, MathUtils.SAFE.nPr(3, 5));
        assertNull(MathUtils.SAFE.divInt32(1, 0));
        // With a single value, gcd is expected to give −1 rather than the value itself.
        assertEquals(-1, MathUtils.gcd(4L));
        // −30 wraps to 330 in [0, 360), and 360 itself wraps to 0, so the upper bound is excluded.
        // mod_Unsafe(−1, 3) gives 2 where Java's % would give −1.
        assertEquals(330, MathUtils.wrap(false, 0.0, 360.0, -30.0));
        assertEquals(0, MathUtils.wrap(false, 0, 360, 360));
        assertEquals(2, MathUtils.mod_Unsafe(-1, 3));
        // One digit after the point is kept, so 1.26 becomes 1.3.
        assertEquals(1.3, MathUtils.truncateDigits(1, 1.26));
        // 0xFF read as a signed 8-bit value is −1, the result expected here with 56 = 64 − 8.
        assertEquals(-1, MathUtils.propagateSignedBits(56L, 0xFFL));
        assertEquals(3, MathUtils.normalizeTickValue(6, 20, 10));
        // The branchless comparisons return 1 or 0 instead of a boolean. Equal inputs count as not
        // greater, so both terms in the next line are 0.
        assertEquals(1, MathUtils.BRANCHLESS64.isGreaterThan(2, 1));
        assertEquals(0, MathUtils.BRANCHLESS64.isGreaterThan(1, 1) + MathUtils.BRANCHLESS64.isLessThan(2, 1));
        assertEquals(1f, MathUtils.BRANCHLESS32.isLessThan(0f, 0.25f));
        assertEquals(26, MathUtils.calculateResizeDataArray(18, 10, 1, 1000, 16, 0.25, 2));
        assertEquals(133, MathUtils.calculateResizeDataArray(100, 10, 1, 1000, 16, 0.25, 2));
    }

    @Test
    void powerHelpersAndShiftBounds() {
        // −1 is the value expected for an exponent of 64, which is past a 64-bit shift. 4³ = 64,
        // and the next power of four after 5 is 16.
        assertEquals(-1, PowerMathUtils.powOfTwo(64L));
        assertEquals(64, PowerMathUtils.powOfFour(3));
        assertEquals(16, PowerMathUtils.findNextPowOfFour_32(5));
        assertEquals(81.0, PowerMathUtils.fastPow(3.0, 4));
        assertEquals(0.5, PowerMathUtils.fastPow(2.0, -1));
        assertEquals(3, PowerMathUtils.log2(8), 1e-12);
        // linearDodge adds 0.7 + 0.6 = 1.3 and clamps to 1.0. Exclusion gives a + b − 2ab = 0.5 +
        // 0.9 − 0.9 = 0.5.
        assertEquals(1.0, PhotoBlendModes.linearDodge(0.7, 0.6));
        assertEquals(0.5, PhotoBlendModes.exclusion(0.5, 0.9));
    }

    @Test
    void miscMathCurvesAveragesAndGeometry() {
        // A start above the end makes an empty product, which is 1.
        assertEquals(1, MiscMath.product(3, 1, i -> i));
        assertEquals(0.5, MiscMath.moundFunction3(0.25));
        assertEquals(1, MiscMath.moundFunction5(0.5), 1e-12);
        // The numbers fit an average of 4 over 3 values with 8 added, (12 + 8) / 4 = 5, and the
        // reverse, (5 × 4 − 8) / 3 = 4.
        assertEquals(5, MiscMath.addNewAverage(4, 3, 8), 1e-12);
        assertEquals(4, MiscMath.subtractNewAverage(5, 3, 8), 1e-12);
        // 190 − 360 = −170. The chance of at least one hit in 3 tries at 0.5 is 1 − 0.5³ = 0.875.
        // The points lie on y = 2x, which fits slope 2 and intercept 0.
        assertEquals(-170f, MiscMath.wrapDegreesF_noMOD(190f), 1e-4f);
        assertEquals(0.875, MiscMath.successiveChance(0.5, 3));
        assertEquals(new Double2(2, 0), MiscMath.linearRegression(new double[] { 1, 2, 3 }, new double[] { 2, 4, 6 }));
        Double2 roots = MiscMath.quadraticSolver_ALT(1, 0, -1); // x^2 - 1 = 0
        // The larger root comes first in the pair.
        assertArrayEquals(new double[] { 1, -1 }, new double[] { roots.x(), roots.y() }, 1e-12);
        // The trapezoidal rule on x² with 1000 slices errs by about h² / 12 × f'' ≈ 1.7e-7.
        assertEquals(1.0 / 3, MiscMath.trapezoidalRule(0, 1, 1000, x -> x * x), 1e-6);
        // 7.5 = 10 × (1 − 25 / 100), a quarter of the way along the falloff.
        assertEquals(7.5, MiscMath.linearFalloff(10, 0, 0, 100, 25));
        Vector2d corner = MiscMath.sampleRegularPolygon(0, 0, 0, -2, 4)[1];
        assertArrayEquals(new double[] { 0, 2 }, new double[] { corner.x, corner.y }, 1e-12);
        Vector3d[] tri = { new Vector3d(0, 0, 0), new Vector3d(2, 0, 0), new Vector3d(0, 10, 0) };
        // The point lies 3 below the edge from (0, 0, 0) to (2, 0, 0). Its projection onto that
        // edge is (0.8, 0, 0), at distance 3.
        Vector3d edge = MiscMath.getLocationClosestEdgeFromPoint(new Vector3d(0.8, -3, 0), tri);
        assertArrayEquals(new double[] { 0.8, 0, 0 }, new double[] { edge.x, edge.y, edge.z }, 1e-12);
        assertEquals(0, tri[0].x); // the vertices are left as given
        assertEquals(3, MiscMath.getDistanceToClosestEdgeFromPoint(new Vector3d(0.8, -3, 0), tri), 1e-12);
        Random rnd = new Random(3);
        double sum = 0;
        for (int i = 0; i < 3000; i++) {
            int roll = MiscMath.rollTwoDicePickLargest(6, rnd);
            assertTrue(roll >= 1 && roll <= 6);
            sum += roll;
        }
        // P(max = k) = (2k − 1) / 36, so the mean is Σ k(2k − 1) / 36 = 161 / 36 ≈ 4.47. The
        // standard error over 3000 rolls is about 1.4 / √3000 ≈ 0.026, so the 0.1 tolerance is
        // about four of them.
        assertEquals(161 / 36.0, sum / 3000, 0.1); // mean of the larger of two d6
    }
}
