/*
 * Folds any number of double values into a starting double.
 */
package net.velviren.MerkyLib.core.native_extensions.accumulators;

@FunctionalInterface
public interface DoubleAccumulator {
    double accumulateAsDouble(double baseValue, double... values);
}
