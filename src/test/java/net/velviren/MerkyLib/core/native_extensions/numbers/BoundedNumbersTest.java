/*
 * Exercises clamped, wrapped and plain bounded numbers through fixed inputs and exact expected
 * results: clamped values pin results to their bounds, wrapped values fold them back into range,
 * and MerkyNumber carries arithmetic with per-call fallbacks. Each test builds its own instances,
 * so the only shared object read is the MerkyNumber.ONE_INT constant. The atomic cases check
 * single-threaded results and that four threads adding at once lose no update. The extra argument
 * on div, mod, log and ln is the value used when the operation has no usable result.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsGeneric;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsInteger;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedGeneric;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedLong;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.atomic.ClampedDouble_Atomic;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.atomic.ClampedFloat_Atomic;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.atomic.ClampedInteger_Atomic;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.atomic.ClampedLong_Atomic;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped.WrappedGeneric;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped.WrappedInteger;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.OpsContainer;
import net.velviren.MerkyLib.core.native_extensions.predicates.LongPredicate;
import net.velviren.MerkyLib.core.utils.MerkyClamps;

import org.junit.jupiter.api.Test;

/** Bounded numbers (Bounds*, Clamped*, Wrapped*), MerkyNumber with its operators, MerkyClamps. */
class BoundedNumbersTest {

    @Test
    void clampWrapAndNumberArithmetic() {
        ClampedDouble balance = new ClampedDouble(0, 100, 50);
        // 50 + 80 = 130 exceeds the max of 100 and is pinned to 100.
        assertEquals(100, balance.add(80).get());
        // Subtracting 500 from any value in [0, 100] lands below 0, so the result pins to the min.
        assertEquals(0, balance.sub(500).get());
        // 13 in the half-open range [0, 10) wraps to 13 - 10 = 3.
        assertEquals(3, new WrappedInteger(0, 10, 13).get());
        assertEquals(6.0, MerkyNumber.ofDouble(2.0).mul(3.0).get());
        // Argument order is min, max, value: -3 is below [0, 10] and clamps up to 0.
        assertEquals(0, MerkyClamps.clamp((byte) 0, (byte) 10, (byte) -3));
        // The predicate sees the long itself: 2^24 + 1 is odd, and as a float it would be 2^24.
        assertEquals(16_777_218L, new ClampedLong(0, Long.MAX_VALUE, 16_777_217).mutate((LongPredicate) v -> v % 2 == 1, Operator.ADD, 1, 0).get());
    }

    @Test
    void wrapIsHalfOpenUnlessInclusive() {
        BoundsInteger b = new BoundsInteger(0, 10);
        // With the inclusive flag false the max is excluded, so 10 wraps to 0; with true, 10 is
        // kept as is.
        assertEquals(0, b.wrap(false, 10));
        assertEquals(10, b.wrap(true, 10));
        // A value below the min wraps from the top: -1 becomes 9, and in the double form -3 + 10 =
        // 7.
        assertEquals(9, b.wrap(false, -1));
        assertEquals(7.0, new BoundsDouble(0, 10).wrap(false, -3.0));
        assertEquals(2, new BoundsInteger(5, 2).wrap(false, 99)); // reversed bounds collapse onto max
    }

    @Test
    void zeroDivisorsAndBadLogsStoreTheFallback() {
        ClampedDouble d = new ClampedDouble(0, 10, 7);
        // 7 / 0 has no result, so the fallback 3 is stored instead.
        assertEquals(3, d.div(0, 3).get());
        // Negative zero counts as a zero divisor as well, giving the fallback 4.
        assertEquals(4, d.mod(-0.0, 4).get());
        // The argument 1 leaves log without a usable result here, so the fallback 5 comes back.
        assertEquals(5, d.log(1, 5).get());
        d.set(0);
        // The value was just set to 0, and ln 0 is not finite, so the fallback 2 is stored.
        assertEquals(2, d.ln(2).get());
        ClampedLong l = new ClampedLong(-100, 100, -7);
        // -7 / 2 truncates toward zero to -3, as Java long division does; the fallback 0 goes
        // unused.
        assertEquals(-3, l.div(2, 0).get());
        assertEquals(-3, l.div_Unsafe(0).get()); // throws inside, value kept
        // Dividing by 1 leaves MAX_VALUE - 1 unchanged and inside the bounds, so neither fallback
        // nor clamp applies.
        assertEquals(Long.MAX_VALUE - 1, new ClampedLong(0, Long.MAX_VALUE, Long.MAX_VALUE - 1).div(1, 0).get());
    }

