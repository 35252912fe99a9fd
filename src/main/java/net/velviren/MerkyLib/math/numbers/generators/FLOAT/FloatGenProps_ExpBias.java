/*
 * Immutable snapshot of the corrected settings of an ExponentialBiasFloat plus its derived
 * isMaxLargerThanMin flag; the package-private constructor limits creation to this package.
 */
package net.velviren.MerkyLib.math.numbers.generators.FLOAT;

import net.velviren.MerkyLib.math.enums.GeneratorType;

public class FloatGenProps_ExpBias
		extends AbstractGeneratorProps
{
	
	public final boolean isMaxLargerThanMin;
	
	public final double min, max, bias, interval;
	
	
	FloatGenProps_ExpBias(boolean isMaxLargerThanMin,
	                      double min, double max, double bias, double interval)
	{
		super(GeneratorType.EXPONENTIAL_BIAS);
		
		this.isMaxLargerThanMin = isMaxLargerThanMin;
		this.min = min;
		this.max = max;
		this.bias = bias;
		this.interval = interval;
	}
}
