/*
 * Record bundling four parts of a reduction over longs: a supplier of a starting long, a
 * LongAccumulator fold, a LongBinaryOperator merging two longs, and a LongFunction producing an R.
 */
package net.velviren.MerkyLib.core.native_extensions.collectors;

import java.util.function.LongBinaryOperator;
import java.util.function.LongFunction;

import net.velviren.MerkyLib.core.native_extensions.accumulators.LongAccumulator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.LongSupplier;

public record LongCollector<R>(LongSupplier supplier,
                               LongAccumulator accumulator,
                               LongBinaryOperator combiner,
                               LongFunction<R> finisher) {

}
