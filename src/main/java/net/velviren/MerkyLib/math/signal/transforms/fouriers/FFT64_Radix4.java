/*
 * Performs an in-place radix-4 fast Fourier transform on a 64-bit complex array and returns that
 * same array. It prepares the array, optionally reorders it, looks up a twiddle table for its size
 * and then runs butterfly stages in double precision with plain multiplies.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array_READ_ONLY;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer64;

/**
 * A class which uses the Cooley-Tukey Radix 4 aka <b>Radix Four</b> algorithm to transform <b>64-bit complex signals</b> between frequency and time domains
 */
public class FFT64_Radix4 implements IFourierTransformer64 {

	static final FFT64_Radix4 INSTANCE = new FFT64_Radix4();

	private FFT64_Radix4() {
		// PRIVATE CONSTRUCTOR TO ENSURE ONLY ONE INSTANCE EXISTS //
	}

	@Override
	public ComplexNumber64_Array transform(ComplexNumber64_Array complexBin, boolean areBinsOrdered) {
		complexBin.compileToRadix4();

		int n = complexBin.getSize();
		ComplexNumber64_Array_READ_ONLY twiddleBin = FourierUtils.getTwiddleFactors_Radix4_64_UNSAFE(n);
		// Reordering is skipped when areBinsOrdered is true, so the stages then work on the array
		// as given.
		if (!areBinsOrdered) FourierUtils.reversePermutationBin_Radix4_64(complexBin);

		// Group size grows fourfold per stage up to n; for n = 64 the stages use 4, 16 and 64, and
		// step = n / grpSize falls from 16 to 4 to 1.
		for (int grpSize = 4; grpSize <= n; grpSize <<= 2) {
			int quartGrpSize = grpSize >> 2;
			int step = n / grpSize;

			for (int grp = 0; grp < n; grp += grpSize) {
				for (int seg = 0; seg < quartGrpSize; ++seg) {
					// Entry 3 * seg * step holds the twiddle for input 1, and the next two hold
					// those for inputs 2 and 3; in the first stage every butterfly reads entries 0
					// to 2.
					int segStep3 = 3 * seg * step, index0 = grp + seg, index1 = index0 + quartGrpSize, index2 = index1 + quartGrpSize, index3 = index2 + quartGrpSize;

					double real0 = complexBin.reals[index0], real1 = complexBin.reals[index1], real2 = complexBin.reals[index2], real3 = complexBin.reals[index3];
					double imag0 = complexBin.imags[index0], imag1 = complexBin.imags[index1], imag2 = complexBin.imags[index2], imag3 = complexBin.imags[index3];

					double cos1 = twiddleBin.reals[segStep3], cos2 = twiddleBin.reals[segStep3 + 1], cos3 = twiddleBin.reals[segStep3 + 2];
					double sin1 = twiddleBin.imags[segStep3], sin2 = twiddleBin.imags[segStep3 + 1], sin3 = twiddleBin.imags[segStep3 + 2];

					double tReal1 = cos1 * real1 - sin1 * imag1, tReal2 = cos2 * real2 - sin2 * imag2, tReal3 = cos3 * real3 - sin3 * imag3;
					double tImag1 = cos1 * imag1 + sin1 * real1, tImag2 = cos2 * imag2 + sin2 * real2, tImag3 = cos3 * imag3 + sin3 * real3;

					// Inputs are in locals before any write. Output 2 is x0 - t1 + t2 - t3, while
					// outputs 1 and 3 add t1 - t3, rotated by -i or +i, to x0 - t2.
					complexBin.reals[index0] = real0 + tReal1 + (tReal2 + tReal3);
					complexBin.reals[index1] = real0 - tReal2 + (tImag1 - tImag3);
					complexBin.reals[index2] = real0 - tReal1 + (tReal2 - tReal3);
					complexBin.reals[index3] = real0 - tReal2 - (tImag1 - tImag3);

					complexBin.imags[index0] = imag0 + tImag1 + (tImag2 + tImag3);
					complexBin.imags[index1] = imag0 - tImag2 - (tReal1 - tReal3);
					complexBin.imags[index2] = imag0 - tImag1 + (tImag2 - tImag3);
					complexBin.imags[index3] = imag0 - tImag2 + (tReal1 - tReal3);
				}
			}
		}

		return complexBin;
	}
}
