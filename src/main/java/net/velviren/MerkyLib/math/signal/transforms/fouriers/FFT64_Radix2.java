/*
 * Performs an in-place radix-2 fast Fourier transform on a 64-bit complex array and returns that
 * same array, after preparing it, optionally reordering it and fetching a twiddle table for its
 * size from FourierUtils.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array_READ_ONLY;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer64;

/**
 * A class which uses the Cooley-Tukey Radix 2 aka <b>Radix Two</b> algorithm to transform <b>64-bit complex signals</b> between frequency and time domains
 */
public class FFT64_Radix2 implements IFourierTransformer64 {

	static final FFT64_Radix2 INSTANCE = new FFT64_Radix2();

	private FFT64_Radix2() {
		// PRIVATE CONSTRUCTOR TO ENSURE ONLY ONE INSTANCE EXISTS //
	}

	@Override
	public ComplexNumber64_Array transform(ComplexNumber64_Array complexBin, boolean areBinsOrdered) {
		complexBin.compileToRadix2();

		int n = complexBin.getSize();
		ComplexNumber64_Array_READ_ONLY twiddleBin = FourierUtils.getTwiddleFactors_Radix2_64_UNSAFE(n);
		if (!areBinsOrdered) FourierUtils.reversePermutationBin_Radix2_64(complexBin);

		// Each stage doubles the group size up to n; step is the spacing between this stage's
		// twiddles in the table.
		for (int grpSize = 2; grpSize <= n; grpSize <<= 1) {
			int halfGrpSize = grpSize >> 1;
			int step = n / grpSize;

			// Positions form the outer loop, so each twiddle is read once and reused for every
			// group. For n = 8 and grpSize 4, pos 1 uses entry 2 and pairs index 1 with 3 and
			// index 5 with 7.
			for (int pos = 0; pos < halfGrpSize; ++pos) {
				double twiddleReal = twiddleBin.reals[pos * step];
				double twiddleImag = twiddleBin.imags[pos * step];

				for (int seg = 0; seg < step; ++seg) {
					int eIndex = pos + seg * grpSize;
					int oIndex = eIndex + halfGrpSize;

					double evenReal = complexBin.reals[eIndex];
					double evenImag = complexBin.imags[eIndex];

					double oddReal = complexBin.reals[oIndex];
					double oddImag = complexBin.imags[oIndex];

					// Both inputs are saved before any write; the pair becomes even + w*odd and
					// even - w*odd.
					double tempReal = twiddleReal * oddReal - twiddleImag * oddImag;
					double tempImag = twiddleReal * oddImag + twiddleImag * oddReal;

					complexBin.reals[eIndex] = evenReal + tempReal;
					complexBin.imags[eIndex] = evenImag + tempImag;

					complexBin.reals[oIndex] = evenReal - tempReal;
					complexBin.imags[oIndex] = evenImag - tempImag;
				}
			}
		}

		return complexBin;
	}
}
