/*
 * Record bundling four parts of a reduction over floats: a supplier of a starting float, a
 * FloatAccumulator fold, a FloatBinaryOperator merging two floats, and a FloatFunction turning the
 * final float into an R.
 */
package net.velviren.MerkyLib.core.native_extensions.collectors;

import net.velviren.MerkyLib.core.native_extensions.accumulators.FloatAccumulator;
import net.velviren.MerkyLib.core.native_extensions.functions.FloatFunction;
import net.velviren.MerkyLib.core.native_extensions.operators.FloatBinaryOperator;
import net.velviren.MerkyLib.core.native_extensions.suppliers.FloatSupplier;

public record FloatCollector<R>(FloatSupplier supplier,
                                FloatAccumulator accumulator,
                                FloatBinaryOperator combiner,
                                FloatFunction<R> finisher) {

}
