package net.velviren.MerkyLib.math.signal.samplers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.DoubleUnaryOperator;

import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.math.signal.samplers.FastSinusoids.SineDegree;

import org.junit.jupiter.api.Test;

/** The fast sine/cosine samplers, the triangle waves and MerkyConstant. */
class SamplersTest {

    /** Checks the approximation against the exact function on [from, to) within the error bound. */
    private static void near(String name, DoubleUnaryOperator exact, DoubleUnaryOperator approx, double from, double to, double error) {
        for (double x = from; x < to; x += 0.001) {
            assertEquals(exact.applyAsDouble(x), approx.applyAsDouble(x), error, name + " at " + x);
        }
    }

    @Test
    void polynomialSinesMatchMathSin() {
        // Every SineDegree takes the same seven-coefficient polynomial.
        near("sinFast", Math::sin, x -> FastSinusoids.sinFast(SineDegree.DEGREE_7, x), -20, 20, 1e-14);
        near("sinFast float", x -> Math.sin((float) x), x -> FastSinusoids.sinFast(SineDegree.DEGREE_7, (float) x), -20, 20, 2e-6);
        near("sin_roquen_newk", Math::sin, FastSinusoids::sin_roquen_newk, -20, 20, 1e-14);
        near("sin_roquen_newk_Unsafe", Math::sin, FastSinusoids::sin_roquen_newk_Unsafe, -20, 20, 1e-14);
        near("sin_roquen_newk_verbatim", Math::sin, FastSinusoids::sin_roquen_newk_verbatim, -20, 20, 1e-14);
        near("sin_roquen_newk float", x -> Math.sin((float) x), x -> FastSinusoids.sin_roquen_newk((float) x), -20, 20, 2e-6);
        near("verbatim float", x -> Math.sin((float) x), x -> FastSinusoids.sin_roquen_newk_verbatim((float) x), -20, 20, 2e-6);
    }

    @Test
    void shapedWavesFollowSineAndCosineWithinTheirShapeError() {
        // A degree-3 smooth step of a triangle wave stays within 0.0201 of the sinusoid.
        near("triangleSine", Math::sin, FastSinusoids::triangleSine, -10, 10, 0.0201);
        near("triangleCosine", Math::cos, FastSinusoids::triangleCosine, -10, 10, 0.0201);
        near("triangleSine_NORM", x -> (Math.sin(2 * Math.PI * x) + 1) / 2, FastSinusoids::triangleSine_NORM, -3, 3, 0.0101);
        near("triangleCosine_NORM", x -> (Math.cos(2 * Math.PI * x) + 1) / 2, FastSinusoids::triangleCosine_NORM, -3, 3, 0.0101);
        // The bare triangle wave is within 0.2106 of the sinusoid.
        near("triangleSineWave", Math::sin, FastTriangles::triangleSineWave, -10, 10, 0.2106);
        near("triangleCosineWave", Math::cos, FastTriangles::triangleCosineWave, -10, 10, 0.2106);
        // One parabola per half period: within 0.0561.
        near("parabolicSinusoid", Math::sin, FastSinusoids::parabolicSinusoid, -10, 10, 0.0561);
        // The 15-term product; both repeat every 2 pi.
        near("fastApproximateCosineWave", Math::cos, x -> FastSinusoids.fastApproximateCosineWave(x, 15, true), -10, 10, 0.027);
        near("fastApproximateSinusoidalWave", Math::sin, x -> FastSinusoids.fastApproximateSinusoidalWave(x, 15, true), 0, Math.PI, 0.027);
        assertEquals(-1, FastSinusoids.fastApproximateSinusoidalWave(1.5 * Math.PI, 15, true), 0.027);
    }

    @Test
    void triangleWavesAgree() {
        near("triangleWave_Branchless", FastTriangles::triangleWave, FastTriangles::triangleWave_Branchless, -3, 3, 1e-12);
        near("triangleWave width 4 height 3", x -> 3 * FastTriangles.triangleWave(x / 4), x -> FastTriangles.triangleWave(4, 3, x), -8, 8, 1e-12);
        assertEquals(0.5, FastTriangles.triangleWave(0.25), 0);
        assertEquals(1, FastTriangles.triangleWave(-1.5), 0);
        assertEquals(0.3, FastTriangles.triangleWave_SINGLE(0.7), 1e-15);
    }

    @Test
    void merkyConstantAppliesAndCachesPerOperatorAndOperand() {
        MerkyConstant three = new MerkyConstant(3);
        assertEquals(6, three.get(true, Operator.MULTIPLY, 2));
        // The cache is keyed by operator and operand, so other pairs are computed afresh.
        assertEquals(9, three.get(false, Operator.MULTIPLY, 3));
        assertEquals(5, three.get(false, Operator.ADD, 2));
    }
}
