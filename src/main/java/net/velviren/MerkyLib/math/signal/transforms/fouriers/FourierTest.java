/*
 * Checks and times the library's FFT transformers. It builds a fixed, seeded sum-of-cosines signal
 * and loads it into 64-bit and 32-bit complex arrays prepared for radix-2 and radix-4. Copies of
 * these arrays go through the forward, inverse and convolution paths. Each round trip is compared
 * with its origin both by an epsilon test and by a maximum error, and the outcomes go to the math
 * logger. When benchmarking is on, test passes the origin arrays to test_BENCHMARK, which drives
 * the three runBenchmark overloads on a one-thread ForkJoinPool. Each overload hands every timed
 * run its own copy() of the input. Both generators seed Random with the same fixed value, so
 * repeated runs rebuild identical data.
 */
package net.velviren.MerkyLib.math.signal.transforms.fouriers;

import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber32_Array;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64;
import net.velviren.MerkyLib.math.numbers.complex_numbers.ComplexNumber64_Array;
import net.velviren.MerkyLib.math.numbers.scalable.time.MerkyTime;
import net.velviren.MerkyLib.math.numbers.scalable.time.TimeScale;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierBenchmarkRun32;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierBenchmarkRun32_2;
import net.velviren.MerkyLib.math.signal.transforms.interfaces.IFourierBenchmarkRun64;
import net.velviren.MerkyLib.math.utils.math_utils.Interps;
import net.velviren.MerkyLib.math.utils.math_utils.PowerMathUtils;

@SuppressWarnings({"unused"
        , "ExtractMethodRecommender"})
public final
class FourierTest{
	
	// Shared tag from which each method derives its own method-named signifier, so every logged
	// line names the method that produced it.
	public static final MessageSignifier<FourierTest> Signifier = new MessageSignifier<>(FourierTest.class);
	
