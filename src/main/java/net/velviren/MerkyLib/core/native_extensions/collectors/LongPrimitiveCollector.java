/*
 * Record holding the same four parts as LongCollector, but with a LongUnaryOperator finisher so
 * the result stays a long. Its factories for sum, product and mean each pair a seed with the
 * matching LongAccumulatorStorage fold and an identity finisher. Each seed is neutral for its
 * fold, since the fold takes it as the first operand.
 */
package net.velviren.MerkyLib.core.native_extensions.collectors;

import java.util.function.LongBinaryOperator;

import net.velviren.MerkyLib.core.native_extensions.accumulators.LongAccumulator;
import net.velviren.MerkyLib.core.native_extensions.accumulators.LongAccumulatorStorage;
import net.velviren.MerkyLib.core.native_extensions.operators.LongUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.LongSupplier;
import net.velviren.MerkyLib.core.native_extensions.utils.LongUtils;

public record LongPrimitiveCollector(LongSupplier supplier,
                                     LongAccumulator accumulator,
                                     LongBinaryOperator combiner,
                                     LongUnaryOperator finisher) {

    public static LongPrimitiveCollector sumCollector() {
        // Seed 0 adds nothing, so folding 1, 2 from it gives 3; the sum still wraps on long
        // overflow.
        final LongSupplier container = () -> 0;
        final LongAccumulator accumulator = LongAccumulatorStorage.SUM;
        final LongBinaryOperator combiner = LongUtils::sum;
        // Identity finisher: the folded long is returned unchanged.
        final LongUnaryOperator finisher = t -> t;
        return new LongPrimitiveCollector(container, accumulator, combiner, finisher);
    }

    public static LongPrimitiveCollector mulCollector() {
        // Seed 1 is the identity for multiplication; a seed of 0 would make every product 0.
        final LongSupplier container = () -> 1;
        final LongAccumulator accumulator = LongAccumulatorStorage.MUL;
        final LongBinaryOperator combiner = LongUtils::product;
        final LongUnaryOperator finisher = t -> t;
        return new LongPrimitiveCollector(container, accumulator, combiner, finisher);
    }

    public static LongPrimitiveCollector avgCollector() {
        // Seed 0 adds nothing to the AVG fold's sum, so the fold gives the truncated mean of the
        // values: 5, 6 gives 5.
        final LongSupplier container = () -> 0;
        final LongAccumulator accumulator = LongAccumulatorStorage.AVG;
        // Merges two means with equal weight and truncates toward zero: 5 and 6 give 5. The long
        // sum can wrap before the halving.
        final LongBinaryOperator combiner = (avg0, avg1) -> (avg0 + avg1) / 2;
        final LongUnaryOperator finisher = t -> t;
        return new LongPrimitiveCollector(container, accumulator, combiner, finisher);
    }
}
