/*
 * Checks random number generators by drawing many values from seeded Random instances: draws stay
 * in bounds, equal seeds give equal sequences, steps snap draws to a grid, bias strength pulls the
 * mean toward one end, and binomial draws center on min plus range times chance. The mean helper
 * averages n draws from any generator passed as a DoubleSupplier. Generators built without a
 * Random are checked only where the result is fixed: reversed or NaN bounds, chances of 0 or above
 * 1, and constants.
 */
package net.velviren.MerkyLib.math.numbers.generators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import java.util.function.DoubleSupplier;

import net.velviren.MerkyLib.math.numbers.generators.FLOAT.ConstantFloat;
import net.velviren.MerkyLib.math.numbers.generators.FLOAT.ExponentialBiasFloat;
import net.velviren.MerkyLib.math.numbers.generators.FLOAT.UniformFloat;
import net.velviren.MerkyLib.math.numbers.generators.INT.BinomialInt;
import net.velviren.MerkyLib.math.numbers.generators.INT.ConstantInt;
import net.velviren.MerkyLib.math.numbers.generators.INT.ExponentialBiasInt;
import net.velviren.MerkyLib.math.numbers.generators.INT.UniformInt;

import org.junit.jupiter.api.Test;

/** Random generators (constant, uniform, exponential-bias, binomial) and their props. */
class GeneratorsTest {

    private static double mean(int n, DoubleSupplier draw) {
        double sum = 0;
        for (int i = 0; i < n; i++) sum += draw.getAsDouble();
        return sum / n;
    }

    @Test
    void uniformFloatDrawsInsideItsBounds() {
        UniformFloat g = new UniformFloat(new Random(1), -2, 3, 0);
        for (int i = 0; i < 1000; i++) {
            double v = g.get();
            // Both bounds are allowed, so the range check is inclusive at each end.
            assertTrue(v >= -2 && v <= 3, "out of range: " + v);
        }
    }

    @Test
    void sameSeedSameSequence() {
        // Two generators of each kind on Random(9) must agree draw for draw.
        UniformInt a = new UniformInt(new Random(9), 0, 1000, 0), b = new UniformInt(new Random(9), 0, 1000, 0);
        ExponentialBiasFloat c = new ExponentialBiasFloat(new Random(9), 0, 1, 3, 0), d = new ExponentialBiasFloat(new Random(9), 0, 1, 3, 0);
        BinomialInt e = new BinomialInt(new Random(9), 0, 50, 0.4, 0), f = new BinomialInt(new Random(9), 0, 50, 0.4, 0);
        for (int i = 0; i < 50; i++) {
            assertEquals(a.get(), b.get());
            assertEquals(c.get(), d.get());
            assertEquals(e.get(), f.get());
        }
    }

    @Test
    void intRangesAreInclusiveAndSnapToTheInterval() {
        UniformInt dice = new UniformInt(new Random(2), 1, 6, 0);
        boolean sawMin = false, sawMax = false;
        for (int i = 0; i < 500; i++) {
            long v = dice.get();
            assertTrue(v >= 1 && v <= 6);
            sawMin |= v == 1;
            sawMax |= v == 6;
        }
        // Seeing both 1 and 6 in 500 rolls shows the max is inclusive.
        assertTrue(sawMin && sawMax);
        // Step 10 snaps integer draws to multiples of 10, and step 0.25 does the same for floats.
        UniformInt tens = new UniformInt(new Random(3), 0, 100, 10);
        UniformFloat quarters = new UniformFloat(new Random(3), 0, 1, 0.25);
        for (int i = 0; i < 200; i++) {
            assertEquals(0, tens.get() % 10);
            // 0.25 is exact in binary, so the remainder check has no rounding error.
            assertEquals(0, quarters.get() % 0.25);
        }
    }

    @Test
    void biasPullsTowardMinOrMax() {
        // Strength 4 pulls the mean below 0.3, and its inverse 0.25 pushes it above 0.7.
        assertTrue(mean(4000, new ExponentialBiasFloat(new Random(4), 0, 1, 4, 0)::get) < 0.3);
        assertTrue(mean(4000, new ExponentialBiasFloat(new Random(4), 0, 1, 0.25, 0)::get) > 0.7);
        ExponentialBiasInt toMin = new ExponentialBiasInt(new Random(5), 0, 100, 4, 0);
        ExponentialBiasInt toMax = new ExponentialBiasInt(new Random(5), 0, 100, 0.25, 0);
        assertTrue(mean(4000, toMin::get) < 30);
        assertTrue(mean(4000, toMax::get) > 70);
        ExponentialBiasInt die = new ExponentialBiasInt(new Random(8), 1, 6, 1, 0);
        assertEquals(3.5, mean(6000, die::get), 0.1); // strength 1 draws 1 to 6 evenly
        assertEquals(32, new ExponentialBiasFloat(0, 1, 1000).getBiasStrength()); // clamped to MAX_BIAS
        // A NaN strength ends up as 1/32, the reciprocal of the cap.
        assertEquals(1.0 / 32, new ExponentialBiasFloat(0, 1, Double.NaN).getBiasStrength());
    }

    @Test
    void binomialMeanAndFixedChances() {
        BinomialInt b = new BinomialInt(new Random(6), 10, 110, 0.3, 0);
        // 10 + 100 × 0.3 = 40, checked within 1.5 over 2000 draws.
        assertEquals(40, mean(2000, b::get), 1.5);
        // Chance 0 always gives the min 10.
        assertEquals(10, new BinomialInt(10, 20, 0).get());
        assertEquals(20, new BinomialInt(10, 20, 7).get()); // chance clamped to 1
    }

    @Test
    void constantsHaveAZeroRange() {
        assertEquals(0, new ConstantInt(4).getRange());
        assertEquals(0, new ConstantFloat(2.5).getRange());
    }

    @Test
    void degenerateBoundsPropsAndConstants() {
        assertEquals(5, new UniformInt(9, 5).get()); // reversed bounds collapse onto max
        // A NaN bound yields 0.
        assertEquals(0, new UniformFloat(Double.NaN, 4).get());
        assertTrue(new UniformFloat(new Random(7), 0, Double.POSITIVE_INFINITY, 0).get() >= 0); // max becomes MAX_VALUE
        // A ConstantInt rebuilt from its props keeps the value 4.
        assertEquals(4, new ConstantInt(new ConstantInt(4).toGeneratorProps()).get());
    }
}
