/*
 * Immutable snapshot of a UniformFloat, including the derived max2 and isMaxLargerThanMin values,
 * which the props constructor of UniformFloat copies back without recomputing them.
 */
package net.velviren.MerkyLib.math.numbers.generators.FLOAT;

import net.velviren.MerkyLib.math.enums.GeneratorType;

public class FloatGenProps_Uniform
		extends AbstractGeneratorProps
{
	
	public final boolean isMaxLargerThanMin;
	
	public final double min, max, max2, interval;
	
	
	FloatGenProps_Uniform(boolean isMaxLargerThanMin,
	                      double min, double max, double max2, double interval)
	{
		super(GeneratorType.UNIFORM);
		
		this.isMaxLargerThanMin = isMaxLargerThanMin;
		this.min = min;
		this.max = max;
		this.max2 = max2;
		this.interval = interval;
	}
}
