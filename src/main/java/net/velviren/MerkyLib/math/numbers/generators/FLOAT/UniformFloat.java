/*
 * Draws doubles uniformly from [min, max], including both ends, optionally adjusted to an interval
 * step. The main constructor corrects NaN, infinite and reversed bounds and a NaN or out-of-range
 * interval, logs each correction, and precomputes max2 as the exclusive draw bound that get relies
 * on. The props constructor instead copies a FloatGenProps_Uniform verbatim, so a snapshot from
 * toGeneratorProps restores the same state. Each Number conversion triggers a new draw.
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

import org.jetbrains.annotations.NotNull;

public final class UniformFloat
		extends AbstractRandomGenerator<UniformFloat, FloatGenProps_Uniform>
		implements IRandomFloatGenerator
{
	
	public static final MessageSignifier<UniformFloat> Signifier =
			new MessageSignifier<>(UniformFloat.class);
	
	
	
	
	/**
	 * Precomputed from the corrected bounds; false means min equals max, and get then returns min
	 * without drawing.
	 */
	private final boolean isMaxLargerThanMin;
	private final double min, max, max2, interval;
	
	
	
	///////////////////////////////////////////////
	//					INIT
	///////////////////////////////////////////////
	
	
	public UniformFloat(FloatGenProps_Uniform props) {
		// Fields are copied without validation, including the derived max2 and isMaxLargerThanMin,
		// so the result matches the generator that exported the props; a new Random is created for
		// it.
		super(new Random());
		
		this.isMaxLargerThanMin = props.isMaxLargerThanMin;
		this.min = props.min;
		this.max = props.max;
		this.max2 = props.max2;
		this.interval = props.interval;
	}
	
	public UniformFloat(double min, double max) {
		this(new Random(), min, max, 0);
	}
	
	public UniformFloat(double min, double max, double interval) {
		
		this(new Random(), min, max, interval);
	}
	
	/**
	 * rnd is stored by reference and used for every draw.
	 */
	public UniformFloat(@NotNull Random rnd,
	                    double min,
	                    double max,
	                    double interval)
	{
		super(rnd);
		
		// NaN in either bound zeroes both, which gives a constant generator at 0.0.
		if(Double.isNaN(min) || Double.isNaN(max)) {
			
			MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
					true, "NaN MIN[%f] or MAX[%f] detected. Defaulting to 0.0",
					min, max);
			
			min = 0.0;
			max = 0.0;
		}
		else {
			
			// Infinite bounds become plus or minus Double.MAX_VALUE; max2 below is then +Infinity
			// when max is Double.MAX_VALUE, a case get handles separately.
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
		
		// Reversed bounds collapse onto max, for example min 3 and max 1 become [1, 1].
		if(min > max) { min = max; }
		
		
		this.min = min;
		this.max = max;
		// exclusive upper bound so that max itself can be generated
		this.max2 = Math.nextUp(max);
		// An overflowing difference still counts as positive: bounds from -MAX_VALUE to MAX_VALUE
		// give +Infinity here.
		this.isMaxLargerThanMin = ((max - min) > 0);
		
		
		if(Double.isNaN(interval))
		{
			MerkyLoggers.MerkyLOGGER_MATH.error(Signifier.createWithMethodName(),
					true, "NaN Interval detected. Defaulting to 0.0");
			interval = 0.0;
		}
		
		// A negative interval is limited to 0 by these bounds, which turns off step adjustment in
		// get.
		this.interval = MerkyClamps.clampAndLog_OutOfBounds(
				MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true,
				"interval", 0.0, Double.MAX_VALUE, interval);
	}
	
	
	///////////////////////////////////////////////////////////////
	//				ICopiable
	///////////////////////////////////////////////////////////////
	
	@Override
	public UniformFloat copy() {
		// Rebuilt from the stored bounds with a new Random; max2 and the flag are recomputed from
		// the same values and so match the originals.
		return new UniformFloat(new Random(), this.min, this.max, this.interval);
	}
	
	@Override
	public FloatGenProps_Uniform toGeneratorProps() {
		// Exports max2 so the props constructor can restore it without recomputing.
		return new FloatGenProps_Uniform(this.isMaxLargerThanMin, this.min,
				this.max, this.max2, this.interval);
	}
	
	///////////////////////////////////////////////
	//					ALL
	///////////////////////////////////////////////
	
	@Override
	public double get() {
		
		// Degenerate range: returns min and leaves the Random untouched.
		if(!this.isMaxLargerThanMin)
		{
			return this.min;
		}
		else
		{
			// Random.nextDouble(origin, bound) throws IllegalArgumentException when bound - origin
			// is not finite, which is why the halved branch exists. For [0, 1], max2 is
			// nextUp(1.0), so the draw can return 1.0 itself. In the halved branch, doubling can
			// land just past a bound, and Math.min and Math.max pull it back.
			assert rng != null;
			// min is inclusive and max2 is exclusive, so the result lies in [min, max].
			// When max2 - min is not finite, the draw is made over halved bounds and doubled back.
			double newValue = Double.isInfinite(this.max2 - this.min)
					? Math.min(this.max, Math.max(this.min,
							2 * rng.nextDouble(this.min / 2, Math.nextUp(this.max / 2))))
					: rng.nextDouble(this.min, this.max2);
			
			// An exact zero turns off step adjustment, and the raw draw is returned.
			if(this.interval == 0.0) {
				return newValue;
			}
			
			// _interval adjusts and clamps again, so the result stays within [min, max].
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
		// This overflows to +Infinity for bounds near plus and minus Double.MAX_VALUE.
		return this.max - this.min;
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
	 * Every conversion calls get, so each returns an independent draw.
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
	public GeneratorType getGeneratorType() { return GeneratorType.UNIFORM; }
	
	
	
	@Override
	public String toString() {
		
		// The output lists bounds, range and interval as bracketed fields after the class name.
		String minStr = Formatters.formatNumber(this.min);
		String maxStr = Formatters.formatNumber(this.max);
		String rangeStr = Formatters.formatNumber(getRange());
		String intervalStr = Formatters.formatNumber(this.interval);
		
		
		String minMaxFmtStr = Formatters.format("MinMax[%s, %s]", minStr, maxStr);
		String rangeFmtStr = Formatters.format("Range[%s]", rangeStr);
		String intervalFmtStr = Formatters.format("Interval[%s]", intervalStr);
		return TextObjFormatter.CRLY_QUOTE_SPCE.format(
				TextSeparator.VERTICAL_BAR, Signifier.getName(),
				minMaxFmtStr, rangeFmtStr, intervalFmtStr);
	}
	
	@Override
	public String toString_FullPrecision() {
		
		// Same fields as toString, formatted through the formatNumber overload that takes a
		// precision argument.
		String minStr = Formatters.formatNumber(32, this.min);
		String maxStr = Formatters.formatNumber(32, this.max);
		String rangeStr = Formatters.formatNumber(32, getRange());
		String intervalStr = Formatters.formatNumber(32, this.interval);
		
		
		String minMaxFmtStr = Formatters.format("MinMax[%s, %s]", minStr, maxStr);
		String rangeFmtStr = Formatters.format("Range[%s]", rangeStr);
		String intervalFmtStr = Formatters.format("Interval[%s]", intervalStr);
		return TextObjFormatter.CRLY_QUOTE_SPCE.format(
				TextSeparator.VERTICAL_BAR, Signifier.getName(),
				minMaxFmtStr, rangeFmtStr, intervalFmtStr);
	}
}
