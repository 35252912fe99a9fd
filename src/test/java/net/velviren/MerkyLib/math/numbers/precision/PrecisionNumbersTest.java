/*
 * Checks the 128-bit integer against BigInteger, the half-precision float's rounding and special
 * values, and FractFloat16_WIP's conversions and ordering. BigInteger is the reference, and wrap()
 * folds its exact results into the signed 128-bit range so that overflow can be compared. Fixed
 * random seeds make each run draw the same cases.
 */
package net.velviren.MerkyLib.math.numbers.precision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.Random;

import net.velviren.MerkyLib.core.enums.FloatComponent;
import net.velviren.MerkyLib.math.numbers.precision.INT.HelperInt128;
import net.velviren.MerkyLib.math.numbers.precision.INT.Int128_WIP;
import net.velviren.MerkyLib.math.numbers.precision.float16.Float16_WIP;
import net.velviren.MerkyLib.math.numbers.precision.fractional_floats.FractFloat16_WIP;

import org.junit.jupiter.api.Test;

/** Float16_WIP and Int128_WIP arithmetic. */
class PrecisionNumbersTest {

    /**
     * 2^128, the modulus of 128-bit wraparound.
     */
    private static final BigInteger MOD = BigInteger.ONE.shiftLeft(128);

    /** Two's-complement wrap of a BigInteger into the signed 128-bit range. */
    private static BigInteger wrap(BigInteger v) {
        // BigInteger.mod gives a result in 0..2^128-1 even for a negative v; for example, -1
        // becomes 2^128-1.
        v = v.mod(MOD);
        // Bit 127 set means the pattern is negative in two's complement. 2^128-1 maps back to -1,
        // and 2^127 maps to -2^127.
        return v.testBit(127) ? v.subtract(MOD) : v;
    }

    @Test
    void halfAndQuadArithmetic() {
        Float16_WIP h = new Float16_WIP(2f).add(new Float16_WIP(-3.5f));
        assertEquals(-1.5f, h.get());
        // At 3.x the half format's spacing is 2^-9. pi-3 is 0.14159, times 512 gives 72.49, which
        // rounds to 72, and 3 + 72/512 = 3.140625.
        assertEquals("3.140625", new Float16_WIP(Math.PI).toString());
        Int128_WIP q = Int128_WIP.valueOf(100);
        // divMod leaves the quotient in q and returns the remainder, as the next two lines show:
        // 100 = 3*33 + 1.
        Int128_WIP rem = q.divMod(Int128_WIP.valueOf(3), Int128_WIP.ZERO());
        assertEquals(33, q.longValue());
        assertEquals(1, rem.longValue());
        assertEquals(2, Int128_WIP.valueOf(5).sub(3L).longValue());
    }

