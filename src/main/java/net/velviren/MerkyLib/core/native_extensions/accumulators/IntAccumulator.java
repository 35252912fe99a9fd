/*
 * Folds any number of int values into a starting int.
 */
package net.velviren.MerkyLib.core.native_extensions.accumulators;

@FunctionalInterface
public interface IntAccumulator {
    int accumulateAsInt(int accumulator, int... vals);
}
