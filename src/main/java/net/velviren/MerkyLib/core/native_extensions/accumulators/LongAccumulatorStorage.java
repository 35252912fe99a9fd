/*
 * Holds ready-made LongAccumulator folds that walk the values in array order from the start value,
 * and each returns the start when no values are given.
 */
package net.velviren.MerkyLib.core.native_extensions.accumulators;

public final class LongAccumulatorStorage {
    public static final LongAccumulator SUM = (accumulator, vals) -> {
        for (var v : vals)
            accumulator += v;

        return accumulator;
    };
    public static final LongAccumulator SUB = (accumulator, vals) -> {
        for (var v : vals)
            accumulator -= v;

        return accumulator;
    };
    /**
     * Long products wrap on overflow, and a single zero value makes the result 0.
     */
    public static final LongAccumulator MUL = (accumulator, vals) -> {
        for (var v : vals)
            accumulator *= v;

        return accumulator;
    };
    /**
     * Truncating division: a zero value throws ArithmeticException, and Long.MIN_VALUE with -1
     * stays Long.MIN_VALUE.
     */
    public static final LongAccumulator DIV_UNSAFE = (accumulator, vals) -> {
        for (var v : vals)
            accumulator /= v;

        return accumulator;
    };
    public static final LongAccumulator MOD_UNSAFE = (accumulator, vals) -> {
        for (var v : vals)
            accumulator %= v;

        return accumulator;
    };
    /**
     * The sum can wrap before the division; 10 with 5, 6 gives 21 / 2 = 10.
     */
    public static final LongAccumulator AVG = (accumulator, vals) -> {
        final var length = vals.length;

        if (length == 0)
            return accumulator;

        for (var v : vals)
            accumulator += v;

        accumulator /= length;
        return accumulator;
    };
    /**
     * The start is the first candidate, so 5 with 7, 9 gives 5.
     */
    public static final LongAccumulator MIN = (accumulator, vals) -> {
        for (var v : vals)
            if (v < accumulator)
                accumulator = v;

        return accumulator;
    };
    public static final LongAccumulator MAX = (accumulator, vals) -> {
        for (var v : vals)
            if (v > accumulator)
                accumulator = v;

        return accumulator;
    };
}
