/*
 * Checks byte quantities, which scale by 1024 per unit, and time quantities, which chain from days
 * using 7-day weeks and 365-day years. Parsing, unit conversion, normalizing to a fitting unit,
 * and adding across units are covered, along with a stopwatch that sums running segments.
 */
package net.velviren.MerkyLib.math.numbers.scalable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import net.velviren.MerkyLib.math.numbers.scalable.bytes.ByteScale;
import net.velviren.MerkyLib.math.numbers.scalable.bytes.MerkyBytes;
import net.velviren.MerkyLib.math.numbers.scalable.time.MerkyStopWatch;
import net.velviren.MerkyLib.math.numbers.scalable.time.MerkyTime;
import net.velviren.MerkyLib.math.numbers.scalable.time.TimeScale;

import org.junit.jupiter.api.Test;

/** Scalable units (MerkyBytes, MerkyTime, MerkyStopWatch). */
class ScalableUnitsTest {

    @Test
    void bytesDescaleAndNormalize() {
        // 1023.995 KB times 1024 is 1048570.88 bytes.
        MerkyBytes kib = MerkyBytes.getFromString(ByteScale.KILO_BYTES, "1023.995");
        kib.deScale();
        assertEquals(ByteScale.BYTES, kib.getScale());
        assertEquals(1048571, kib.getValue().intValueExact()); // 1048570.88 rounded half up
        kib.normalize();
        assertEquals(ByteScale.KILO_BYTES, kib.getScale());
        // 1048571 / 1024 = 1023.99512, which rounds to 1023.995 at three places.
        assertEquals(1023.995, kib.getRawValue(3));
    }

    @Test
    void bytesParseErrorsAndMixedUnits() {
        // A string that fails to parse here yields zero, whereas the constructor below throws.
        MerkyBytes bad = MerkyBytes.getFromString(ByteScale.KILO_BYTES, "1023a.995");
        assertEquals(0, bad.getValue().signum());
        // A null scale gives BYTES.
        assertEquals(ByteScale.BYTES, MerkyBytes.getFromString(null, "5").getScale());
        assertThrows(NumberFormatException.class, () -> new MerkyBytes("12x"));

        // 0.5 KB is below one kilobyte, so normalize moves down to 512 bytes and returns the same
        // object for chaining.
        MerkyBytes half = new MerkyBytes(ByteScale.KILO_BYTES, new BigDecimal("0.5")).normalize();
        assertEquals(ByteScale.BYTES, half.getScale());
        assertEquals(512, half.getRawValue(0));
        MerkyBytes sum = new MerkyBytes(ByteScale.KILO_BYTES, BigDecimal.ONE);
        sum.add(new MerkyBytes(512));
        // The 512 bytes are added in the receiver's scale: 1 + 0.5 KB.
        assertEquals(1.5, sum.getRawValue(3));
        assertEquals(2048, new MerkyBytes(ByteScale.MEGA_BYTES, BigDecimal.valueOf(2)).toScale(ByteScale.KILO_BYTES).getRawValue(0));
    }

    @Test
    void timeUnitsChainFromDays() {
        assertEquals(7, new MerkyTime(TimeScale.WEEKS, 1).toScale(TimeScale.DAYS).getRawValue(6));
        // A decade is 10 * 365 days.
        assertEquals(3650, new MerkyTime(TimeScale.DECADES, 1).toScale(TimeScale.DAYS).getRawValue(6));
        // 36 / 24 = 1.5 days.
        MerkyTime days = new MerkyTime(TimeScale.HOURS, 36).normalize();
        assertEquals(TimeScale.DAYS, days.getScale());
        assertEquals(1.5, days.getRawValue(6));
        // 400 days is at least one 365-day year, so the value moves to YEARS as 1.0959 years.
        MerkyTime year = new MerkyTime(TimeScale.DAYS, 400).normalize();
        assertEquals(TimeScale.YEARS, year.getScale());
        assertEquals(400 / 365.0, year.getRawValue(-1), 1e-9);
        // Half a millisecond is below one, so normalize moves down to 500 microseconds.
        MerkyTime micros = new MerkyTime(TimeScale.MILLIS, 0.5).normalize();
        assertEquals(TimeScale.MICROS, micros.getScale());
        assertEquals(500, micros.getRawValue(6));
        MerkyTime secs = new MerkyTime(TimeScale.SECONDS, 30);
        // 1.5 minutes is 90 s, which added to 30 s gives 120 s.
        secs.addMinutes(1.5);
        assertEquals(120, secs.getRawValue(6));
    }

    @Test
    void stopWatchAccumulatesSegments() throws Exception {
        MerkyStopWatch.MeasureResult<String> r = MerkyStopWatch.measure(() -> {
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
            return "done";
        });
        // measure hands back the callable's result and a stopwatch that has already stopped.
        MerkyStopWatch sw = r.stopwatch();
        assertEquals("done", r.result());
        assertFalse(sw.isRunning());
        double first = sw.elapsed().toScale(TimeScale.MILLIS).getRawValue(-1);
        // The sleep sets the 30 ms floor. The 10 s ceiling only guards against a broken clock
        // reading.
        assertTrue(first >= 30 && first < 10_000, "elapsed ms " + first);
        sw.stop(); // not running: no change
        assertEquals(first, sw.elapsed().toScale(TimeScale.MILLIS).getRawValue(-1));
        sw.start();
        Thread.sleep(10);
        sw.lap();
        // After the restart, the 10 ms segment adds to the first, so peek is at least first + 10.
        assertTrue(sw.peek().toScale(TimeScale.MILLIS).getRawValue(-1) >= first + 10);
        // reset returns the same watch with zero elapsed time.
        assertEquals(0, sw.reset().peek().getRawValue(-1));
    }
}
