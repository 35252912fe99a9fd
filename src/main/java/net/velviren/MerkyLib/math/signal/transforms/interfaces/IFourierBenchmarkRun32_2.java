/*
 * A single-method callback that receives two 32-bit complex arrays, input then drawer, and returns
 * nothing.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;

@FunctionalInterface
public interface IFourierBenchmarkRun32_2 {
    void run(final ComplexNumber32_Array input, final ComplexNumber32_Array drawer);
}
