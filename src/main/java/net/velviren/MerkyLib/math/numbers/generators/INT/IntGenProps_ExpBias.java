/*
 * Holds the settings of an ExponentialBiasInt as public final fields, tagged EXPONENTIAL_BIAS. The
 * package-private constructor limits creation to this package, such as toGeneratorProps, and
 * ExponentialBiasInt(props) copies the fields back without clamping them.
 */
package net.velviren.MerkyLib.math.numbers.generators.INT;

import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.numbers.generators.FLOAT.AbstractGeneratorProps;

public class IntGenProps_ExpBias extends AbstractGeneratorProps
{
    public final boolean isMaxLargerThanMin;
    public final long min;
    public final long max;
    public final double bias;
    public final long interval;
    
    
    IntGenProps_ExpBias(boolean isMaxLargerThanMin, long min, long max, double bias, long interval)
    {
        super(GeneratorType.EXPONENTIAL_BIAS);
        
        this.isMaxLargerThanMin = isMaxLargerThanMin;
        
        this.min      = min;
        this.max      = max;
        this.bias     = bias;
        this.interval = interval;
    }
    
}
