/*
 * Record holding the same four parts as FloatCollector, but with a FloatUnaryOperator finisher so
 * the result stays a float. Its factories for sum, product and mean each pair a seed with the
 * matching FloatAccumulatorStorage fold and an identity finisher. Each seed is neutral for its
 * fold, because the fold uses it as its first operand.
 */
package net.velviren.MerkyLib.core.native_extensions.collectors;

import net.velviren.MerkyLib.core.native_extensions.accumulators.FloatAccumulator;
import net.velviren.MerkyLib.core.native_extensions.accumulators.FloatAccumulatorStorage;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatBinaryOperator;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.FloatSupplier;
import net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils;

public record FloatPrimitiveCollector(FloatSupplier supplier,
                                      FloatAccumulator accumulator,
                                      FloatBinaryOperator combiner,
                                      FloatUnaryOperator finisher) {

    public static FloatPrimitiveCollector sumCollector() {
        // Seed 0f adds nothing, so folding 1, 2 from it gives 3.
        final FloatSupplier container = () -> 0f;
        final FloatAccumulator accumulator = FloatAccumulatorStorage.SUM;
        final FloatBinaryOperator combiner = FloatUtils.SUM;
        // Identity finisher: the folded float is returned unchanged.
        final FloatUnaryOperator finisher = t -> t;
        return new FloatPrimitiveCollector(container, accumulator, combiner, finisher);
    }

    public static FloatPrimitiveCollector mulCollector() {
        // Seed 1f is the identity for multiplication; a seed of 0f would make every product 0.
        final FloatSupplier container = () -> 1f;
        final FloatAccumulator accumulator = FloatAccumulatorStorage.MUL;
        final FloatBinaryOperator combiner = FloatUtils.MUL;
        final FloatUnaryOperator finisher = t -> t;
        return new FloatPrimitiveCollector(container, accumulator, combiner, finisher);
    }

    public static FloatPrimitiveCollector avgCollector() {
        // Seed 0f adds nothing to the AVG fold's sum, so the fold returns the plain mean of the
        // values: 2, 4 gives 3.
        final FloatSupplier container = () -> 0f;
        final FloatAccumulator accumulator = FloatAccumulatorStorage.AVG;
        // Merges two means with equal weight, whatever the number of values behind each: 2 and 6
        // give 4. Multiplying by 0.5f keeps the step in float.
        final FloatBinaryOperator combiner = (avg0, avg1) -> (avg0 + avg1) * 0.5f;
        final FloatUnaryOperator finisher = t -> t;
        return new FloatPrimitiveCollector(container, accumulator, combiner, finisher);
    }
}
