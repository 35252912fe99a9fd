/*
 * Holds the settings of a UniformInt, including the derived exclusive bound max2, tagged UNIFORM.
 * Only code in this package can build one, and UniformInt(props) copies every field back as is, so
 * max2 is not derived again.
 */
package net.velviren.MerkyLib.math.numbers.generators.INT;

import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.numbers.generators.FLOAT.AbstractGeneratorProps;

public class IntGenProps_Uniform extends AbstractGeneratorProps
{
    public final boolean isMaxLargerThanMin;
    public final long min;
    public final long max;
    /**
     * The exclusive upper bound passed to nextLong, kept alongside max so the props carry it.
     */
    public final long max2;
    
    public final long interval;
    
    
    IntGenProps_Uniform(boolean isMaxLargerThanMin, long min, long max, long max2, long interval)
    {
        super(GeneratorType.UNIFORM);
        
        this.isMaxLargerThanMin = isMaxLargerThanMin;
        
        this.min      = min;
        this.max      = max;
        this.max2     = max2;
        this.interval = interval;
    }
    
}
