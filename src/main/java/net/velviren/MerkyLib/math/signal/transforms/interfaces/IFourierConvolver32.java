/*
 * Combines two 32-bit complex arrays into one returned array; being functional, it can be passed
 * as a lambda.
 */
package net.velviren.MerkyLib.math.signal.transforms.interfaces;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;

@FunctionalInterface
public interface IFourierConvolver32 {
    ComplexNumber32_Array convolve(final ComplexNumber32_Array first, final ComplexNumber32_Array second);
}
