/*
 * A single-method callback that receives one 32-bit complex array and returns nothing.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;

@FunctionalInterface
public interface IFourierBenchmarkRun32 {
    void run(final ComplexNumber32_Array drawer);
}
