/*
 * Folds any number of float values into a starting float.
 */
package net.velviren.MerkyLib.core.native_extensions.accumulators;

@FunctionalInterface
public interface FloatAccumulator {
    float accumulateAsFloat(float accumulator, float... vals);
}
