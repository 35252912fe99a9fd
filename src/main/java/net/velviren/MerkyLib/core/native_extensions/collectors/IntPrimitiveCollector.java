/*
 * Record holding the same four parts as IntCollector, but with an IntUnaryOperator finisher so the
 * result stays an int. Its factories for sum, product and mean each pair a seed with the matching
 * IntAccumulatorStorage fold and an identity finisher. Each seed is neutral for its fold, since
 * the fold starts from it.
 */
package net.velviren.MerkyLib.core.native_extensions.collectors;

import java.util.function.IntBinaryOperator;

import net.velviren.MerkyLib.core.native_extensions.accumulators.IntAccumulator;
import net.velviren.MerkyLib.core.native_extensions.accumulators.IntAccumulatorStorage;
import net.velviren.MerkyLib.core.native_extensions.operators.IntUnaryOperator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.IntSupplier;
import net.velviren.MerkyLib.core.native_extensions.utils.IntUtils;

public record IntPrimitiveCollector(IntSupplier supplier,
                                    IntAccumulator accumulator,
                                    IntBinaryOperator combiner,
                                    IntUnaryOperator finisher) {

    public static IntPrimitiveCollector sumCollector() {
        // Seed 0 adds nothing, so folding 1, 2 from it gives 3; the sum still wraps on int
        // overflow.
        final IntSupplier container = () -> 0;
        final IntAccumulator accumulator = IntAccumulatorStorage.SUM;
        final IntBinaryOperator combiner = IntUtils::sum;
        final IntUnaryOperator finisher = t -> t;
        return new IntPrimitiveCollector(container, accumulator, combiner, finisher);
    }

    public static IntPrimitiveCollector mulCollector() {
        // Seed 1 is the identity for multiplication; a seed of 0 would make every product 0.
        final IntSupplier container = () -> 1;
        final IntAccumulator accumulator = IntAccumulatorStorage.MUL;
        final IntBinaryOperator combiner = IntUtils::product;
        final IntUnaryOperator finisher = t -> t;
        return new IntPrimitiveCollector(container, accumulator, combiner, finisher);
    }

    public static IntPrimitiveCollector avgCollector() {
        // Seed 0 adds nothing to the AVG fold's sum, so the fold gives the truncated mean of the
        // values: 1, 2 gives 1.
        final IntSupplier container = () -> 0;
        final IntAccumulator accumulator = IntAccumulatorStorage.AVG;
        // Merges two means with equal weight and truncates toward zero: 3 and 4 give 3, and -3 and
        // -4 give -3. The int sum can wrap before the halving.
        final IntBinaryOperator combiner = (avg0, avg1) -> (avg0 + avg1) / 2;
        final IntUnaryOperator finisher = t -> t;
        return new IntPrimitiveCollector(container, accumulator, combiner, finisher);
    }
}
