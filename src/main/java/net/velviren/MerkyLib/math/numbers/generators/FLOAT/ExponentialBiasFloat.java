/*
 * Draws doubles in [min, max] skewed toward one end: a uniform sample t in [0, 1] is raised to the
 * power biasStrength, and the result interpolates between min and max, optionally adjusted to an
 * interval step. The main constructor corrects every input once (NaN, infinities, reversed bounds,
 * out-of-range bias and interval), logs each correction and stores final fields, so get needs no
 * further checks. Each Number conversion calls get and so yields a fresh draw. copy and
 * toGeneratorProps rebuild or export the stored settings, and a copy gets its own Random.
 */
package net.velviren.MerkyLib.math.numbers.generators.FLOAT;

import java.util.Random;

import net.velviren.MerkyLib.core.enums.TextObjFormatter;
import net.velviren.MerkyLib.core.enums.TextSeparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.numbers.generators.interfaces.IRandomFloatGenerator;
import net.velviren.MerkyLib.math.utils.math_utils.Interps;

import org.jetbrains.annotations.NotNull;

public final class ExponentialBiasFloat
		extends AbstractRandomGenerator<ExponentialBiasFloat, FloatGenProps_ExpBias>
		implements IRandomFloatGenerator
{
	
	public static final MessageSignifier<ExponentialBiasFloat> Signifier =
			new MessageSignifier<>(ExponentialBiasFloat.class);
	
	
	
	
	/**
	 * True only when max - min is positive; when false, get returns min without touching the
	 * Random.
	 */
	private final boolean isMaxLargerThanMin;
	
	/**
	 * These hold the corrected values, never the raw arguments: biasStrength and interval are the
	 * outputs of clampAndLog_OutOfBounds with bounds [MIN_BIAS, MAX_BIAS] and [0,
	 * Double.MAX_VALUE].
	 */
	private final double min, max, biasStrength, interval;
	
	
	///////////////////////////////////////////////
	//					INIT
	///////////////////////////////////////////////
	
	
	public ExponentialBiasFloat(double min,
	                            double max,
	                            double bias)
	{
		// Interval 0 turns off step adjustment in get.
		this(
				new Random(),
				min, max, bias,
				0);
	}
	
	public ExponentialBiasFloat(double min,
	                            double max,
	                            double bias,
	                            double interval)
	{
		this(
				new Random(),
				min, max, bias, interval);
	}
	
	/**
	 * rnd is stored by reference in the base, so two generators given the same Random interleave
	 * their draws from one sequence.
	 */
	public ExponentialBiasFloat(@NotNull Random rnd,
	                            double min,
	                            double max,
	                            double bias,
	                            double interval)
	{
		super(rnd);
		
		// NaN in either bound resets both to 0.0, which gives a constant generator; the infinity
		// checks are skipped in that branch.
		if(Double.isNaN(min) || Double.isNaN(max)) {
			
			MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
					true, "NaN MIN[%f] or MAX[%f] detected. Defaulting to 0.0",
					min, max);
			
			min = 0.0;
			max = 0.0;
		}
		else {
			
			// Infinite bounds are replaced by plus or minus Double.MAX_VALUE, keeping both bounds
			// finite for interpolation.
			if(min == Double.POSITIVE_INFINITY) {
				
				MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
						true, "+INF MIN detected. Defaulting to +MAX_VAL");
				min = Double.MAX_VALUE;
			}
			else if (min == Double.NEGATIVE_INFINITY) {
				
				MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
						true, "-INF MIN detected. Defaulting to -MAX_VAL");
				min = -Double.MAX_VALUE;
			}
			
			if(max == Double.POSITIVE_INFINITY) {
				
				MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
						true, "+INF MAX detected. Defaulting to +MAX_VAL");
				max = Double.MAX_VALUE;
			}
			else if (max == Double.NEGATIVE_INFINITY) {
				
				MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
						true, "-INF MAX detected. Defaulting to -MAX_VAL");
				max = -Double.MAX_VALUE;
			}
		}
		
		// Reversed bounds collapse onto max: min 5 and max 2 become [2, 2], and get then always
		// returns 2.
		if(min > max) { min = max; }
		
		
		this.min = min;
		this.max = max;
		// Computed after the reorder, so it is false only when min equals max; an overflowing
		// difference such as MAX_VALUE - (-MAX_VALUE) is +Infinity and still counts as larger.
		this.isMaxLargerThanMin = ((max - min) > 0);
		
		
		if(Double.isNaN(bias))
		{
			MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
					true, "NaN Bias detected. Defaulting to MIN_BIAS");
			// NaN is replaced rather than passed to the clamp, because every comparison with NaN
			// is false.
			bias = MIN_BIAS;
		}
		if(Double.isNaN(interval))
		{
			MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
					true, "NaN Interval detected. Defaulting to 0.0");
			interval = 0.0;
		}
		
		// Out-of-range values are limited to the given bounds and logged; a lazy signifier
		// supplier is passed in place of a prebuilt origin string.
		this.biasStrength = MerkyClamps.clampAndLog_OutOfBounds(
				MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true,
				"biasStrength", MIN_BIAS, MAX_BIAS, bias);
		this.interval = MerkyClamps.clampAndLog_OutOfBounds(
				MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true,
				"interval", 0.0, Double.MAX_VALUE, interval);
	}
	
	
	///////////////////////////////////////////////////////////////
	//				ICopiable
	///////////////////////////////////////////////////////////////
	
	@Override
	public ExponentialBiasFloat copy() {
		// Rebuilds from the stored, already corrected values with a new Random, so the copy draws
		// independently of this instance.
		return new ExponentialBiasFloat(
				new Random(), this.min, this.max, this.biasStrength, this.interval);
	}
	
	@Override
	public FloatGenProps_ExpBias toGeneratorProps() {
		// Exports the derived isMaxLargerThanMin flag alongside the settings.
		return new FloatGenProps_ExpBias(
				this.isMaxLargerThanMin, this.min, this.max,
				this.biasStrength, this.interval);
	}
	
	
	///////////////////////////////////////////////
	//					ALL
	///////////////////////////////////////////////
	
	@Override
	public double get() {
		
		// Degenerate range: no draw happens, so the Random is not advanced.
		if(!this.isMaxLargerThanMin)
		{
			return this.min;
		}
		else
		{
			// The constructors pass a Random to the base; with assertions enabled, a null one
			// fails here.
			assert rng != null;
			// The bound of nextDouble is exclusive, so nextUp(1.0) lets t reach 1.0 and therefore
			// max. A bias above 1 pulls values toward min and a bias below 1 pulls them toward
			// max: with t = 0.5 and bias 2, t^2 = 0.25, so linear interpolation over [0, 10] gives
			// 2.5; with bias 0.5 it gives about 7.07.
			double newRnd = Math.pow(
					rng.nextDouble(0.0, Math.nextUp(1.0)), this.biasStrength);
			double newValue = Interps.FMA.lerp_fma(this.min, this.max, newRnd);
			
			// An exact zero means no step adjustment, and the raw interpolated value is returned.
			if(this.interval == 0.0) {
				return newValue;
			}
			
			// The step adjustment may move the value, and _interval then clamps it back within
			// [min, max].
			return _interval(this.min, this.max, this.interval, newValue);
		}
	}
	
	@Override
	public double getMin() {
		return this.min;
	}
	
	@Override
	public double getMax() {
		return this.max;
	}
	
	@Override
	public double getRange() {
		// This can overflow to +Infinity when the bounds are near plus and minus Double.MAX_VALUE.
		return this.max - this.min;
	}
	
	public double getBiasStrength() {
		return this.biasStrength;
	}
	
	@Override
	public double getInterval() {
		return this.interval;
	}
	
	
	
	//////////////////////////////////////////////////////////////
	//					CONVERSION
	//////////////////////////////////////////////////////////////
	
	
	///////////////////////////////////////////////
	//					NUMBER
	///////////////////////////////////////////////
	
	@Override
	public int intValue() { return (int)(this.get()); }
	
	/**
	 * Each conversion calls get, so two conversions on the same instance return values from
	 * different draws.
	 */
	@Override
	public long longValue() { return (long)(this.get()); }
	
	@Override
	public float floatValue() { return (float)(this.get()); }
	
	@Override
	public double doubleValue() { return this.get(); }
	
	
	
	///////////////////////////////////////////////
	//					OBJECT
	///////////////////////////////////////////////
	
	@Override
	public GeneratorType getGeneratorType() { return GeneratorType.EXPONENTIAL_BIAS; }
	
	
	
	@Override
	public String toString() {
		
			// The output lists bounds, range, bias and interval as bracketed fields after the
			// class name.
			String minStr = Formatters.formatNumber(this.min);
			String maxStr = Formatters.formatNumber(this.max);
		String rangeStr = Formatters.formatNumber(getRange());
		String biasStr = Formatters.formatNumber(this.biasStrength);
		String intervalStr = Formatters.formatNumber(this.interval);
			
			
			String minMaxFmtStr = Formatters.format("MinMax[%s, %s]", minStr, maxStr);
		String rangeFmtStr = Formatters.format("Range[%s]", rangeStr);
		String biasFmtStr = Formatters.format("Bias[%s]", biasStr);
		String intervalFmtStr = Formatters.format("Interval[%s]", intervalStr);
		return TextObjFormatter.CRLY_QUOTE_SPCE.format(
				TextSeparator.VERTICAL_BAR, Signifier.getName(),
				minMaxFmtStr, rangeFmtStr, biasFmtStr, intervalFmtStr);
	}
	
	@Override
	public String toString_FullPrecision() {
			// Same fields as toString, formatted through the formatNumber overload that takes a
			// precision argument.
			String minStr = Formatters.formatNumber(32, this.min);
			String maxStr = Formatters.formatNumber(32, this.max);
		String rangeStr = Formatters.formatNumber(32, getRange());
		String biasStr = Formatters.formatNumber(32, this.biasStrength);
		String intervalStr = Formatters.formatNumber(32, this.interval);
			
			
			String minMaxFmtStr = Formatters.format("MinMax[%s, %s]", minStr, maxStr);
		String rangeFmtStr = Formatters.format("Range[%s]", rangeStr);
		String biasFmtStr = Formatters.format("Bias[%s]", biasStr);
		String intervalFmtStr = Formatters.format("Interval[%s]", intervalStr);
		return TextObjFormatter.CRLY_QUOTE_SPCE.format(
				TextSeparator.VERTICAL_BAR, Signifier.getName(),
				minMaxFmtStr, rangeFmtStr, biasFmtStr, intervalFmtStr);
	}
}
