/*
 * A manual test harness for the math module: main logs the module version, runs the core module's
 * own main, then works through a fixed series of demos whose results go only to the log. The demos
 * cover formatter caching, clamped and wrapped numbers, number types with deliberately bad input,
 * byte-size scaling, half-precision floats and 128-bit integers. Local boolean switches decide
 * whether the sort comparison, the generic-bounds demo and the sine benchmark run. The benchmark
 * writes its accumulated sum to the volatile BLACK_HOLE field. The class-wide Signifier tags the
 * module info, the boxed log headings and the final success message.
 */
package net.velviren.MerkyLib.math;

import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_MATH;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.velviren.MerkyLib.core.MainCore;
import net.velviren.MerkyLib.core.enums.RadixSortWidth;
import net.velviren.MerkyLib.core.logger.MerkySigLogger;
import net.velviren.MerkyLib.core.native_extensions.comparators.DoubleComparator;
import net.velviren.MerkyLib.core.native_extensions.comparators.FloatComparator;
import net.velviren.MerkyLib.core.native_extensions.numbers.MerkyNumber;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsGeneric;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedDouble;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.ClampedGeneric;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped.WrappedGeneric;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.OpsContainer;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyModuleInfo;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.precision.INT.Int128_WIP;
import net.velviren.MerkyLib.math.numbers.precision.float16.Float16_WIP;
import net.velviren.MerkyLib.math.numbers.scalable.bytes.ByteScale;
import net.velviren.MerkyLib.math.numbers.scalable.bytes.MerkyBytes;
import net.velviren.MerkyLib.math.numbers.scalable.time.MerkyStopWatch;
import net.velviren.MerkyLib.math.numbers.scalable.time.TimeScale;
import net.velviren.MerkyLib.math.signal.samplers.FastSinusoids;
import net.velviren.MerkyLib.math.signal.samplers.FastSinusoids_WIP;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

import org.jetbrains.annotations.ApiStatus;

/**
 * Class for tests, experiments, and development of the MerkyMath module.
 */
@ApiStatus.Internal
public final class MainMath {

	/**
	 * One signifier, built from this class, is shared by the module info, the sig logger in main,
	 * the boxed headings and the closing debugSuccess call.
	 */
	private static final MessageSignifier<MainMath> Signifier = new MessageSignifier<>(MainMath.class);

	/**
	 * This must stay declared above MODULE_VERSION_STR, which reads it during class
	 * initialisation; in the other order the reference would be an illegal forward reference.
	 */
	public static final MerkyModuleInfo MODULE_INFO = new MerkyModuleInfo(Signifier, "module_math", "properties", "props");
	/**
	 * Loaded once when the class initialises, so every log line in main reports the same version
	 * string.
	 */
	public static final String MODULE_VERSION_STR = MODULE_INFO.loadModuleVersion();

	/** Sink for benchmark results so the JIT cannot discard the computations. */
	public static volatile double BLACK_HOLE = 0.0D;

