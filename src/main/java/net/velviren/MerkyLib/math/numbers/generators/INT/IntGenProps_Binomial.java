/*
 * Holds the settings of a BinomialInt as public final fields, with the BINOMIAL type tag passed to
 * the base props class. The constructor is package-private, so only code in this package, such as
 * BinomialInt.toGeneratorProps, builds these, and BinomialInt(props) reads them back without
 * checking.
 */
package net.velviren.MerkyLib.math.numbers.generators.INT;

import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.numbers.generators.FLOAT.AbstractGeneratorProps;

public class IntGenProps_Binomial extends AbstractGeneratorProps
{
    public final boolean isMaxLargerThanMin;
    public final long min;
    public final long max;
    public final double chance;
    public final long interval;
    
    
    IntGenProps_Binomial(boolean isMaxLargerThanMin, long min, long max, double chance, long interval)
    {
        super(GeneratorType.BINOMIAL);
        
        this.isMaxLargerThanMin = isMaxLargerThanMin;
        
        this.min      = min;
        this.max      = max;
        this.chance   = chance;
        this.interval = interval;
    }
    
}
