/*
 * Performs an in-place radix-4 fast Fourier transform on a 32-bit complex array and returns that
 * same array. The array is prepared, optionally reordered, then passed through stages of
 * four-input butterflies that use a twiddle table from FourierUtils, with the twiddle products
 * computed through Math.fma.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array_READ_ONLY;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;

/**
 * A class which uses the Cooley-Tukey Radix 4 aka <b>Radix Four</b> algorithm to transform <b>32-bit complex signals</b> between frequency and time domains<br>
 * This radix uses the {@link Math#fma(float, float, float) Fused-Multiply-Add} (<i>FMA</i>) function
 */
public class FFT32_Radix4_FMA implements IFourierTransformer32 {

	static final FFT32_Radix4_FMA INSTANCE = new FFT32_Radix4_FMA();

	private FFT32_Radix4_FMA() {
		// PRIVATE CONSTRUCTOR TO ENSURE ONLY ONE INSTANCE EXISTS //
	}

	@Override
	public ComplexNumber32_Array transform(ComplexNumber32_Array complexBin, boolean areBinsOrdered) {
		complexBin.compileToRadix4();

		int n = complexBin.getSize();
		ComplexNumber32_Array_READ_ONLY twiddleBin = FourierUtils.getTwiddleFactors_Radix4_32_UNSAFE(n);
		// When areBinsOrdered is true no reordering happens, so the caller's array must already be
		// in the order this call would produce.
		if (!areBinsOrdered) FourierUtils.reversePermutationBin_Radix4_32(complexBin);

		for (int grpSize = 4; grpSize <= n; grpSize <<= 2) {
			int quartGrpSize = grpSize >> 2;
			int step = n / grpSize;

			for (int grp = 0; grp < n; grp += grpSize) {
				for (int seg = 0; seg < quartGrpSize; ++seg) {
					// Twiddles sit three per slot starting at 3 * seg * step; with n = 16 in the
					// last stage (step 1), seg 2 reads entries 6, 7 and 8.
					int segStep3 = 3 * seg * step, index0 = grp + seg, index1 = index0 + quartGrpSize, index2 = index1 + quartGrpSize, index3 = index2 + quartGrpSize;

					float real0 = complexBin.reals[index0], real1 = complexBin.reals[index1], real2 = complexBin.reals[index2], real3 = complexBin.reals[index3];
					float imag0 = complexBin.imags[index0], imag1 = complexBin.imags[index1], imag2 = complexBin.imags[index2], imag3 = complexBin.imags[index3];

					float cos1 = twiddleBin.reals[segStep3], cos2 = twiddleBin.reals[segStep3 + 1], cos3 = twiddleBin.reals[segStep3 + 2];
					float sin1 = twiddleBin.imags[segStep3], sin2 = twiddleBin.imags[segStep3 + 1], sin3 = twiddleBin.imags[segStep3 + 2];

					// Each fma fuses one product with the other, separately rounded product,
					// giving cos * x - sin * y for the real part and cos * y + sin * x for the
					// imaginary part.
					float tReal1 = Math.fma(cos1, real1, -sin1 * imag1), tReal2 = Math.fma(cos2, real2, -sin2 * imag2), tReal3 = Math.fma(cos3, real3, -sin3 * imag3);
					float tImag1 = Math.fma(cos1, imag1, sin1 * real1), tImag2 = Math.fma(cos2, imag2, sin2 * real2), tImag3 = Math.fma(cos3, imag3, sin3 * real3);

					// All four inputs are already in locals, so writing in place cannot feed back
					// into later outputs. Output j is the sum over k of t_k times (-i)^(j * k);
					// output 1, for example, is x0 - i*t1 - t2 + i*t3.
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
