/*
 * A single-method callback that receives one 64-bit complex array and returns nothing.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;

@FunctionalInterface
public interface IFourierBenchmarkRun64 {
    void run(final ComplexNumber64_Array drawer);
}
