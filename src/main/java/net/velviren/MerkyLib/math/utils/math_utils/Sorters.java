/*
 * Sorts primitive arrays in place in two ways: an LSD radix sort over the raw bits, and a
 * dual-pivot quicksort driven by a comparator. The double, float, long and int radix entry points
 * each remap their values so that unsigned bit order matches numeric order. They then hand the
 * bits to the shared unsigned core, undo the remap and pass the sorted bits back with the caller's
 * array. The quicksorts take an inclusive index range and recurse on the three parts around two
 * pivots, using the private swap helpers. No state is shared between calls, and each radix call
 * allocates its own scratch array.
 */
package net.velviren.MerkyLib.math.utils.math_utils;

import net.velviren.MerkyLib.core.enums.RadixSortWidth;
import net.velviren.MerkyLib.core.native_extensions.comparators.DoubleComparator;
import net.velviren.MerkyLib.core.native_extensions.comparators.FloatComparator;
import net.velviren.MerkyLib.core.native_extensions.comparators.IntComparator;
import net.velviren.MerkyLib.core.native_extensions.comparators.LongComparator;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
@ApiStatus.Experimental
public class Sorters
{
	//region |==== RADIX ====|

	public static void radixSort64(RadixSortWidth workingSize, double[] values)
	{
		long[] buffer = MathUtils.ARRAYS.convert_Double2LongBits(values);
		for(int index = 0; index < buffer.length; index++)
		{
			long val   = buffer[index];
			// Negative values (sign bit set) get every bit inverted and non-negative ones get only
			// the sign bit flipped, so unsigned order equals numeric order. For example, -1.0
			// becomes a key with its top bit clear, +1.0 a key with its top bit set, and -0.0
			// lands just below +0.0.
			buffer[index] = (val < 0) ? ~val : (val ^ Long.MIN_VALUE);
		}

		radixSort64_Unsigned(workingSize, buffer);

		for(int index = 0; index < buffer.length; index++)
		{
			long val   = buffer[index];
			// This undoes the first mapping: a key with its top bit set came from a non-negative
			// value and only needs the sign bit flipped back, while a key with its top bit clear
			// came from a negative value and is inverted again.
			buffer[index] = (val < 0) ? (val ^ Long.MIN_VALUE) : ~val;
		}

		MathUtils.ARRAYS.convert_LongBits2Double_Unsafe(values, buffer);
	}

	/**
	 * XOR with Long.MIN_VALUE flips only the sign bit, which maps signed order onto unsigned
	 * order: -1 becomes 0x7FFF...FFFF and 0 becomes 0x8000...0000, so the unsigned sort puts -1
	 * first. The second XOR restores the original values.
	 */
	public static void radixSort64(RadixSortWidth workingSize, long[] values)
	{
		//Flip
		for(int index = 0; index < values.length; index++)
			values[index] ^= Long.MIN_VALUE;

		//Sort
		radixSort64_Unsigned(workingSize, values);

		//Flip Back
		for(int index = 0; index < values.length; index++)
			values[index] ^= Long.MIN_VALUE;
	}

	//Core helper
	private static void radixSort64_Unsigned(RadixSortWidth workingSize, long[] values)
	{
		// Each pass sorts on one k-bit digit, least significant first; with k = 8 that is 8
		// passes, 256 buckets and mask 0xFF.
		int k      = workingSize.getValue();
		int passes = 64 / k;
		int radix  = 1 << k;
		long mask  = radix - 1L;

		// An empty array allocates a zero-length buffer, and every loop below then does nothing.
		int      n      = values.length;
		long[] buffer = new long[n];
		// input and output swap roles after every pass, so one scratch array serves all passes.
		long[] input  = values;
		long[] output = buffer;

		for(int pass = 0; pass < passes; pass++)
		{
			int shift = pass * k;
			int[] count = new int[radix];
			for(long v : input)
			{
				// The unsigned shift treats the sign bit as an ordinary high bit of the key.
				int digit = (int) ((v >>> shift) & mask);
				count[digit]++;
			}

			// An exclusive prefix sum turns bucket counts into each bucket's first output index,
			// e.g. counts [2, 0, 3] become [0, 2, 2].
			int sum = 0;
			for(int i = 0; i < radix; i++)
			{
				int tmp = count[i];
				count[i] = sum;
				sum += tmp;
			}

			// Scattering in input order keeps keys with equal digits in their previous relative
			// order; this stability is what lets each higher-digit pass keep the order set by the
			// lower ones.
			for(long v : input)
			{
				int digit = (int) ((v >>> shift) & mask);
				output[count[digit]++] = v;
			}

			long[] tmp = input;
			input = output;
			output = tmp;
		}

		// After an odd number of passes the sorted data sits in the scratch buffer and is copied
		// back; after an even number it is already in values.
		if(input != values)
			System.arraycopy(input, 0, values, 0, n);
	}

