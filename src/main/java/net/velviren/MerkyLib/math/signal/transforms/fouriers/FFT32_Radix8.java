package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array_READ_ONLY;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierTransformer32;

/**
 * A class which uses the Cooley-Tukey Radix 8 aka <b>Radix Eight</b> algorithm to transform <b>32-bit complex signals</b> between frequency and time domains
 */
public class FFT32_Radix8 implements IFourierTransformer32 {

	/**
	 * Shared single instance; the scratch arrays are allocated per call, so concurrent calls never
	 * share them.
	 */
	static final FFT32_Radix8 INSTANCE = new FFT32_Radix8();

	private FFT32_Radix8() {
		// PRIVATE CONSTRUCTOR TO ENSURE ONLY ONE INSTANCE EXISTS //
	}

	@Override
	public ComplexNumber32_Array transform(ComplexNumber32_Array complexBin, boolean areBinsOrdered) {
		// Stages grow eightfold, so they reach n exactly only when n is a power of eight. For
		// example, n = 512 gives stages 8, 64, 512.
		complexBin.compile();
		int n = complexBin.getSize();

		ComplexNumber32_Array_READ_ONLY twiddleBin = FourierUtils.getTwiddleFactors_Radix8_32_UNSAFE(n);
		// Unordered bins are permuted in place before any butterfly reads them.
		if (!areBinsOrdered) FourierUtils.reversePermutationBin_Radix8_32(complexBin);

		// The scratch arrays are allocated once per call and reused by every butterfly. Slots 0 to
		// 7 are all rewritten before being read.
		float[] tReals = new float[8], tImags = new float[8];
		// w8Reals/w8Imags hold W8^m = e^(-2πim/8) for m = 0 to 7, the rotations of the 8-point sums.
		float[] w8Reals = new float[8], w8Imags = new float[8];
		for (int m = 0; m < 8; ++m) {
			w8Reals[m] = (float) Math.cos(-Math.PI / 4 * m);
			w8Imags[m] = (float) Math.sin(-Math.PI / 4 * m);
		}

		for (int grpSize = 8; grpSize <= n; grpSize <<= 3) {
			int eighthGrpSize = grpSize >> 3;
			int step = n / grpSize;

			for (int grp = 0; grp < n; grp += grpSize) {
				for (int seg = 0; seg < eighthGrpSize; ++seg) {
					// The twiddle for input k sits at 7 * seg * step + k - 1. For example, seg 1 with
					// step 8 reads entries 56 to 62.
					int seg7 = 7 * seg, index0 = grp + seg;

					// Input 0 takes no twiddle, so it is copied unchanged.
					tReals[0] = complexBin.reals[index0];
					tImags[0] = complexBin.imags[index0];

					for (int k = 1; k < 8; ++k) {
						float cos = twiddleBin.reals[seg7 * step + k - 1], sin = twiddleBin.imags[seg7 * step + k - 1];

						// Input k of the butterfly, for k = 1 to 7.
						int index = index0 + k * eighthGrpSize;
						tReals[k] = complexBin.reals[index] * cos - complexBin.imags[index] * sin;
						tImags[k] = complexBin.reals[index] * sin + complexBin.imags[index] * cos;
					}

					// All eight twiddled values are held in scratch before the first write, so
					// overwriting the eight slots in place cannot feed back into later outputs. Output j
					// is the sum over k of input k rotated by W8^(j * k).
					for (int j = 0; j < 8; ++j) {
						float real = 0, imag = 0;
						for (int k = 0; k < 8; ++k) {
							float cos = w8Reals[j * k & 7], sin = w8Imags[j * k & 7];
							real += tReals[k] * cos - tImags[k] * sin;
							imag += tReals[k] * sin + tImags[k] * cos;
						}
						complexBin.reals[index0 + j * eighthGrpSize] = real;
						complexBin.imags[index0 + j * eighthGrpSize] = imag;
					}
				}
			}
		}

		return complexBin;
	}
}
