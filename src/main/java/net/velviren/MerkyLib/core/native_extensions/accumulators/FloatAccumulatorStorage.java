/*
 * Holds ready-made FloatAccumulator folds that walk the values in array order from the start
 * value, and each returns the start unchanged when no values are given.
 */
package net.velviren.MerkyLib.core.native_extensions.accumulators;

public final class FloatAccumulatorStorage {
    public static final FloatAccumulator SUM = (accumulator, vals) -> {
        for (var v : vals)
            accumulator += v;

        return accumulator;
    };
    /**
     * Subtracts every value in turn from the running value: 10 with 3, 2 gives 5.
     */
    public static final FloatAccumulator SUB = (accumulator, vals) -> {
        for (var v : vals)
            accumulator -= v;

        return accumulator;
    };
    public static final FloatAccumulator MUL = (accumulator, vals) -> {
        for (var v : vals)
            accumulator *= v;

        return accumulator;
    };
    /**
     * Float division by zero does not throw: 1 over 0 gives Infinity and 0 over 0 gives NaN, which
     * then carries through the remaining steps.
     */
    public static final FloatAccumulator DIV_UNSAFE = (accumulator, vals) -> {
        for (var v : vals)
            accumulator /= v;

        return accumulator;
    };
    public static final FloatAccumulator MOD_UNSAFE = (accumulator, vals) -> {
        for (var v : vals)
            accumulator %= v;

        return accumulator;
    };
    /**
     * Divides the start plus all values by the count of values only, so start 0 with 2, 4 gives 3,
     * but start 3 with 5 gives 8.
     */
    public static final FloatAccumulator AVG = (accumulator, vals) -> {
        final var length = vals.length;

        if (length == 0)
            return accumulator;

        for (var v : vals)
            accumulator += v;

        accumulator /= length;
        return accumulator;
    };
    /**
     * The start is the first candidate, so 5 with 7, 9 gives 5, and NaN values never replace it.
     */
    public static final FloatAccumulator MIN = (accumulator, vals) -> {
        for (var v : vals)
            if (v < accumulator)
                accumulator = v;

        return accumulator;
    };
    public static final FloatAccumulator MAX = (accumulator, vals) -> {
        for (var v : vals)
            if (v > accumulator)
                accumulator = v;

        return accumulator;
    };
}