	public static void radixSort32(RadixSortWidth workingSize, float[] values)
	{
		int[] buffer = MathUtils.ARRAYS.convert_Float2IntBits(values);
		for(int index = 0; index < buffer.length; index++)
		{
			int val   = buffer[index];
			// Same order-preserving remap as the double overload, applied to 32-bit keys.
			buffer[index] = (val < 0) ? ~val : (val ^ Integer.MIN_VALUE);
		}

		radixSort32_Unsigned(workingSize, buffer);

		for(int index = 0; index < buffer.length; index++)
		{
			int val   = buffer[index];
			buffer[index] = (val < 0) ? (val ^ Integer.MIN_VALUE) : ~val;
		}

		MathUtils.ARRAYS.convert_IntBits2Float_Unsafe(values, buffer);
	}

	/**
	 * The sign-bit flip maps signed int order onto unsigned order for the core, and the second
	 * flip undoes it.
	 */
	public static void radixSort32(RadixSortWidth workingSize, int[] values)
	{
		//Flip
		for(int index = 0; index < values.length; index++)
			values[index] ^= Integer.MIN_VALUE;

		//Sort
		radixSort32_Unsigned(workingSize, values);

		//Flip Back
		for(int index = 0; index < values.length; index++)
			values[index] ^= Integer.MIN_VALUE;
	}

	//Core helper
	public static void radixSort32_Unsigned(RadixSortWidth workingSize, int[] values)
	{
		// Same counting sort as the 64-bit core, over 32 bits; being public, it can sort int keys
		// that are already in unsigned order directly.
		int k      = workingSize.getValue();
		int passes = 32 / k;
		int radix  = 1 << k;
		int mask   = radix - 1;

		int      n      = values.length;
		int[] buffer = new int[n];
		int[] input  = values;
		int[] output = buffer;

		for(int pass = 0; pass < passes; pass++)
		{
			int    shift = pass * k;
			int[] count = new int[radix];
			for(int v : input)
			{
				int digit = (v >>> shift) & mask;
				count[digit]++;
			}

			int sum = 0;
			for(int i = 0; i < radix; i++)
			{
				int tmp = count[i];
				count[i] = sum;
				sum += tmp;
			}

			for(int v : input)
			{
				int digit = (v >>> shift) & mask;
				output[count[digit]++] = v;
			}

			int[] tmp = input;
			input = output;
			output = tmp;
		}

		if(input != values)
			System.arraycopy(input, 0, values, 0, n);
	}

	//endregion

	//region |==== DUAL PIVOT ====|

	public static void dualPivotQuickSort_F64(DoubleComparator cmp, int low, int high, double[] arr)
	{
		// Sorts arr[low..high] inclusive, so a whole array is sorted with low 0 and high
		// arr.length - 1; a range of zero or one element ends the recursion.
		if(low >= high) return;

		double p = arr[low], q = arr[high];
		// Ensures p <= q under cmp, so the three partitions below are well defined.
		if(cmp.compare(p, q) > 0)
		{
			swap_F64(arr, low, high);
			p = arr[low];
			q = arr[high];
		}

		int lt = low + 1;
		int gt = high - 1;
		int i  = lt;

		// Invariant: arr[low+1..lt-1] < p, arr[lt..i-1] lies between p and q, and
		// arr[gt+1..high-1] > q. An element swapped in from gt has not been examined yet, so i
		// does not advance in that branch.
		while(i <= gt)
		{
			if(cmp.compare(arr[i], p) < 0) swap_F64(arr, i++, lt++);
			else if(cmp.compare(arr[i], q) > 0) swap_F64(arr, i, gt--);
			else i++;
		}

		// Moves both pivots into their final slots. On [5,1,9,3,7] with low 0 and high 4, p=5 and
		// q=7; the loop leaves [5,1,3,9,7] with lt=3 and gt=2, and these swaps give [3,1,5,7,9]
		// with the pivots at 2 and 3.
		lt--;
		swap_F64(arr, low, lt);
		gt++;
		swap_F64(arr, high, gt);

		// The pivots at lt and gt are excluded, and elements equal to a pivot fall into the middle
		// part.
		dualPivotQuickSort_F64(cmp, low, lt - 1, arr);
		dualPivotQuickSort_F64(cmp, lt + 1, gt - 1, arr);
		dualPivotQuickSort_F64(cmp, gt + 1, high, arr);
	}