    @Test
    void int128MatchesBigIntegerAcrossSigns() {
        // Seed 11 gives the same 300 pairs on every run.
        Random rnd = new Random(11);
        for (int i = 0; i < 300; i++) {
            // The first argument is the high word. Shifting it right arithmetically by 0..63 bits
            // spreads the magnitudes: a large shift leaves a high word of 0 or -1, which gives
            // small values of either sign.
            Int128_WIP a = new Int128_WIP(rnd.nextLong() >> rnd.nextInt(64), rnd.nextLong());
            // Every third b is a small value in [-1000, 1000]. This tests narrow divisors, and
            // zero is possible, which the check below skips.
            Int128_WIP b = i % 3 == 0 ? Int128_WIP.valueOf(rnd.nextInt(2001) - 1000) : new Int128_WIP(rnd.nextLong() >> rnd.nextInt(64), rnd.nextLong());
            BigInteger x = a.toBigInteger(), y = b.toBigInteger();
            assertEquals(a, Int128_WIP.fromBigInteger(x));
            assertEquals(wrap(x.add(y)), Int128_WIP.add(a, b).toBigInteger());
            assertEquals(wrap(x.subtract(y)), Int128_WIP.sub(a, b).toBigInteger());
            assertEquals(wrap(x.multiply(y)), Int128_WIP.mul(a, b).toBigInteger());
            // Only the sign of compareTo is compared, not its magnitude.
            assertEquals(Integer.signum(x.compareTo(y)), Integer.signum(a.compareTo(b)));
            if (y.signum() != 0) {
                // BigInteger.divide truncates toward zero and remainder takes the dividend's sign;
                // for example, -7/2 is -3 with remainder -1. Int128_WIP has to match both rules.
                assertEquals(x.divide(y), Int128_WIP.div(a, b, Int128_WIP.ZERO()).toBigInteger(), x + " / " + y);
                assertEquals(x.remainder(y), Int128_WIP.mod(a, b, Int128_WIP.ZERO()).toBigInteger(), x + " % " + y);
            }
            // The test takes cases 0, 30, ..., 270, which is ten of the 300.
            if (i % 30 == 0) assertEquals(x.toString(), a.toString()); // toString logs every digit
            // n runs up to 129, so shifts of 128 and 129 are covered. There the wrapped left shift
            // is 0.
            int n = rnd.nextInt(130);
            assertEquals(wrap(x.shiftLeft(n)), a.copy().shiftLeft(n).toBigInteger());
            // BigInteger.shiftRight floors, so -5 >> 1 is -3. A shift of 127 or more leaves 0 or
            // -1.
            assertEquals(x.shiftRight(n), a.copy().shiftRight_Signed(n).toBigInteger());
        }
    }

    @Test
    void int128EdgesAndNarrowing() {
        Int128_WIP seven = Int128_WIP.valueOf(7);
        Int128_WIP fallback = Int128_WIP.valueOf(-9);
        // With a zero divisor, divMod returns the fallback object itself, and the next line checks
        // that seven is unchanged.
        assertSame(fallback, seven.divMod(Int128_WIP.ZERO(), fallback));
        assertEquals(7, seven.longValue());
        assertEquals(BigInteger.ONE.shiftLeft(127).subtract(BigInteger.ONE), Int128_WIP.MAX_VALUE().toBigInteger());
        // Incrementing MAX_VALUE wraps to MIN_VALUE.
        assertEquals(Int128_WIP.MIN_VALUE(), Int128_WIP.MAX_VALUE().increment());
        assertEquals(Long.MAX_VALUE, Int128_WIP.MAX_VALUE().longValue()); // narrowing clamps
        // The high word -2 with a low word of 0 is -2^65. That is below the long range, so the
        // result clamps to Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, new Int128_WIP(-2, 0).longValue());
        // toString_FAST puts a 0x prefix before the digits, while toString(16) puts only a sign
        // before them.
        assertEquals("0xff", Int128_WIP.valueOf(255).toString_FAST(16));
        assertEquals("-ff", Int128_WIP.valueOf(-255).toString(16));
        // Rotating right by one moves bit 0 to bit 127.
        assertEquals(Int128_WIP.ONE().shiftLeft(127), Int128_WIP.valueOf(1).rotRight(1));
        assertEquals(Int128_WIP.valueOf(20), HelperInt128.getDistanceTo(Int128_WIP.valueOf(-5), Int128_WIP.valueOf(15)));
        assertEquals(66, Int128_WIP.ONE().shiftLeft(65).bitLength());
        // |MIN_VALUE| = 2^127 has no positive 128-bit form, yet halving it must give -2^126
        // exactly.
        assertEquals(BigInteger.ONE.shiftLeft(126).negate(), Int128_WIP.div(Int128_WIP.MIN_VALUE(), Int128_WIP.valueOf(2), Int128_WIP.ZERO()).toBigInteger());
        // Any divisor with a larger magnitude leaves the truncating remainder equal to the
        // dividend, 5.
        assertEquals(5, Int128_WIP.mod(Int128_WIP.valueOf(5), Int128_WIP.MIN_VALUE(), Int128_WIP.ZERO()).longValue());
    }

