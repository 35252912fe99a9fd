/*
 * Immutable snapshot of a ConstantFloat value; its package-private constructor limits creation to
 * this package.
 */
package net.velviren.MerkyLib.math.numbers.generators.FLOAT;

import net.velviren.MerkyLib.math.enums.GeneratorType;

public class FloatGenProps_Constant
		extends AbstractGeneratorProps
{
	
	public final double value;
	
	
	FloatGenProps_Constant(double value) {
		super(GeneratorType.CONSTANT);
		
		this.value = value;
	}
}
