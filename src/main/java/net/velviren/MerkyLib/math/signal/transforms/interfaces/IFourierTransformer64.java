/*
 * Implemented by the 64-bit inverse radix FFTs, which change the given array in place and return
 * it.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;

@FunctionalInterface
public interface IFourierTransformer64 {
    ComplexNumber64_Array transform(final ComplexNumber64_Array complexBin, final boolean areBinsOrdered);
}