	// Caps how many bins logBin prints. With 16384 bins the loop bound is min(8193, 64) = 64.
	private static final int MAX_BIN_LOG_LENGTH = 64;
	
	
	// Builds the signal and verifies that the 64-bit and 32-bit radix-2 origins hold it exactly.
	// It then runs forward and inverse transforms on copies and reports the round-trip accuracy.
	// Benchmarking follows last, only if enableBenchmarking is set. The flags are compile-time
	// constants, so changing behaviour means editing them here.
	public static void test(){
		MessageSignifier sigMethod = Signifier.createWithMethodName();
		
		
		final boolean enableDoubleCheckBinValues = true;
		//toggles benchmark on/off
		final boolean enableBenchmarking = true;
		
		//adds random noise
		final boolean enableRandomNoise = true;
		
		final boolean doLogOriginBins = false;
		
		final boolean doLogFrequencyBins = false;
		final boolean doLogInverseBins = false;
		final boolean doLogRollOffBins = false;
		
		final boolean doLog_R2_I64 = false;
		final boolean doLog_R4_I64 = false;
		
		final boolean doLog_R2_R32 = false;
		final boolean doLog_R2_I32 = true;
		final boolean doLog_R2_I32_SIMD = false;
		
		final boolean doLog_R4_I32 = true;
		
		final boolean doLog_R2_C32 = false;
		final boolean doLog_R4_C32 = false;
		
		
		// Point count is a power of two; clampI then bounds it between 8 and
		// FourierUtils.POINT_COUNT_MAX, matching the argument order used in generateSamples
		// (minimum, maximum, value).
		final int genCount = PowerMathUtils.powOfTwo(14);
		final int count = MerkyClamps.clampI(8, FourierUtils.POINT_COUNT_MAX, genCount);
		// Frequencies count whole cycles across the buffer, because generateSamples divides by the
		// point count. A value of 2.0 gives exactly two periods over all samples.
		final double[] frequencies = {
				2.0f,
				3.0f,
				6.0f,
		};
		
		// Sixteen values forming a square pattern: runs of four ones and four zeros, repeated
		// twice.
		final double[] testDataBin = {
				+1d, +1d,
				+1d, +1d,
				
				+0d, +0d,
				+0d, +0d,
				
				+1d, +1d,
				+1d, +1d,
				
				+0d, +0d,
				+0d, +0d,
		};
		
		// Sixteen values forming a ramp from 0 to 15.
		final double[] testDataBin2 = {
				+0d, +1d,
				+2d, +3d,
				
				+4d, +5d,
				+6d, +7d,
				
				+8d, +9d,
				+10d, +11d,
				
				+12d, +13d,
				+14d, +15d,
		};
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Random Audio Sample FFT [%s]", Formatters.formatNumber(count));
		// Samples are reproducible because generateSamples uses a fixed seed. Noise, when enabled,
		// only perturbs phases, so every sample stays within [-1, 1].
		final double[] samples = generateSamples(frequencies, count, enableRandomNoise, doLogOriginBins);
		
		// Each precision and radix has its own origin, so every transformer is compared against an
		// input prepared for its own layout.
		ComplexNumber64_Array dataBin_ORIGIN_64_R2 = new ComplexNumber64_Array();
		ComplexNumber64_Array dataBin_ORIGIN_64_R4 = new ComplexNumber64_Array();
		ComplexNumber32_Array dataBin_ORIGIN_32_R2 = new ComplexNumber32_Array();
		ComplexNumber32_Array dataBin_ORIGIN_32_R4 = new ComplexNumber32_Array();
		
		
		// The signal is purely real, so every imaginary part starts at zero. The float arrays get
		// the rounded (float) value, which is why the 32-bit check below casts too.
		for(double sample : samples){
			dataBin_ORIGIN_64_R2.add(sample, 0.0d);
			dataBin_ORIGIN_64_R4.add(sample, 0.0d);
			dataBin_ORIGIN_32_R2.add((float) sample, 0.0f);
			dataBin_ORIGIN_32_R4.add((float) sample, 0.0f);
		}
		// Layout preparation happens here, before any copy is taken below, so all working arrays
		// are copied from prepared origins.
		dataBin_ORIGIN_64_R2.compileToRadix2();
		dataBin_ORIGIN_64_R4.compileToRadix4();
		dataBin_ORIGIN_32_R2.compileToRadix2();
		dataBin_ORIGIN_32_R4.compileToRadix4();
		
		// Both kernels take their length from the 64-bit radix-2 origin. Because
		// generateReverbKernel32 reseeds with the same value on each call, the two kernels start
		// with identical values.
		ComplexNumber32_Array kernelBin_ORIGIN_R2_32 = generateReverbKernel32(0.035715d, dataBin_ORIGIN_64_R2.getSize());
		ComplexNumber32_Array kernelBin_ORIGIN_R4_32 = generateReverbKernel32(0.035715d, dataBin_ORIGIN_64_R2.getSize());
		
		// generateReverbKernel32 already ran compileToRadix2 on its result; only the radix-4
		// kernel gets this extra preparation.
		kernelBin_ORIGIN_R4_32.compileToRadix4();
		
		// Transformers receive copies, so the origin arrays stay untouched as the reference for
		// the equality and error checks below.
		ComplexNumber64_Array dataBin_R2_I64 = dataBin_ORIGIN_64_R2.copy();
		ComplexNumber64_Array dataBin_R4_I64 = dataBin_ORIGIN_64_R4.copy();
		ComplexNumber32_Array dataBin_R2_R32 = dataBin_ORIGIN_32_R2.copy();
		ComplexNumber32_Array dataBin_R2_I32 = dataBin_ORIGIN_32_R2.copy();
		ComplexNumber32_Array dataBin_R4_I32 = dataBin_ORIGIN_32_R4.copy();
		
		ComplexNumber32_Array dataBin_R2_Convolver32 = dataBin_ORIGIN_32_R2.copy();
		ComplexNumber32_Array dataBin_R4_Convolver32 = dataBin_ORIGIN_32_R4.copy();
		
		
		// These flags stay true unless a mismatch is found; each scan stops at the first failing
		// index after logging it.
		boolean isBinSameAsSamples64 = true;
		boolean isBinSameAsSamples32 = true;
		
		// Exact != comparison is intended here: a double stored through add should come back
		// unchanged.
		for(int i = 0; i < count; i++){
			if(dataBin_ORIGIN_64_R2.reals[i] != samples[i]){
				MerkyLoggers.MerkyLOGGER_MATH.error(sigMethod, "Failed @Index[%d]: %f != %f", i, dataBin_ORIGIN_64_R2.reals[i], samples[i]);
				isBinSameAsSamples64 = false;
				break;
			}
		}
		
		// Compares against the float-cast sample, so ordinary double-to-float rounding does not
		// count as a failure.
		for(int i = 0; i < count; i++){
			if(dataBin_ORIGIN_32_R2.reals[i] != (float) samples[i]){
				MerkyLoggers.MerkyLOGGER_MATH.error(sigMethod, "Failed @Index[%d]: %f != %f", i, dataBin_ORIGIN_32_R2.reals[i], (float) samples[i]);
				isBinSameAsSamples32 = false;
				break;
			}
		}
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "isBinSameAsSamples64?(%b)", isBinSameAsSamples64);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "isBinSameAsSamples32?(%b)", isBinSameAsSamples32);
		
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Forward FFT");
		
		// Forward pass. Each result feeds the inverse of the same radix and precision below, with
		// false passed as the second argument on every call.
		ComplexNumber64_Array frequencyBin_R2_I64 = Fouriers.radix2_64.transform(dataBin_R2_I64, false);
		ComplexNumber64_Array frequencyBin_R4_I64 = Fouriers.radix4_64.transform(dataBin_R4_I64, false);
		ComplexNumber32_Array frequencyBin_R2_R32 = Fouriers.radix2_32_Recursive.transform(dataBin_R2_R32, false);
		ComplexNumber32_Array frequencyBin_R2_I32 = Fouriers.radix2_32.transform(dataBin_R2_I32, false);
		ComplexNumber32_Array frequencyBin_R4_I32 = Fouriers.radix4_32.transform(dataBin_R4_I32, false);
		
		// The kernel is passed as a copy, so the kernel origins stay intact for the convolution
		// benchmarks.
		ComplexNumber32_Array frequencyBin_R2_C32 = Fouriers.radix2_32_Convolver.convolve(dataBin_R2_Convolver32, kernelBin_ORIGIN_R2_32.copy());
		ComplexNumber32_Array frequencyBin_R4_C32 = Fouriers.radix4_32_Convolver.convolve(dataBin_R4_Convolver32, kernelBin_ORIGIN_R4_32.copy());
		
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Inverse FFT");
		
		// The recursive radix-2 forward result goes through the same radix2_32_IV inverse as the
		// iterative one, so the two forward paths differ only in the forward step.
		ComplexNumber64_Array dataBin_R2_I64_IV = Fouriers.radix2_64_IV.transform(frequencyBin_R2_I64, false);
		ComplexNumber64_Array dataBin_R4_I64_IV = Fouriers.radix4_64_IV.transform(frequencyBin_R4_I64, false);
		ComplexNumber32_Array dataBin_R2_R32_IV = Fouriers.radix2_32_IV.transform(frequencyBin_R2_R32, false);
		ComplexNumber32_Array dataBin_R2_I32_IV = Fouriers.radix2_32_IV.transform(frequencyBin_R2_I32, false);
		ComplexNumber32_Array dataBin_R4_I32_IV = Fouriers.radix4_32_IV.transform(frequencyBin_R4_I32, false);
		
		// Convolution outputs go through the inverse of their matching radix.
		ComplexNumber32_Array dataBin_R2_C32_IV = Fouriers.radix2_32_IV.transform(frequencyBin_R2_C32, false);
		ComplexNumber32_Array dataBin_R4_C32_IV = Fouriers.radix4_32_IV.transform(frequencyBin_R4_C32, false);
		
		
		// Round-trip tolerances: 2e-15 for double paths and 1e-6 for float paths, a looser bound
		// that reflects float's shorter mantissa.
		final double arrayEqualsEpsilon64 = 0.000000000000002d;
		final float arrayEqualsEpsilon32 = 0.000001f;
		
		boolean areBinsEqual_R2_I64_IV = ComplexNumber64_Array.arrayEquals(dataBin_ORIGIN_64_R2, dataBin_R2_I64_IV, arrayEqualsEpsilon64);
		boolean areBinsEqual_R4_I64_IV = ComplexNumber64_Array.arrayEquals(dataBin_ORIGIN_64_R4, dataBin_R4_I64_IV, arrayEqualsEpsilon64);
		boolean areBinsEqual_R2_R32_IV = ComplexNumber32_Array.arrayEquals(dataBin_ORIGIN_32_R2, dataBin_R2_R32_IV, arrayEqualsEpsilon32);
		boolean areBinsEqual_R2_I32_IV = ComplexNumber32_Array.arrayEquals(dataBin_ORIGIN_32_R2, dataBin_R2_I32_IV, arrayEqualsEpsilon32);
		boolean areBinsEqual_R4_I32_IV = ComplexNumber32_Array.arrayEquals(dataBin_ORIGIN_32_R4, dataBin_R4_I32_IV, arrayEqualsEpsilon32);
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "areBinsEqual?");
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "===== 64-bit =====");
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R2_I64?(%b)", areBinsEqual_R2_I64_IV);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R4_I64?(%b)", areBinsEqual_R4_I64_IV);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "===== 32-bit =====");
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R2_R32?     (%b)", areBinsEqual_R2_R32_IV);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R2_I32?     (%b)", areBinsEqual_R2_I32_IV);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R4_I32?     (%b)", areBinsEqual_R4_I32_IV);
		
		// Both precisions report a ComplexNumber64, so a single formatting call serves all five
		// results.
		ComplexNumber64 difference_R2_I64_IV = ComplexNumber64_Array.arrayMaximumError(dataBin_ORIGIN_64_R2, dataBin_R2_I64_IV);
		ComplexNumber64 difference_R4_I64_IV = ComplexNumber64_Array.arrayMaximumError(dataBin_ORIGIN_64_R4, dataBin_R4_I64_IV);
		ComplexNumber64 difference_R2_R32_IV = ComplexNumber32_Array.arrayMaximumError(dataBin_ORIGIN_32_R2, dataBin_R2_R32_IV);
		ComplexNumber64 difference_R2_I32_IV = ComplexNumber32_Array.arrayMaximumError(dataBin_ORIGIN_32_R2, dataBin_R2_I32_IV);
		ComplexNumber64 difference_R4_I32_IV = ComplexNumber32_Array.arrayMaximumError(dataBin_ORIGIN_32_R4, dataBin_R4_I32_IV);
		
		final String str_difference_R2_I64_IV = difference_R2_I64_IV.toRectangularString(32);
		final String str_difference_R4_I64_IV = difference_R4_I64_IV.toRectangularString(32);
		final String str_difference_R2_R32_IV = difference_R2_R32_IV.toRectangularString(32);
		final String str_difference_R2_I32_IV = difference_R2_I32_IV.toRectangularString(32);
		final String str_difference_R4_I32_IV = difference_R4_I32_IV.toRectangularString(32);
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Maximum Error");
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "FFT Size [%s]", Formatters.formatNumber(count));
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "===== 64-bit =====");
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R2_I64: %s", str_difference_R2_I64_IV);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R4_I64: %s", str_difference_R4_I64_IV);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "===== 32-bit =====");
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R2_R32:      %s", str_difference_R2_R32_IV);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R2_I32:      %s", str_difference_R2_I32_IV);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "R4_I32:      %s", str_difference_R4_I32_IV);
		
		
		// The benchmark receives the origin arrays and kernels, not the transformed working
		// copies.
		if(enableBenchmarking){
			test_BENCHMARK(
					dataBin_ORIGIN_64_R2,
					dataBin_ORIGIN_32_R2,
					dataBin_ORIGIN_64_R4,
					dataBin_ORIGIN_32_R4,
					kernelBin_ORIGIN_R2_32,
					kernelBin_ORIGIN_R4_32
			);
		}
		
	}
	
	
	// Precomputes forward bins to feed the inverse benchmarks, then runs each enabled benchmark in
	// turn. They never overlap, because every runBenchmark call waits for all of its futures
	// before returning.
	private static void test_BENCHMARK(
			ComplexNumber64_Array dataBin_ORIGIN_R2_64,
			ComplexNumber32_Array dataBin_ORIGIN_R2_32,
			ComplexNumber64_Array dataBin_ORIGIN_R4_64,
			ComplexNumber32_Array dataBin_ORIGIN_R4_32,
			
			ComplexNumber32_Array kernelBin_ORIGIN_R2_32,
			ComplexNumber32_Array kernelBin_ORIGIN_R4_32
	){
		final MessageSignifier sigMethod = Signifier.createWithMethodName();
		
		// Set count scales with parallelism: one thread times eight gives 8 sets, each doing
		// powOfTwo(9) timed runs.
		ForkJoinPool workPool = new ForkJoinPool(1);
		
		final int benchmarkSets = workPool.getParallelism() * 8;
		final int benchmarkRuns = PowerMathUtils.powOfTwo(9);
		
		final boolean enableBenchmark_R2_I64 = true;
		final boolean enableBenchmark_R4_I64 = true;
		final boolean enableBenchmark_R2_R32 = false;
		final boolean enableBenchmark_R2_I32 = true;
		final boolean enableBenchmark_R4_I32 = true;
		final boolean enableBenchmark_R2_I32_SIMD = false;
		
		final boolean enableBenchmark_R2_IV64 = false;
		final boolean enableBenchmark_R4_IV64 = false;
		final boolean enableBenchmark_R2_IV32 = false;
		final boolean enableBenchmark_R4_IV32 = false;
		
		final boolean enableBenchmark_R2_C32 = false;
		final boolean enableBenchmark_R4_C32 = false;
		
		
		// Forward transforms run on copies, so the data origins stay unchanged for the forward
		// benchmarks that follow.
		ComplexNumber64_Array freqBin_ORIGIN_R2_64 = Fouriers.radix2_64.transform(dataBin_ORIGIN_R2_64.copy(), false);
		ComplexNumber64_Array freqBin_ORIGIN_R4_64 = Fouriers.radix4_64.transform(dataBin_ORIGIN_R4_64.copy(), false);
		
		ComplexNumber32_Array freqBin_ORIGIN_R2_32 = Fouriers.radix2_32.transform(dataBin_ORIGIN_R2_32.copy(), false);
		ComplexNumber32_Array freqBin_ORIGIN_R4_32 = Fouriers.radix4_32.transform(dataBin_ORIGIN_R4_32.copy(), false);
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Benchmark: Sets[%d], Runs[%d], Threads[%d]", benchmarkSets, benchmarkRuns, workPool.getParallelism());
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Samples[%d]", dataBin_ORIGIN_R2_64.getSize());
		// Requests a collection before timing starts, lowering the chance that leftovers from the
		// accuracy checks trigger a pause mid-benchmark.
		System.gc();
		
		try{
			// Always enabled. The lambda calls getBestTransformer32 inside every run, so the
			// transformer lookup is counted in each measured duration.
			runBenchmark(
					true
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "getBestTransformer32()"
					, dataBin_ORIGIN_R2_32
					, (arrayBin) -> Fouriers.getBestTransformer32(dataBin_ORIGIN_R2_32.getSize(), true).transform(arrayBin, false)
			);
			
			runBenchmark(
					enableBenchmark_R2_I64
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT64_Radix2"
					, dataBin_ORIGIN_R2_64
					, (arrayBin) -> Fouriers.radix2_64.transform(arrayBin, false)
			);
			
			runBenchmark(
					enableBenchmark_R4_I64
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT64_Radix4"
					, dataBin_ORIGIN_R4_64
					, (arrayBin) -> Fouriers.radix4_64.transform(arrayBin, false)
			);
			
			// Turned off by a literal false, not by one of the flags above.
			runBenchmark(
					false
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT32_Radix2_Recursive"
					, dataBin_ORIGIN_R2_32
					, (arrayBin) -> Fouriers.radix2_32_Recursive.transform(arrayBin, false)
			);
			
			runBenchmark(
					enableBenchmark_R2_I32
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT32_Radix2"
					, dataBin_ORIGIN_R2_32
					, (arrayBin) -> Fouriers.radix2_32.transform(arrayBin, false)
			);
			
			runBenchmark(
					enableBenchmark_R4_I32
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT32_Radix4"
					, dataBin_ORIGIN_R4_32
					, (arrayBin) -> Fouriers.radix4_32.transform(arrayBin, false)
			);
			
			
			runBenchmark(
					enableBenchmark_R2_IV64
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT64_Radix2_Inverse"
					, freqBin_ORIGIN_R2_64
					, (arrayBin) -> Fouriers.radix2_64_IV.transform(arrayBin, false)
			);
			
			runBenchmark(
					enableBenchmark_R4_IV64
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT64_Radix4_Inverse"
					, freqBin_ORIGIN_R4_64
					, (arrayBin) -> Fouriers.radix4_64_IV.transform(arrayBin, false)
			);
			
			runBenchmark(
					enableBenchmark_R2_IV32
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT32_Radix2_Inverse"
					, freqBin_ORIGIN_R2_32
					, (arrayBin) -> Fouriers.radix2_32_IV.transform(arrayBin, false)
			);
			
			runBenchmark(
					enableBenchmark_R4_IV32
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT32_Radix4_Inverse"
					, freqBin_ORIGIN_R4_32
					, (arrayBin) -> Fouriers.radix4_32_IV.transform(arrayBin, false)
			);
			
			
			// The convolve method reference fits the two-array IFourierBenchmarkRun32_2 shape, so
			// this call resolves to the data-plus-kernel overload.
			runBenchmark(
					enableBenchmark_R2_C32
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT32_Radix2_Convolver"
					, dataBin_ORIGIN_R2_32
					, kernelBin_ORIGIN_R2_32
					, Fouriers.radix2_32_Convolver::convolve
			);
			
			
			runBenchmark(
					enableBenchmark_R4_C32
					, workPool
					, benchmarkSets
					, benchmarkRuns
					, "FFT32_Radix4_Convolver"
					, dataBin_ORIGIN_R4_32
					, kernelBin_ORIGIN_R4_32
					, Fouriers.radix4_32_Convolver::convolve
			);
			
			
		} catch(ExecutionException | InterruptedException ex){
			// A failure in any set leaves the try block, so the benchmarks after the failing one
			// are skipped; the exception is only traced.
			MerkyLoggers.MerkyLOGGER_MATH.trace(ex);
		}
		
		// Every submitted task has already been awaited, so shutdown just releases the pool's
		// worker thread.
		workPool.shutdown();
	}
	
	
	// Submits benchmarkSets tasks. Each task times benchmarkRuns calls of task on fresh copies and
	// logs min, max and average per call. The method then waits for every set and logs the total
	// elapsed time. Sets share the pool, so with one thread they run one after another.
	private static void runBenchmark(
			boolean enableBenchmark
			, ForkJoinPool pool
			, int benchmarkSets
			, int benchmarkRuns
			, String benchmarkTitle
			, ComplexNumber32_Array arrayBin
			, IFourierBenchmarkRun32 task
	)throws ExecutionException, InterruptedException{
		if(!enableBenchmark){
			return;
		}
		
		final MessageSignifier sigMethod = Signifier.createWithMethodName();
		
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "BENCHMARK: %s (%d-threads)", benchmarkTitle, pool.getParallelism());
		
		
		// Futures are kept so that get() below can rethrow any exception from a set as an
		// ExecutionException.
		Future<?>[] futures = new Future[benchmarkSets];
		
		final int count = arrayBin.getSize();
		
		final MerkyTime benchStartTime = MerkyTime.getTimeNow();
		for(int k = 0; k < benchmarkSets; k++){
			// The lambda needs an effectively final copy of the loop index to report the set
			// number.
			final int setIteration = k;
			futures[k] = pool.submit(() -> {
				final MerkyTime startTime        = MerkyTime.getTimeNow();
				// Min starts at Long.MAX_VALUE and max at Long.MIN_VALUE, so the first measured
				// duration replaces both.
				final MerkyTime minTime = new MerkyTime(() -> Long.MAX_VALUE);
				final MerkyTime maxTime = new MerkyTime(() -> Long.MIN_VALUE);
				// Running total of per-call durations in nanoseconds, divided by benchmarkRuns
				// after the loop to give the average.
				final MerkyTime resultTime = new MerkyTime(TimeScale.NANOS, 0d);
				
				// Each set takes its own copy of the caller's array, so sets never read the shared
				// input while it might be in use.
				ComplexNumber32_Array private_dataBin = arrayBin.copy();
				for(int i = 0; i < benchmarkRuns; i++){
					// A new copy per run gives every call the same starting data, even when a
					// transformer overwrites its input. The copy happens before startTime_FUNC, so
					// it is not timed.
					ComplexNumber32_Array dataBinBenchie = private_dataBin.copy();
					
					final MerkyTime startTime_FUNC = MerkyTime.getTimeNow();
					task.run(dataBinBenchie);
					
					// duration becomes now minus the start time; the same object is then added to
					// the total and checked against min and max.
					MerkyTime duration = MerkyTime.getTimeNow();
					duration.sub(startTime_FUNC);
					resultTime.add(duration);
					
					minTime.setMin(duration);
					maxTime.setMax(duration);
				}
				
				// Elapsed time is measured from the shared benchStartTime, not from this set's
				// start. On one thread the reported times therefore accumulate: the second set
				// shows about twice the first.
				MerkyTime sub_benchEndTime = MerkyTime.getTimeNow();
				sub_benchEndTime.sub(benchStartTime);
				
				// Average per call. For example, 512 runs totalling 1,024,000 ns report 2,000 ns.
				resultTime.div(benchmarkRuns);
				
				// Values are normalized before formatting; only the set's elapsed time is forced
				// into seconds.
				sub_benchEndTime.normalize();
				minTime.normalize();
				maxTime.normalize();
				resultTime.normalize();
				
				sub_benchEndTime.toScale(TimeScale.SECONDS);
				final String timeStr        = sub_benchEndTime.getValueWithScale(3);
				final String minStr     = minTime.getValueWithScale(0);
				final String maxStr     = maxTime.getValueWithScale(0);
				final String resultStr     = resultTime.getValueWithScale(0);
				
				MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Results[Time: %s]: Set[%s], Runs[%s], FFT_Size[%s], Min[%s], Max[%s], Average[%s]"
						, timeStr
						, Formatters.formatNumber(setIteration)
						, Formatters.formatNumber(benchmarkRuns)
						, Formatters.formatNumber(count)
						, minStr
						, maxStr
						, resultStr
				);
			});
		}
		// Waits in submission order. The first failing set ends the method with
		// ExecutionException, and FINAL is not logged.
		for(int i = 0; i < benchmarkSets; i++){
			futures[i].get();
		}
		
		// Wall time covering all sets, from before the first submission until the last get()
		// returns.
		MerkyTime benchEndTime = MerkyTime.getTimeNow();
		benchEndTime.sub(benchStartTime);
		benchEndTime.normalize();
		
		final String timeStr = benchEndTime.getValueWithScale(3);
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "FINAL[Time: %s]", timeStr);
	}
	
	
	// Two-input variant for convolution. It mirrors the single-array overload but copies the
	// kernel alongside the data, both per set and per run, so every call gets an unmodified kernel
	// as well.
	private static void runBenchmark(
			boolean enableBenchmark
			, ForkJoinPool pool
			, int benchmarkSets
			, int benchmarkRuns
			, String benchmarkTitle
			, ComplexNumber32_Array arrayBin
			, ComplexNumber32_Array kernelBin
			, IFourierBenchmarkRun32_2 task
	)throws ExecutionException, InterruptedException{
		if(!enableBenchmark){
			return;
		}
		
		final MessageSignifier sigMethod = Signifier.createWithMethodName();
		
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "BENCHMARK: %s (%d-threads)", benchmarkTitle, pool.getParallelism());
		
		
		Future<?>[] futures = new Future[benchmarkSets];
		
		final int count = arrayBin.getSize();
		
		final MerkyTime benchStartTime = MerkyTime.getTimeNow();
		for(int k = 0; k < benchmarkSets; k++){
			final int setIteration = k;
			futures[k] = pool.submit(() -> {
				final MerkyTime startTime        = MerkyTime.getTimeNow();
				final MerkyTime minTime = new MerkyTime(() -> Long.MAX_VALUE);
				final MerkyTime maxTime = new MerkyTime(() -> Long.MIN_VALUE);
				final MerkyTime resultTime = new MerkyTime(TimeScale.NANOS, 0d);
				
				ComplexNumber32_Array private_dataBin = arrayBin.copy();
				
				// Per-set kernel copy, which the inner loop copies again for each run.
				ComplexNumber32_Array private_dataBin2 = kernelBin.copy();
				for(int i = 0; i < benchmarkRuns; i++){
					ComplexNumber32_Array dataBinBenchie = private_dataBin.copy();
					ComplexNumber32_Array dataBinBenchie2 = private_dataBin2.copy();
					
					final MerkyTime startTime_FUNC = MerkyTime.getTimeNow();
					// Only the convolve call is timed; both copies above it are made before the
					// clock starts.
					task.run(dataBinBenchie, dataBinBenchie2);
					
					MerkyTime duration = MerkyTime.getTimeNow();
					duration.sub(startTime_FUNC);
					resultTime.add(duration);
					
					minTime.setMin(duration);
					maxTime.setMax(duration);
				}
				
				MerkyTime sub_benchEndTime = MerkyTime.getTimeNow();
				sub_benchEndTime.sub(benchStartTime);
				
				resultTime.div(benchmarkRuns);
				
				sub_benchEndTime.normalize();
				minTime.normalize();
				maxTime.normalize();
				resultTime.normalize();
				
				sub_benchEndTime.toScale(TimeScale.SECONDS);
				final String timeStr        = sub_benchEndTime.getValueWithScale(3);
				final String minStr     = minTime.getValueWithScale(0);
				final String maxStr     = maxTime.getValueWithScale(0);
				final String resultStr     = resultTime.getValueWithScale(0);
				
				MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Results[Time: %s]: Set[%s], Runs[%s], FFT_Size[%s], Min[%s], Max[%s], Average[%s]"
						, timeStr
						, Formatters.formatNumber(setIteration)
						, Formatters.formatNumber(benchmarkRuns)
						, Formatters.formatNumber(count)
						, minStr
						, maxStr
						, resultStr
				);
			});
		}
		for(int i = 0; i < benchmarkSets; i++){
			futures[i].get();
		}
		
		MerkyTime benchEndTime = MerkyTime.getTimeNow();
		benchEndTime.sub(benchStartTime);
		benchEndTime.normalize();
		
		final String timeStr = benchEndTime.getValueWithScale(3);
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "FINAL[Time: %s]", timeStr);
	}
	
	
	// 64-bit twin of the single-array overload, with the same set, run, timing and logging steps
	// on ComplexNumber64_Array.
	private static void runBenchmark(
			boolean enableBenchmark
			, ForkJoinPool pool
			, int benchmarkSets
			, int benchmarkRuns
			, String benchmarkTitle
			, ComplexNumber64_Array arrayBin
			, IFourierBenchmarkRun64 task
	)throws ExecutionException, InterruptedException{
		if(!enableBenchmark){
			return;
		}
		
		final MessageSignifier sigMethod = Signifier.createWithMethodName();
		
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "BENCHMARK: %s (%d-threads)", benchmarkTitle, pool.getParallelism());
		
		
		Future<?>[] futures = new Future[benchmarkSets];
		
		final int count = arrayBin.getSize();
		
		final MerkyTime benchStartTime = MerkyTime.getTimeNow();
		for(int k = 0; k < benchmarkSets; k++){
			final int setIteration = k;
			futures[k] = pool.submit(() -> {
				final MerkyTime startTime        = MerkyTime.getTimeNow();
				final MerkyTime minTime = new MerkyTime(() -> Long.MAX_VALUE);
				final MerkyTime maxTime = new MerkyTime(() -> Long.MIN_VALUE);
				final MerkyTime resultTime = new MerkyTime(TimeScale.NANOS, 0d);
				
				// Per-set copy, then a fresh copy per run below, so every 64-bit call starts from
				// the origin values.
				ComplexNumber64_Array private_dataBin = arrayBin.copy();
				for(int i = 0; i < benchmarkRuns; i++){
					ComplexNumber64_Array dataBinBenchie = private_dataBin.copy();
					
					final MerkyTime startTime_FUNC = MerkyTime.getTimeNow();
					task.run(dataBinBenchie);
					
					MerkyTime duration = MerkyTime.getTimeNow();
					duration.sub(startTime_FUNC);
					resultTime.add(duration);
					
					minTime.setMin(duration);
					maxTime.setMax(duration);
				}
				
				MerkyTime sub_benchEndTime = MerkyTime.getTimeNow();
				sub_benchEndTime.sub(benchStartTime);
				
				resultTime.div(benchmarkRuns);
				
				sub_benchEndTime.normalize();
				minTime.normalize();
				maxTime.normalize();
				resultTime.normalize();
				
				sub_benchEndTime.toScale(TimeScale.SECONDS);
				final String timeStr        = sub_benchEndTime.getValueWithScale(3);
				final String minStr     = minTime.getValueWithScale(0);
				final String maxStr     = maxTime.getValueWithScale(0);
				final String resultStr     = resultTime.getValueWithScale(0);
				
				MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "Results[Time: %s]: Set[%s], Runs[%s], FFT_Size[%s], Min[%s], Max[%s], Average[%s]"
						, timeStr
						, Formatters.formatNumber(setIteration)
						, Formatters.formatNumber(benchmarkRuns)
						, Formatters.formatNumber(count)
						, minStr
						, maxStr
						, resultStr
				);
			});
		}
		for(int i = 0; i < benchmarkSets; i++){
			futures[i].get();
		}
		
		MerkyTime benchEndTime = MerkyTime.getTimeNow();
		benchEndTime.sub(benchStartTime);
		benchEndTime.normalize();
		
		final String timeStr = benchEndTime.getValueWithScale(3);
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "FINAL[Time: %s]", timeStr);
	}
	
	
	// Prints bins 0 through length/2, because for real input the upper half of the spectrum
	// mirrors the lower as complex conjugates. The count is capped at MAX_BIN_LOG_LENGTH: 8 bins
	// print 5, while 16384 print 64. Empty arrays return before anything is logged.
	private static void logBin(MessageSignifier sigMethod, String binName, ComplexNumber32_Array frequencyBin){
		if(frequencyBin.getSize() < 1){
			return;
		}
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, binName);
		
		ComplexNumber64[] binHolder;
		binHolder = frequencyBin.toObjectArray();
		
		// floorDiv(length, 2) + 1 includes the middle bin. For length 8 that is indices 0 to 4.
		for(int i = 0; i < Math.min(Math.floorDiv(binHolder.length, 2) + 1, MAX_BIN_LOG_LENGTH); i++){
			// Bins go to standard output, not the math logger, so they do not carry the method
			// signifier.
			System.out.printf("bin[%d]: %s", i, binHolder[i].toRectangularString(10));
			System.out.println();
		}
	}
	
	
	// 64-bit twin of logBin, with the same half-plus-one range, cap and empty check.
	private static void logBin(MessageSignifier sigMethod, String binName, ComplexNumber64_Array frequencyBin){
		if(frequencyBin.getSize() < 1){
			return;
		}
		
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod);
		MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, binName);
		
		ComplexNumber64[] binHolder;
		binHolder = frequencyBin.toObjectArray();
		
		for(int i = 0; i < Math.min(Math.floorDiv(binHolder.length, 2) + 1, MAX_BIN_LOG_LENGTH); i++){
			System.out.printf("bin[%d]: %s", i, binHolder[i].toRectangularString(10));
			System.out.println();
		}
	}
	
	
	// Each sample is the mean of cos(2*pi*f*i/N) over all frequencies, with optional phase noise
	// added before each cosine. Without noise, sample 0 is (1+1+1)/3 = 1. A count below 1 is
	// raised to 1. An empty frequency array gives 0.0/0 for every sample, which is NaN in Java.
	private static double[] generateSamples(double[] frequencies, int count, boolean enableRandomNoise, boolean doLogOriginBins){
		final int finalCount = MerkyClamps.clampI(1, Integer.MAX_VALUE, count);
		
		double[] outputSamples = new double[finalCount];
		
		// A fixed seed makes the noise, and therefore every sample, the same on each call.
		Random rnd = new Random(42069L);
		double rndNoiseMag = 0.25d;
		double rndSampleData = 0d;
		for(int i = 0; i < finalCount; i++){
			for(double frequency : frequencies){
				double angle = (frequency * 6.283185307179586d * i) / finalCount;
				
				if(enableRandomNoise){
					// Noise is a phase shift drawn uniformly from [0, 0.25) radians, drawn anew
					// for every frequency of every sample.
					angle += rndNoiseMag * rnd.nextDouble();
				}
				
				rndSampleData += Math.cos(angle);
			}
			// Dividing by the number of frequencies keeps the mean within [-1, 1].
			rndSampleData /= frequencies.length;
			
			outputSamples[i] = rndSampleData;
			// The accumulator is reset so this sample's sum does not carry into the next.
			rndSampleData = 0d;
		}
		
		
		// Logs each sample with its index, formatted by Formatters.formatNumber(32, sample).
		if(doLogOriginBins){
			MessageSignifier sigMethod = Signifier.createWithMethodName();
			
			int j = 0;
			for(double sample : outputSamples){
				MerkyLoggers.MerkyLOGGER_MATH.boxed(sigMethod, "dataBin[%d],  sampleData[%s]", j++, Formatters.formatNumber(32, sample));
			}
		}
		
		return outputSamples;
	}
	
	
	// Builds a complex kernel whose magnitude decays exponentially along its length and whose
	// phase is random at each point. Real and imaginary parts are then scaled separately so each
	// reaches a peak absolute value of 1. It reseeds Random on every call, so two calls with equal
	// arguments give equal kernels.
	private static ComplexNumber32_Array generateReverbKernel32(double decay, int length){
		final ComplexNumber32_Array kernel = new ComplexNumber32_Array();
		
		Random rnd = new Random(42069L);
		
		// Decay is clamped to [0.000001, 1], so amplitude always falls as progress grows and the
		// decay rate is never zero.
		double clampedDecay = MerkyClamps.clampD(0.000001d, 1d, decay);
		
		//sanitize length
		int clampedLength = Math.max(1, length);
		
		float maxReal = 0.0f;
		float maxImag = 0.0f;
		for(int i = 0; i < clampedLength; i++){
			// Progress runs from 0 up to just under 64, assuming lerp_fma(0, 1, t) yields t. For
			// length 4 it takes the values 0, 16, 32 and 48.
			double progress = 64d * Interps.FMA.lerp_fma(0d, 1d, (double) i / clampedLength);
			
			// Amplitude is exp(-decay * progress). For example, decay 0.5 at progress 32 gives
			// exp(-16).
			float amp = (float) Math.exp(-clampedDecay * progress);
			// Phase is uniform over [0, 2*pi) radians.
			double phase = rnd.nextDouble() * 6.283185307179586d;
			
			float real = amp * (float) Math.cos(phase);
			float imag = amp * (float) Math.sin(phase);
			
			// Tracks each component's largest absolute value for the rescaling below.
			maxReal = Math.max(Math.abs(real), maxReal);
			maxImag = Math.max(Math.abs(imag), maxImag);
			
			kernel.add(real, imag);
		}
		kernel.compileToRadix2();
		
		// Converts peaks into scale factors: a peak real part of 0.8 gives a factor of 1.25.
		maxReal = 1.0f / maxReal;
		maxImag = 1.0f / maxImag;
		// Real and imaginary parts are scaled by different factors, so after this step each
		// point's phase no longer equals the drawn angle.
		for(int i = 0; i < clampedLength; i++){
			kernel.reals[i] *= maxReal;
			kernel.imags[i] *= maxImag;
		}
		
		return kernel;
	}
	
}