    @Test
    void int128DivisionByOneKeepsTheSign() {
        assertEquals(-5, Int128_WIP.div(Int128_WIP.valueOf(-5), Int128_WIP.valueOf(1), Int128_WIP.ZERO()).longValue());
        assertEquals(5, Int128_WIP.div(Int128_WIP.valueOf(-5), Int128_WIP.valueOf(-1), Int128_WIP.ZERO()).longValue());
    }

    @Test
    void float16RoundsLikeHalfPrecision() {
        // There are 10 fraction bits, so the spacing at 1 is 2^-10.
        assertEquals(0x1p-10f, new Float16_WIP(1f).ulp());
        assertEquals(0x1p-24f, new Float16_WIP(0x1p-14f).ulp()); // first normal binade: subnormal spacing
        assertEquals(0x1p-15f, new Float16_WIP(0x1p-5f).ulp());
        assertEquals(0x1p-24f, new Float16_WIP(0x1p-20f).ulp());
        // 65504 lies in the top binade, 2^15, so its ulp is 2^15 * 2^-10 = 32.
        assertEquals(32f, new Float16_WIP(65504f).ulp());
        // 131008 is past the largest finite half value, so the product becomes infinity.
        assertTrue(new Float16_WIP(65504f).mul(2f).isInf());
        // The ulp at 2048 is 2, so 2049 falls halfway between 2048 and 2050.
        assertEquals(2048f, new Float16_WIP(2048f).add(1f).get()); // 2049 rounds to even
        // When the divisor is zero, div gives the second argument, 7.
        assertEquals(7f, new Float16_WIP(1f).div(0f, 7f).get());
        // JUnit compares floats by their bit patterns, so this checks the sign of the zero.
        assertEquals(-0f, new Float16_WIP(0f).negate().get());
        assertEquals(1.5f, new Float16_WIP(-1.5f).abs().get());
        assertEquals(3f, new Float16_WIP(8f).log(2f, -1f).get());
        // A negative argument has no real logarithm and yields the fallback, -1.
        assertEquals(-1f, new Float16_WIP(-8f).log(2f, -1f).get());
        Float16_WIP e = new Float16_WIP(1f);
        e.setBits(FloatComponent.EXPONENT, 33); // cut to the 5-bit field: 1
        // 1f has zero fraction bits, so exponent field 1 with bias 15 gives 2^-14.
        assertEquals(0x1p-14f, e.get());
        Float16_WIP d = new Float16_WIP(2f);
        // sub_bitwise writes 2 - (-3.5) into d.
        Float16_WIP.Bitwise.sub_bitwise(d, new Float16_WIP(-3.5f));
        assertEquals(5.5f, d.get());
        assertTrue(new Float16_WIP(Float.NaN).isNaN());
    }

    @Test
    void fractFloat16RoundTripsAndOrdersSpecials() {
        assertEquals(0.75, FractFloat16_WIP.of(0.75).toDouble());
        assertEquals(-0.5, FractFloat16_WIP.of(-0.5).toDouble());
        assertTrue(FractFloat16_WIP.of(1.0).isOne());
        assertTrue(FractFloat16_WIP.of(0.5).compareTo(FractFloat16_WIP.of(1.0)) < 0);
        assertEquals(0.375f, FractFloat16_WIP.of(0.375).toFloat());
        FractFloat16_WIP nearMax = FractFloat16_WIP.create(false, false, 0x3ffe);
        assertEquals((float) nearMax.toDouble(), nearMax.toFloat());
        assertTrue(nearMax.toDouble() < 1.0);
        // 2.0 and -2.0 lie outside the range of 1.0 and below; the checks that follow place them
        // above and below finite values.
        FractFloat16_WIP posInf = FractFloat16_WIP.of(2.0), negInf = FractFloat16_WIP.of(-2.0);
        assertTrue(posInf.compareTo(nearMax) > 0);
        assertTrue(posInf.compareTo(FractFloat16_WIP.of(1.0)) > 0);
        assertTrue(negInf.compareTo(FractFloat16_WIP.create(true, false, 0x2000)) < 0);
        assertTrue(FractFloat16_WIP.of(Double.NaN).compareTo(FractFloat16_WIP.of(0.0)) > 0); // NaN above all, as Double.compare
    }
}
