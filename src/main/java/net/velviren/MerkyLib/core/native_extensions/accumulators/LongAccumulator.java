/*
 * Folds any number of long values into a starting long.
 */
package net.velviren.MerkyLib.core.native_extensions.accumulators;

@FunctionalInterface
public interface LongAccumulator {
    long accumulateAsLong(long accumulator, long... vals);
}
