/*
 * Record bundling four parts of a reduction over doubles: a supplier of a starting double, a
 * DoubleAccumulator fold, a DoubleBinaryOperator merging two doubles, and a DoubleFunction turning
 * a double into an R.
 */
package net.velviren.MerkyLib.core.native_extensions.collectors;

import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleFunction;

import net.velviren.MerkyLib.core.native_extensions.accumulators.DoubleAccumulator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.DoubleSupplier;

public record DoubleCollector<R>(DoubleSupplier supplier,
                                 DoubleAccumulator accumulator,
                                 DoubleBinaryOperator combiner,
                                 DoubleFunction<R> finisher) {

}
