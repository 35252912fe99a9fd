/*
 * Holds the single value of a ConstantInt with the CONSTANT type tag; only code in this package
 * can build one, and ConstantInt(props) reads the value back.
 */
package net.velviren.MerkyLib.math.numbers.generators.INT;

import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.numbers.generators.FLOAT.AbstractGeneratorProps;

public class IntGenProps_Constant extends AbstractGeneratorProps
{
    public final long value;
    
    
    IntGenProps_Constant(long value)
    {
        super(GeneratorType.CONSTANT);
        
        this.value = value;
    }
    
}
