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

		for (int grpSize = 8; grpSize <= n; grpSize <<= 3) {
			int eighthGrpSize = grpSize >> 3;
			int step = n / grpSize;

			for (int grp = 0; grp < n; grp += grpSize) {
				for (int seg = 0; seg < eighthGrpSize; ++seg) {
					// The twiddle for input k sits at 7 * seg * step + k. For example, seg 1 with
					// step 8 reads entries 57 to 63.
					int seg7 = 7 * seg, index0 = grp + seg, index1 = index0 + eighthGrpSize, index2 = index1 + eighthGrpSize, index3 = index2 + eighthGrpSize, index4 = index3 + eighthGrpSize, index5 = index4 + eighthGrpSize, index6 = index5 + eighthGrpSize, index7 = index6 + eighthGrpSize;

					// Input 0 takes no twiddle, so it is copied unchanged.
					tReals[0] = complexBin.reals[index0];
					tImags[0] = complexBin.imags[index0];

					for (int k = 1; k < 8; ++k) {
						float cos = twiddleBin.reals[seg7 * step + k], sin = twiddleBin.imags[seg7 * step + k];

						// This is the same slot as index1 to index7 for k = 1 to 7.
						int index = index0 + k * eighthGrpSize;
						tReals[k] = complexBin.reals[index] * cos - complexBin.imags[index] * sin;
						tImags[k] = complexBin.reals[index] * sin + complexBin.imags[index] * cos;
					}

					// All eight twiddled values are held in scratch before the first write, so
					// overwriting index0 to index7 in place cannot feed back into later outputs.
					complexBin.reals[index0] = tReals[0] + tReals[1] + tReals[2] + tReals[3] + tReals[4] + tReals[5] + tReals[6] + tReals[7];
					complexBin.reals[index1] = tReals[0] - tReals[1] + tReals[2] - tReals[3] + tReals[4] - tReals[5] + tReals[6] - tReals[7];
					complexBin.reals[index2] = tReals[0] + tReals[1] - tReals[2] - tReals[3] + tReals[4] + tReals[5] - tReals[6] - tReals[7];
					complexBin.reals[index3] = tReals[0] - tReals[1] - tReals[2] + tReals[3] - tReals[4] - tReals[5] + tReals[6] - tReals[7];
					complexBin.reals[index4] = tReals[0] + tReals[1] + tReals[2] - tReals[3] - tReals[4] - tReals[5] + tReals[6] + tReals[7];
					complexBin.reals[index5] = tReals[0] - tReals[1] + tReals[2] + tReals[3] - tReals[4] + tReals[5] - tReals[6] + tReals[7];
					complexBin.reals[index6] = tReals[0] + tReals[1] - tReals[2] + tReals[3] - tReals[4] + tReals[5] - tReals[6] - tReals[7];
					complexBin.reals[index7] = tReals[0] - tReals[1] - tReals[2] - tReals[3] + tReals[4] + tReals[5] + tReals[6] + tReals[7];

					complexBin.imags[index0] = tImags[0] + tImags[1] + tImags[2] + tImags[3] + tImags[4] + tImags[5] + tImags[6] + tImags[7];
					complexBin.imags[index1] = tImags[0] - tImags[1] + tImags[2] - tImags[3] + tImags[4] - tImags[5] + tImags[6] - tImags[7];
					complexBin.imags[index2] = tImags[0] + tImags[1] - tImags[2] - tImags[3] + tImags[4] + tImags[5] - tImags[6] - tImags[7];
					complexBin.imags[index3] = tImags[0] - tImags[1] - tImags[2] + tImags[3] - tImags[4] - tImags[5] + tImags[6] - tImags[7];
					complexBin.imags[index4] = tImags[0] + tImags[1] + tImags[2] - tImags[3] - tImags[4] - tImags[5] + tImags[6] + tImags[7];
					complexBin.imags[index5] = tImags[0] - tImags[1] + tImags[2] + tImags[3] - tImags[4] + tImags[5] - tImags[6] + tImags[7];
					complexBin.imags[index6] = tImags[0] + tImags[1] - tImags[2] + tImags[3] - tImags[4] + tImags[5] - tImags[6] - tImags[7];
					complexBin.imags[index7] = tImags[0] - tImags[1] - tImags[2] - tImags[3] + tImags[4] + tImags[5] + tImags[6] + tImags[7];
				}
			}
		}

		return complexBin;
	}
}
