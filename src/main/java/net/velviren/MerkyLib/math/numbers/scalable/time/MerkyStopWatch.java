/*
 * Measures elapsed time by storing System.nanoTime stamps in MerkyTime values at NANOS. start
 * records the current stamp, and stop turns stopTime into the interval since that stamp and adds
 * it to runningTime. Repeated start and stop pairs therefore accumulate until reset. peek and
 * elapsed add any in-progress interval to the total without stopping, and the static measure
 * helpers wrap a task between start and stop.
 */
package net.velviren.MerkyLib.math.numbers.scalable.time;

import java.util.function.Supplier;

import net.velviren.MerkyLib.core.native_extensions.suppliers.LongSupplier;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

public class MerkyStopWatch {

    public static final MessageSignifier<MerkyStopWatch> Signifier = new MessageSignifier<>(MerkyStopWatch.class);


    protected boolean isRunning;
    /**
     * All three times stay at NANOS. stopTime is reused as scratch space that holds the last
     * interval after stop.
     */
    protected MerkyTime startTime = new MerkyTime(TimeScale.NANOS, 0d);

    protected MerkyTime stopTime = new MerkyTime(TimeScale.NANOS, 0d);
    protected MerkyTime runningTime = new MerkyTime(TimeScale.NANOS, 0d);

    public MerkyStopWatch() {
        this.isRunning = false;
    }

    public static MerkyStopWatch startNew() {
        return new MerkyStopWatch().start();
    }

    public static <T> MeasureResult<T> measure(Supplier<T> task) {
        return MerkyStopWatch.measure(new MerkyStopWatch(), task);
    }
    /**
     * The given stopwatch is not reset, so the task's time adds to whatever it already held. If
     * the task throws, stop is skipped and the watch stays running.
     */
    public static <T> MeasureResult<T> measure(MerkyStopWatch stopwatch, Supplier<T> task) {
        stopwatch.start();
        T result = task.get();
        stopwatch.stop();
        return new MeasureResult<>(stopwatch, result);
    }
    public static void measure(MerkyStopWatch stopwatch, Runnable task) {
        stopwatch.start();
        task.run();
        stopwatch.stop();
    }


    public boolean isRunning() {
        return this.isRunning;
    }


    public MerkyStopWatch start() {
        // Calling start while already running overwrites the stamp and discards the current
        // interval without adding it to runningTime.
        this.startTime.set((LongSupplier) System::nanoTime);
        this.isRunning = true;
        return this;
    }

    public MerkyStopWatch stop() {
        // The early return makes a second stop harmless, since nothing is added twice.
        if(!this.isRunning) return this;

        this.stopTime.set((LongSupplier) System::nanoTime);
        // Both values are at NANOS, so the subtraction needs no rescaling and leaves the interval
        // in stopTime.
        this.stopTime.sub(this.startTime);
        this.runningTime.add(this.stopTime);

        this.isRunning = false; // Flips our stop watch to be no longer running.
        return this;
    }

    public MerkyStopWatch reset() {
        this.startTime.set(0d);
        this.stopTime.set(0d);
        this.runningTime.set(0d);

        this.isRunning = false;
        return this;
    }
    public MerkyStopWatch resetAndStart() {
        this.reset();
        this.start();
        return this;
    }

    public MerkyStopWatch lap() {
        if(!this.isRunning) return this; // Only works if this stopwatch is running

        // Folds the current interval into the total and begins a new one at once, so the overall
        // count carries on.
        this.stop();
        this.start();
        return this;
    }
    public MerkyTime peek() {
        if(!isRunning) { // if not running just return the without adding the current stamp to the summed time.
            return this.runningTime.copy();
        }

        // getTimeNow is also at NANOS, which lets the subtraction and addition work on raw
        // nanoseconds.
        MerkyTime timeNow = MerkyTime.getTimeNow();
        timeNow.sub(this.startTime);
        timeNow.add(this.runningTime);
        return timeNow;
    }
    public MerkyTime elapsed() {
        return this.peek();
    }


    public String getValueWithScale(final int decimalScale) {
        // Uses only runningTime, so an in-progress interval is left out, unlike toString, which
        // goes through elapsed(). The copy keeps runningTime at NANOS.
        return this.runningTime.copy().normalize().getValueWithScale(decimalScale);
    }
    public String getValueWithScale(final TimeScale scale, final int decimalScale) {
        return this.runningTime.copy().toScale(scale).getValueWithScale(decimalScale);
    }

    @Override public String toString() {
        return this.toString(TimeScale.SECONDS, 3);
    }
    public String toString(final TimeScale scale, final int decimalScale) {
        // elapsed always returns a fresh object, so toScale can mutate it without touching the
        // watch's state.
        return this.elapsed().toScale(scale).getValueWithScale(decimalScale);
    }







    public record MeasureResult<T>(MerkyStopWatch stopwatch, T result) {
    }
}
