/*
 * A fixed-value generator that fits the same interface as the random ones but never draws, so it
 * passes a null Random to the base and every accessor returns the stored value. Minimum, maximum
 * and get all equal that value, while range and interval are reported as 0, so callers can treat
 * it as a degenerate range. The value round-trips through FloatGenProps_Constant via
 * toGeneratorProps and the props constructor.
 */
package net.velviren.MerkyLib.math.numbers.generators.FLOAT;

import net.velviren.MerkyLib.core.enums.TextObjFormatter;
import net.velviren.MerkyLib.core.enums.TextSeparator;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.numbers.generators.interfaces.IRandomFloatGenerator;

public class ConstantFloat
		extends AbstractRandomGenerator<ConstantFloat, FloatGenProps_Constant>
		implements IRandomFloatGenerator
{
	
	/**
	 * Supplies the class name placed at the front of the toString output.
	 */
	public static final MessageSignifier<ConstantFloat> Signifier =
			new MessageSignifier<>(ConstantFloat.class);
	
	/**
	 * These instances can be shared because value is final and no method here changes it.
	 */
	public static final ConstantFloat ZERO = new ConstantFloat(0.0);
	public static final ConstantFloat ONE = new ConstantFloat(1.0);
	
	
	
	
	/**
	 * Stored as given: neither constructor checks for NaN or infinity, unlike the random
	 * generators in this package.
	 */
	protected final double value;
	
	
	
	///////////////////////////////////////////////
	//					INIT
	///////////////////////////////////////////////
	
	public ConstantFloat(FloatGenProps_Constant props) {
		
		super(null);
		// A null props throws NullPointerException here when its field is read.
		this.value = props.value;
	}
	
	public ConstantFloat(double value) {
		
		super(null);
		this.value = value;
	}
	
	
	///////////////////////////////////////////////////////////////
	//				ICopiable
	///////////////////////////////////////////////////////////////
	
	@Override
	public ConstantFloat copy() {
		
		// A new instance with the same value; there is no Random to duplicate because none is
		// held.
		return new ConstantFloat(this.value);
	}
	
	@Override
	public FloatGenProps_Constant toGeneratorProps() {
		
		return new FloatGenProps_Constant(this.value);
	}
	
	
	
	///////////////////////////////////////////////
	//					ALL
	///////////////////////////////////////////////
	
	@Override
	public double get() {
		
		return this.value;
	}
	
	@Override
	public double getMin() {
		return this.value;
	}
	
	@Override
	public double getMax() {
		return this.value;
	}
	
	@Override
	public double getRange() {
		return 0;
	}
	
	@Override
	public double getInterval() {
		
		return 0;
	}
	
	
	
	//////////////////////////////////////////////////////////////
	//					CONVERSION
	//////////////////////////////////////////////////////////////
	
	
	///////////////////////////////////////////////
	//					NUMBER
	///////////////////////////////////////////////
	
	@Override
	public int intValue() { return (int)(this.value); }
	
	/**
	 * The narrowing casts follow Java rules: NaN becomes 0 and values beyond the target range
	 * saturate, for example 1e30 gives Long.MAX_VALUE.
	 */
	@Override
	public long longValue() { return (long)(this.value); }
	
	@Override
	public float floatValue() { return (float)(this.value); }
	
	@Override
	public double doubleValue() { return this.value; }
	
	
	
	///////////////////////////////////////////////
	//					OBJECT
	///////////////////////////////////////////////
	
	@Override
	public GeneratorType getGeneratorType() { return GeneratorType.CONSTANT; }
	
	
	
	@Override
	public String toString() {
		
			// Builds one Value[...] field and hands it, with the class name, to CRLY_QUOTE_SPCE
			// using the vertical-bar separator.
			String valStr = Formatters.formatNumber(this.value);
		String valFmtStr = Formatters.format("Value[%s]", valStr);
		return TextObjFormatter.CRLY_QUOTE_SPCE.format(
				TextSeparator.VERTICAL_BAR, Signifier.getName(), valFmtStr);
	}
	
	@Override
	public String toString_FullPrecision() {
		
			// Identical to toString except for the precision argument passed to formatNumber.
			String valStr = Formatters.formatNumber(32, this.value);
		String valFmtStr = Formatters.format("Value[%s]", valStr);
		return TextObjFormatter.CRLY_QUOTE_SPCE.format(
				TextSeparator.VERTICAL_BAR, Signifier.getName(), valFmtStr);
	}
}