    @Test
    void reboundOnlyWhenAllowed() {
        ClampedDouble fixed = new ClampedDouble(0, 10, 8);
        // Without the leading rebound flag setBounds is ignored, so the max stays 10.
        fixed.setBounds(new BoundsDouble(0, 5));
        assertEquals(10, fixed.getMax());
        // The leading true allows rebounding; the new max 5 then clamps the held 8 down to 5.
        ClampedDouble free = new ClampedDouble(true, 0, 10, 8);
        free.setBounds(new BoundsDouble(0, 5));
        assertEquals(5, free.get());
    }

    @Test
    void atomicFormsBuildAndPublish() {
        // 15 is clamped to the max 10 at construction.
        assertEquals(10, new ClampedInteger_Atomic(0, 10, 15).get());
        // Any start inside [0, 10] minus 20 falls below 0 and pins at the min.
        assertEquals(0L, new ClampedLong_Atomic(0, 10, 15).add(-20).get());
        // Whether 3 clamps to 1 before negation or -3 clamps afterwards, the result is the min -1.
        assertEquals(-1.0, new ClampedDouble_Atomic(-1, 1, 3).negate().get());
        // 1 × 2.5 = 2.5 stays inside [0, 5], so no clamping happens.
        assertEquals(2.5f, new ClampedFloat_Atomic(0, 5, 1).mul(2.5f).get());
    }

    @Test
    void atomicAddsFromManyThreadsLoseNoUpdate() throws InterruptedException {
        // The max of 1,000,000 sits far above the 80,000 total, so clamping can never hide a lost
        // update.
        ClampedInteger_Atomic count = new ClampedInteger_Atomic(0, 1_000_000, 0);
        ClampedLong_Atomic total = new ClampedLong_Atomic(0, 1_000_000, 0);
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 20_000; i++) { count.increment(); total.add(1); }
            });
            threads[t].start();
        }
        // join makes every thread's writes visible before the totals are read.
        for (Thread thread : threads) thread.join();
        // 4 threads × 20,000 calls each = 80,000.
        assertEquals(80_000, count.get());
        assertEquals(80_000L, total.get());
    }

    @Test
    void genericClampAndWrapWriteTheNewValue() {
        BoundsGeneric<Double> unit = BoundsGeneric.ofDouble(-1, 1);
        ClampedGeneric<Double> c = ClampedGeneric.ofDouble(true, unit, 1);
        WrappedGeneric<Double> w = WrappedGeneric.ofDouble(true, true, unit, 1);
        // 1 × -π ≈ -3.14 is below [-1, 1] and clamps to the min -1.
        assertEquals(-1.0, c.mul(-Math.PI).get());
        // The wrapped form folds -π back by multiples of the width 2: -π + 2 is still below -1,
        // and -π + 4 = 4 - π ≈ 0.858 is inside.
        assertEquals(4 - Math.PI, w.mul(-Math.PI).get(), 1e-12);
        BoundsGeneric<Integer> tens = BoundsGeneric.ofInt(0, 10);
        ClampedGeneric<Integer> ci = ClampedGeneric.ofInt(false, tens, 5);
        // getThenSet returns the old 5 and stores 42, which clamps to 10.
        assertEquals(5, ci.getThenSet(42));
        assertEquals(10, ci.get());
        // setToMin writes the lower bound 0.
        ci.setToMin();
        assertEquals(0, ci.get());
        WrappedGeneric<Integer> wi = WrappedGeneric.ofInt(false, false, tens, 5);
        // -1 wraps from below to 9 in the half-open [0, 10).
        wi.getThenSet(-1);
        assertEquals(9, wi.get());
    }

    @Test
    void merkyNumberMutabilityAndFallbacks() {
        // The false flag makes this number immutable, so add returns a new instance and leaves 7
        // in place.
        MerkyNumber<Integer> frozen = MerkyNumber.ofInt(false, 7);
        MerkyNumber<Integer> sum = frozen.add(1);
        assertNotSame(frozen, sum);
        assertEquals(7, frozen.get());
        assertEquals(8, sum.get());
        assertEquals(9, sum.add(1).get());
        assertTrue(MerkyNumber.ONE_INT.getZero().isZero());
        // 7 / 0 has no result, so the fallback -1 is returned.
        assertEquals(-1, MerkyNumber.ofInt(7).div(0, -1).get());
        // Null operators throw inside compute, so the result is the fallback (ONE's value for add).
        MerkyNumber<Double> one = MerkyNumber.createOne(new OpsContainer<>(null, null, null, null, null, null), 1.0);
        // bad takes its operators from one, whose container holds only nulls.
        MerkyNumber<Double> bad = MerkyNumber.ofCustom(true, one, Math.PI);
        assertEquals(1.0, bad.add(bad).get());
    }
}
