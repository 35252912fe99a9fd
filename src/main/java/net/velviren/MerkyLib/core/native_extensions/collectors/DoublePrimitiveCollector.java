/*
 * Record holding the same four parts as DoubleCollector, but with a DoubleUnaryOperator finisher
 * so the result stays a double. Its factories for sum, product and mean each pair a seed from the
 * supplier with the matching DoubleAccumulatorStorage fold and an identity finisher. The seed must
 * leave the fold neutral, because the fold treats it as its first operand.
 */
package net.velviren.MerkyLib.core.native_extensions.collectors;

import java.util.function.DoubleBinaryOperator;

import net.velviren.MerkyLib.core.native_extensions.accumulators.DoubleAccumulator;
import net.velviren.MerkyLib.core.native_extensions.accumulators.DoubleAccumulatorStorage;
import net.velviren.MerkyLib.core.native_extensions.operators.DoubleUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.DoubleSupplier;
import net.velviren.MerkyLib.core.native_extensions.utils.DoubleUtils;

public record DoublePrimitiveCollector(DoubleSupplier supplier,
                                       DoubleAccumulator accumulator,
                                       DoubleBinaryOperator combiner,
                                       DoubleUnaryOperator finisher) {

    public static DoublePrimitiveCollector sumCollector() {
        // Seed 0 adds nothing, so folding 1, 2 from it gives 3.
        final DoubleSupplier container = () -> 0d;
        final DoubleAccumulator accumulator = DoubleAccumulatorStorage.SUM;
        final DoubleBinaryOperator combiner = DoubleUtils.SUM;
        // Identity finisher: the folded double is the result as is.
        final DoubleUnaryOperator finisher = t -> t;
        return new DoublePrimitiveCollector(container, accumulator, combiner, finisher);
    }

    public static DoublePrimitiveCollector mulCollector() {
        // Seed 1 is the identity for multiplication; a seed of 0 would make every product 0.
        final DoubleSupplier container = () -> 1d;
        final DoubleAccumulator accumulator = DoubleAccumulatorStorage.MUL;
        final DoubleBinaryOperator combiner = DoubleUtils.PRODUCT;
        final DoubleUnaryOperator finisher = t -> t;
        return new DoublePrimitiveCollector(container, accumulator, combiner, finisher);
    }

    public static DoublePrimitiveCollector avgCollector() {
        // Seed 0 adds nothing to the AVG fold's sum, so the fold returns the plain mean of the
        // values: 2, 4 gives 3.
        final DoubleSupplier container = () -> 0d;
        final DoubleAccumulator accumulator = DoubleAccumulatorStorage.AVG;
        // Merges two means with equal weight, whatever the number of values behind each: 2 and 6
        // give 4, and 1.5 and 3 give 2.25.
        final DoubleBinaryOperator combiner = (avg0, avg1) -> (avg0 + avg1) * 0.5;
        final DoubleUnaryOperator finisher = t -> t;
        return new DoublePrimitiveCollector(container, accumulator, combiner, finisher);
    }
}