	/**
	 * Same algorithm as dualPivotQuickSort_F64, for float arrays and a FloatComparator.
	 */
	public static void dualPivotQuickSort_F32(FloatComparator cmp, int low, int high, float[] arr)
	{
		if(low >= high) return;

		float p = arr[low], q = arr[high];
		if(cmp.compare(p, q) > 0)
		{
			swap_F32(arr, low, high);
			p = arr[low];
			q = arr[high];
		}

		int lt = low + 1;
		int gt = high - 1;
		int i  = lt;

		while(i <= gt)
		{
			if(cmp.compare(arr[i], p) < 0) swap_F32(arr, i++, lt++);
			else if(cmp.compare(arr[i], q) > 0) swap_F32(arr, i, gt--);
			else i++;
		}

		lt--;
		swap_F32(arr, low, lt);
		gt++;
		swap_F32(arr, high, gt);

		dualPivotQuickSort_F32(cmp, low, lt - 1, arr);
		dualPivotQuickSort_F32(cmp, lt + 1, gt - 1, arr);
		dualPivotQuickSort_F32(cmp, gt + 1, high, arr);
	}

	/**
	 * Same algorithm as dualPivotQuickSort_F64, for long arrays and a LongComparator.
	 */
	public static void dualPivotQuickSort_I64(LongComparator cmp, int low, int high, long[] arr)
	{
		if(low >= high) return;

		long p = arr[low], q = arr[high];
		if(cmp.compare(p, q) > 0)
		{
			swap_I64(arr, low, high);
			p = arr[low];
			q = arr[high];
		}

		int lt = low + 1;
		int gt = high - 1;
		int i  = lt;

		while(i <= gt)
		{
			if(cmp.compare(arr[i], p) < 0) swap_I64(arr, i++, lt++);
			else if(cmp.compare(arr[i], q) > 0) swap_I64(arr, i, gt--);
			else i++;
		}

		lt--;
		swap_I64(arr, low, lt);
		gt++;
		swap_I64(arr, high, gt);

		dualPivotQuickSort_I64(cmp, low, lt - 1, arr);
		dualPivotQuickSort_I64(cmp, lt + 1, gt - 1, arr);
		dualPivotQuickSort_I64(cmp, gt + 1, high, arr);
	}

	/**
	 * Same algorithm as dualPivotQuickSort_F64, for int arrays and an IntComparator.
	 */
	public static void dualPivotQuickSort_I32(IntComparator cmp, int low, int high, int[] arr)
	{
		if(low >= high) return;

		int p = arr[low], q = arr[high];
		if(cmp.compare(p, q) > 0)
		{
			swap_I32(arr, low, high);
			p = arr[low];
			q = arr[high];
		}

		int lt = low + 1;
		int gt = high - 1;
		int i  = lt;

		while(i <= gt)
		{
			if(cmp.compare(arr[i], p) < 0) swap_I32(arr, i++, lt++);
			else if(cmp.compare(arr[i], q) > 0) swap_I32(arr, i, gt--);
			else i++;
		}

		lt--;
		swap_I32(arr, low, lt);
		gt++;
		swap_I32(arr, high, gt);

		dualPivotQuickSort_I32(cmp, low, lt - 1, arr);
		dualPivotQuickSort_I32(cmp, lt + 1, gt - 1, arr);
		dualPivotQuickSort_I32(cmp, gt + 1, high, arr);
	}

	//endregion

	//region |==== PRIMITIVE SWAP ====|

	private static void swap_F64(double[] arr, int i, int j)
	{
		// Swapping an index with itself leaves the array unchanged, which the partition loop
		// relies on while lt equals i.
		double tmp = arr[i];
		arr[i] = arr[j];
		arr[j] = tmp;
	}

	private static void swap_F32(float[] arr, int i, int j)
	{
		float tmp = arr[i];
		arr[i] = arr[j];
		arr[j] = tmp;
	}

	private static void swap_I64(long[] arr, int i, int j)
	{
		long tmp = arr[i];
		arr[i] = arr[j];
		arr[j] = tmp;
	}

	private static void swap_I32(int[] arr, int i, int j)
	{
		int tmp = arr[i];
		arr[i] = arr[j];
		arr[j] = tmp;
	}

	//endregion
}
