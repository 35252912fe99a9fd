/*
 * A single-method callback that receives a raw double array and returns nothing.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

@FunctionalInterface
public interface IRealTransformBenchmarkRun64 {
    void run(final double[] input);
}
