/*
 * Implemented by the 32-bit inverse radix FFTs, which change the given array in place and return
 * it.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;

@FunctionalInterface
public interface IFourierTransformer32 {
    ComplexNumber32_Array transform(final ComplexNumber32_Array complexBin, final boolean areBinsOrdered);
}
