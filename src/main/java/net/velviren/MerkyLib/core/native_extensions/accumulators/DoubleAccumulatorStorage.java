/*
 * Holds ready-made DoubleAccumulator folds that walk the values in array order from the base
 * value, and each returns the base unchanged when no values are given.
 */
package net.velviren.MerkyLib.core.native_extensions.accumulators;

public final class DoubleAccumulatorStorage {
    public static final DoubleAccumulator SUM = (baseValue, values) -> {
        for (var v : values)
            baseValue += v;

        return baseValue;
    };
    public static final DoubleAccumulator MUL = (baseValue, values) -> {
        for (var v : values)
            baseValue *= v;

        return baseValue;
    };
    /**
     * Adds the values to the base and divides by the count of values only, so base 0 gives the
     * plain mean: 0 with 2, 4 gives 3, while 3 with 5 gives 8.
     */
    public static final DoubleAccumulator AVG = (baseValue, values) -> {
        final var length = values.length;

        if (length == 0)
            return baseValue;

        for (var v : values)
            baseValue += v;

        baseValue /= length;
        return baseValue;
    };
    /**
     * Comparisons with NaN are false, so NaN values are skipped and a NaN base stays NaN.
     */
    public static final DoubleAccumulator MIN = (baseValue, values) -> {
        for (var v : values)
            if (v < baseValue)
                baseValue = v;

        return baseValue;
    };
    public static final DoubleAccumulator MAX = (baseValue, values) -> {
        for (var v : values)
            if (v > baseValue)
                baseValue = v;

        return baseValue;
    };
}