	public static void main(String[] args) {
		MerkyLOGGER_MATH.info("Library Version: %s", MODULE_VERSION_STR);
		MerkyLOGGER_MATH.info("Test");

		// The core module's harness runs first with the same arguments, so its output comes before
		// the math-specific tests.
		MainCore.main(args);

		MerkySigLogger<MainMath> sigLogger = MerkyLOGGER_MATH.toSigLogger(Signifier);

		sigLogger.info("Test");
		sigLogger.info("CacheHit Test");

		// Formatting the same value five times gives the formatter caches repeated identical
		// lookups, which the cache-hit percentages logged further down then reflect.
		for (int i = 0; i < 5; i++) {
			Formatters.formatNumber(2, 19.99D);
		}

		// Two instances are built from identical arguments, and each one's toString is logged
		// twice, so a first call and a repeated call can be compared in the log.
		ClampedDouble test = new ClampedDouble(false, 0D, 69D, 15D);
		ClampedDouble test2 = new ClampedDouble(false, 0D, 69D, 15D);

		sigLogger.info("Test ClampedDouble toString: %s", test.toString());
		sigLogger.info("Test ClampedDouble toString: %s", test.toString());

		sigLogger.info("Test ClampedDouble2 toString: %s", test2.toString());
		sigLogger.info("Test ClampedDouble2 toString: %s", test2.toString());

		// These switches gate the sort comparison and the generic-bounds block below.
		boolean doSorts = true;
		boolean doBitwiseArithmetic = true;
		boolean doGenericBoundsPackage = true;

		// The long is widened to double before the multiply, so the product is the double nearest
		// 0.04 rather than an integer result.
		sigLogger.info("4L * 0.01d -> %s", Formatters.formatNumber(false, false, 32, 4L * 0.01D));

		sigLogger.info("FMT_INT CacheEfficiency: %s",     Formatters.FMT_INT.getCacheHitPercentStr());
		sigLogger.info("FMT_FLOAT CacheEfficiency: %s",   Formatters.FMT_FLOAT.getCacheHitPercentStr());
		sigLogger.info("FMT_FLOAT_OPT CacheEfficiency: %s",   Formatters.FMT_FLOAT_OPT.getCacheHitPercentStr());
		sigLogger.info("FMT_DOLLAR CacheEfficiency: %s",  Formatters.FMT_DOLLAR.getCacheHitPercentStr());

		// Left false, so test_SineBenchmarks is skipped unless this is changed.
		boolean doSineBenchmarks = false;

		if (doSorts) {
			test_RadixSort64();
		}

		if (doGenericBoundsPackage) {
			// Both numbers share the range [-1, 1] and start at its upper edge, 1.
			BoundsGeneric<Double> double_bounds = BoundsGeneric.ofDouble(-1D, 1D);
			ClampedGeneric<Double> dbl_clamp = ClampedGeneric.ofDouble(true, double_bounds, 1D);
			WrappedGeneric<Double> dbl_wrap  = WrappedGeneric.ofDouble(true, true, double_bounds, 1D);

			MerkyLOGGER_MATH.info("MerkyNumber1 Double test: Clamp[%s], Wrap[%s]",
					dbl_clamp.get().toString(),
					dbl_wrap.get().toString()
					);

			// Multiplying 1 by -π gives about -3.14, outside [-1, 1], so the next log line shows
			// how clamping and how wrapping each bring the value back into range.
			dbl_clamp.mul(-Math.PI);
			dbl_wrap.mul(-Math.PI);

			MerkyLOGGER_MATH.info("MerkyNumber2 Double test: Clamp[%s], Wrap[%s]",
					dbl_clamp.get().toString(),
					dbl_wrap.get().toString()
					);
		}

		if (doSineBenchmarks) test_SineBenchmarks();

		MerkyLOGGER_MATH.boxed();
		MerkyLOGGER_MATH.boxed("Testing invalid MerkyNumber Ops");
		MerkyLOGGER_MATH.boxed();

		// Every operator slot is null, so the add on BAD_NUMBER exercises MerkyNumber with no
		// usable operations, as the boxed heading above announces.
		OpsContainer<Float16_WIP> float16_Ops = new OpsContainer<Float16_WIP>(null, null, null, null, null, null);
		MerkyNumber<Float16_WIP> ONE          = MerkyNumber.createOne(float16_Ops, new Float16_WIP(1F));
		MerkyNumber<Float16_WIP> BAD_NUMBER   = MerkyNumber.ofCustom(true, ONE, new Float16_WIP(Math.PI));

		BAD_NUMBER.add(BAD_NUMBER);

		MerkyLOGGER_MATH.info("MerkyNumber BadType test: Float16[%s]", BAD_NUMBER.get().toString());

		// These parse decimal strings as amounts at a given byte scale: a very large unit here and
		// kilobytes on the next line.
		MerkyBytes bb = MerkyBytes.getFromString(ByteScale.QUETTA_BYTES, "9999.99");
		MerkyBytes bb2 = MerkyBytes.getFromString(ByteScale.KILO_BYTES, "1023.995");

		MerkyLOGGER_MATH.boxed();
		MerkyLOGGER_MATH.boxed("Testing invalid BigDecimal format");
		MerkyLOGGER_MATH.boxed();

		//Test Invalid BigDecimal format
		MerkyBytes bb3 = MerkyBytes.getFromString(ByteScale.KILO_BYTES, "1023a.995");

		// Each amount is descaled and printed before normalize, so the two groups of logs show the
		// same amounts in both forms; bb3 is descaled but not normalised.
		bb.deScale();
		bb2.deScale();
		bb3.deScale();

		MerkyLOGGER_MATH.dev("Descale Size Test: %s", bb.getValueWithScale(3));
		MerkyLOGGER_MATH.dev("Descale Size Test2: %s", bb2.getValueWithScale(3));
		MerkyLOGGER_MATH.dev("Descale Size Test3: %s", bb3.getValueWithScale(3));

		bb.normalize();
		bb2.normalize();

		MerkyLOGGER_MATH.dev("Scaled Size Test: %s", bb.getValueWithScale(3));
		MerkyLOGGER_MATH.dev("Scaled Size Test2: %s", bb2.getValueWithScale(3));

		// In IEEE binary16, 2^-14 is the smallest normal value, 2^-24 the smallest subnormal and
		// 65504 the largest finite value, so these inputs probe the format's edges.
		Float16_WIP fSMALL = new Float16_WIP(Math.pow(2, -14));
		Float16_WIP fTINY = new Float16_WIP(Math.pow(2, -24));
		Float16_WIP fSMALL2 = new Float16_WIP(0.0001F);
		Float16_WIP fONE    = new Float16_WIP(1F);
		Float16_WIP fPI   = new Float16_WIP(Math.PI);
		Float16_WIP fPI16 = new Float16_WIP(Math.PI * 16D);
		Float16_WIP f1024   = new Float16_WIP(1024F);
		// For reference, binary16 spacing is 2^-10 at 1, 1 at 1024 and 32 at 65504, which the ULP
		// logs below can be checked against.
		Float16_WIP fMAX   = new Float16_WIP(65504F);

		Float16_WIP fA   = new Float16_WIP(2F);
		Float16_WIP fB   = new Float16_WIP(-3.5F);
		// The bitwise add and subtract discard any return value and the result is logged from fC
		// and fD, so each operation acts on copies and fA stays intact; expected results are 2 +
		// (-3.5) = -1.5 and 2 - (-3.5) = 5.5.
		Float16_WIP fC   = fA.copy();
		Float16_WIP fD   = fA.copy();

		Float16_WIP.Bitwise.add_bitwise(fC, fB);
		Float16_WIP.Bitwise.sub_bitwise(fD, fB);

		MerkyLOGGER_MATH.dev("%s: A[%s]+B[%s]=C[%s] | A[%s]-B[%s]=D[%s] | ULP[%s]",
				Float16_WIP.Signifier.getName(),
				fA.toString(), fB.toString(), fC.toString(),
				fA.toString(), fB.toString(), fD.toString(),
				fC.ulp16().toString()
				);

		// The same π is printed at 64, 32 and 16 bits, so the number of correct digits at each
		// width can be compared.
		MerkyLOGGER_MATH.dev("Float64: [%s]", Formatters.formatNumber(15, Math.PI));
		MerkyLOGGER_MATH.dev("Float32: [%s]", Formatters.formatFloat(15, (float)Math.PI));
		MerkyLOGGER_MATH.dev("Float16: [%s]", fPI.toString());

		MerkyLOGGER_MATH.dev("Float16 Tests");

		MerkyLOGGER_MATH.dev("fSMALL[%s] | fSMALL2[%s] | fTINY[%s]",
				fSMALL.toString(), fSMALL2.toString(), fTINY.toString());

		MerkyLOGGER_MATH.dev("fONE[%s] | fPI[%s] | fPI16[%s]",
				fONE.toString(), fPI.toString(), fPI16.toString());

		MerkyLOGGER_MATH.dev("f1024[%s] | fMAX[%s]",
				f1024.toString(), fMAX.toString());

		MerkyLOGGER_MATH.dev("Float16 ULP Tests");

		MerkyLOGGER_MATH.dev("fSMALL[%s] | fSMALL2[%s] | fTINY[%s]",
				fSMALL.ulp16().toString(), fSMALL2.ulp16().toString(), fTINY.ulp16().toString());

		MerkyLOGGER_MATH.dev("fONE[%s] | fPI[%s] | fPI16[%s]",
				fONE.ulp16().toString(), fPI.ulp16().toString(), fPI16.ulp16().toString());

		MerkyLOGGER_MATH.dev("f1024[%s] | fMAX[%s]",
				f1024.ulp16().toString(), fMAX.ulp16().toString());

		Int128_WIP.valueOf((long)Integer.MAX_VALUE);
		Int128_WIP.valueOf(69_273_666L);
		Int128_WIP.MAX_VALUE();
		Int128_WIP.MIN_VALUE();

		long num32_MAX = Integer.MAX_VALUE;
		long num32_MIN = Integer.MIN_VALUE;
		long num32_ALT = 69_273_666L;
		long num64_MAX = Long.MAX_VALUE;
		long num64_MIN = Long.MIN_VALUE;
		long num64_ALT = 297_528_130_221_121_800L;

		Int128_WIP.valueOf((long)Integer.MIN_VALUE);
		Int128_WIP.valueOf((long)Integer.MAX_VALUE);
		Int128_WIP.valueOf(69_273_666L);
		// Despite its name, iNum64_MIN holds Int128_WIP.MIN_VALUE(), not Long.MIN_VALUE.
		Int128_WIP iNum64_MIN = Int128_WIP.MIN_VALUE();
		Int128_WIP iNum64_MAX = Int128_WIP.valueOf(Long.MAX_VALUE);
		Int128_WIP.valueOf(297_528_130_221_121_800L);

		iNum64_MIN.add(1L);
		// Long.MAX_VALUE + 1 = 2^63 overflows a long but fits in 128 bits, so this tests a carry
		// past the low 64 bits.
		iNum64_MAX.add(1L);

		// Reached only if every step above returns without throwing.
		MerkyLOGGER_MATH.debugSuccess(Signifier);
	}

