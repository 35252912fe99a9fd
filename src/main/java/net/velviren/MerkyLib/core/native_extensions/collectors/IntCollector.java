/*
 * Record bundling four parts of a reduction over ints: a supplier of a starting int, an
 * IntAccumulator fold, an IntBinaryOperator merging two ints, and an IntFunction producing an R.
 */
package net.velviren.MerkyLib.core.native_extensions.collectors;

import java.util.function.IntBinaryOperator;
import java.util.function.IntFunction;

import net.velviren.MerkyLib.core.native_extensions.accumulators.IntAccumulator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.IntSupplier;

public record IntCollector<R>(IntSupplier supplier,
                              IntAccumulator accumulator,
                              IntBinaryOperator combiner,
                              IntFunction<R> finisher) {

}