	private static void test_SineBenchmarks() {
		int runs = MathUtils.POW_MATH.powOfTwo(22);
		int sets = 4;
		int loops = MathUtils.POW_MATH.powOfTwo(4);

		// R is one full turn; M_R is 128 turns, so x sweeps 0 up to just under 128·2π across the
		// runs. For example, n = runs / 2 gives x = 64·2π.
		final double R = 2D * Math.PI;
		final double M_R = 128D * R;

		MerkyStopWatch STOPWATCH_SETS = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_RUNS = new MerkyStopWatch();

		MerkyStopWatch STOPWATCH_LIBM = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_FAST9 = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_FAST92 = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_FAST9_FMA = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_FAST9_FMA_U = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_FAST7 = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_FAST7_32 = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_ROQUEN = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_ROQUEN2 = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_FAST21 = new MerkyStopWatch();
		MerkyStopWatch STOPWATCH_FAST21_ALT = new MerkyStopWatch();

		// Started at creation and logged at the end, so this measures the whole method, including
		// logging.
		MerkyStopWatch STOPWATCH_TEST = MerkyStopWatch.startNew();

		// Only the per-variant stopwatches are listed here; STOPWATCH_RUNS is reset beside them
		// after each set, while STOPWATCH_SETS is never reset and spans all sets.
		List<MerkyStopWatch> RESETLIST = new ArrayList<>();
			RESETLIST.add(STOPWATCH_LIBM);
			RESETLIST.add(STOPWATCH_FAST9);
			RESETLIST.add(STOPWATCH_FAST92);
			RESETLIST.add(STOPWATCH_FAST9_FMA);
			RESETLIST.add(STOPWATCH_FAST9_FMA_U);
			RESETLIST.add(STOPWATCH_FAST7);
			RESETLIST.add(STOPWATCH_FAST7_32);
			RESETLIST.add(STOPWATCH_ROQUEN);
			RESETLIST.add(STOPWATCH_ROQUEN2);
			RESETLIST.add(STOPWATCH_FAST21);
			RESETLIST.add(STOPWATCH_FAST21_ALT);

		// Every sample is added into d so the results are consumed; d is copied to BLACK_HOLE and
		// zeroed once per set.
		double d = 0D;

		STOPWATCH_SETS.start();
		for (int s = 0; s < sets; s++) {

			MerkyLOGGER_MATH.boxed(Signifier);
			STOPWATCH_RUNS.start();

			for (int n = 0; n < runs; n++) {

				// x is computed once per run and shared, so every variant sees identical inputs;
				// the inner factor k·0.01 makes k = 0 always evaluate sin(0).
				final double x = M_R * ((double) n / (double) runs);
				// This float copy feeds the float-precision variant, whose inner product is also
				// done in float.
				final float x_f = (float) x;

				// Each variant's stopwatch is started and stopped around only its own inner loop,
				// so its time accumulates over all runs of a set and excludes the other variants.
				STOPWATCH_LIBM.start();
				for (int k = 0; k < loops; k++) {
					final double f = Math.sin(x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_LIBM.stop();

				STOPWATCH_FAST9.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids_WIP.sinFast9(x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_FAST9.stop();

				STOPWATCH_FAST9_FMA.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids_WIP.sinFast9_fma(x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_FAST9_FMA.stop();

				STOPWATCH_FAST9_FMA_U.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids_WIP.sinFast9_fma_unsafe(x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_FAST9_FMA_U.stop();

				STOPWATCH_FAST7.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids_WIP.sinFast7(x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_FAST7.stop();

				STOPWATCH_FAST7_32.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids_WIP.sinFast7(x_f * (k * 0.01F));

					d += f;
				}
				STOPWATCH_FAST7_32.stop();

				STOPWATCH_ROQUEN.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids.sin_roquen_newk_verbatim(x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_ROQUEN.stop();

				STOPWATCH_ROQUEN2.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids.sin_roquen_newk_Unsafe(x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_ROQUEN2.stop();


				STOPWATCH_FAST21.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids_WIP.sinFast(FastSinusoids.SineDegree.DEGREE_7, x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_FAST21.stop();


				STOPWATCH_FAST21_ALT.start();
				for (int k = 0; k < loops; k++) {
					final double f = FastSinusoids_WIP.sinFast(FastSinusoids.SineDegree.DEGREE_5, x * (k * 0.01D));

					d += f;
				}
				STOPWATCH_FAST21_ALT.stop();

			}
			STOPWATCH_RUNS.stop();
			// A volatile write, so the sum is observed and the loops above cannot be removed as
			// dead code.
			BLACK_HOLE = d;
			d = 0D;

			MerkyLOGGER_MATH.boxed(Signifier, "Finished computing [%s * %s] sine sample runs in %s",
					Formatters.formatNumber(runs), Formatters.formatNumber(loops), STOPWATCH_RUNS.getValueWithScale(3)
					);

			// Per-variant times are reported in milliseconds to one decimal.
			MerkyLOGGER_MATH.boxed(Signifier, "Libm[%s], fast9[%s], fast9_2[%s], fast9_fma[%s], fast9_fma_U[%s], fast7[%s], fast7_32[%s], Roquen[%s], Roquen2[%s], fast21[%s], fast21_ALT[%s]",
					STOPWATCH_LIBM.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_FAST9.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_FAST92.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_FAST9_FMA.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_FAST9_FMA_U.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_FAST7.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_FAST7_32.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_ROQUEN.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_ROQUEN2.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_FAST21.getValueWithScale(TimeScale.MILLIS, 1),
					STOPWATCH_FAST21_ALT.getValueWithScale(TimeScale.MILLIS, 1)
					);

			// Resetting after reporting makes each set's figures cover only that set.
			RESETLIST.forEach(MerkyStopWatch::reset); STOPWATCH_RUNS.reset();
		}
		STOPWATCH_SETS.stop();

		MerkyLOGGER_MATH.boxed(Signifier, "Finished computing [Sets: %s][Runs: %s] sine samples in %s",
			Formatters.formatNumber((long) sets), Formatters.formatNumber(runs),
			STOPWATCH_SETS.getValueWithScale(3)
		);

		MerkyLOGGER_MATH.info("StopwatchTest: %s", STOPWATCH_TEST.toString());
		STOPWATCH_TEST.reset();
	}

	/**
	 * The same ten values, including 0 and -0, are sorted by LSD radix sort and by dual-pivot
	 * quicksort, so the two orderings, including the placement of the signed zeros, can be
	 * compared in the log.
	 */
	private static void test_RadixSort64() {
		double[] data64_0 = {5D, -2D, Math.PI, -Math.E, Math.PI * 2D, 42.256D, 999.99D, 0D, -0D, -1D};
		float  [] data32_0 = {5F, -2F, (float)Math.PI, -(float)Math.E, (float)(Math.PI * 2D), 42.256F, 999.99F, 0F, -0F, -1F};

		// The clones are taken before any sorting, because the arrays are sorted in place and
		// printed afterwards.
		double[] data64_1 = data64_0.clone();
		float  [] data32_1 = data32_0.clone();

		MathUtils.SORTERS.radixSort64(RadixSortWidth.K8, data64_0);
		MathUtils.SORTERS.radixSort32(RadixSortWidth.K8, data32_0);

		// The bounds 0 and length-1 are inclusive, so the whole array is sorted.
		MathUtils.SORTERS.dualPivotQuickSort_F64(DoubleComparator.naturalOrder(), 0, data64_1.length-1, data64_1);
		MathUtils.SORTERS.dualPivotQuickSort_F32(FloatComparator.naturalOrder(), 0, data32_1.length-1, data32_1);

		MerkyLOGGER_MATH.debug("Sorted values Radix_F64: %s", Arrays.toString(data64_0));
		MerkyLOGGER_MATH.debug("Sorted values Radix_F32: %s", Arrays.toString(data32_0));

		MerkyLOGGER_MATH.debug("Sorted values DualPivot_QuickSort_F64: %s", Arrays.toString(data64_1));
		MerkyLOGGER_MATH.debug("Sorted values DualPivot_QuickSort_F32: %s", Arrays.toString(data32_1));
	}

}
