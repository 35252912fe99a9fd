/*
 * Wraps one fixed long in the same generator interface as the random types, so a constant can
 * stand wherever a random source is expected. No Random is handed to the base class. get(),
 * getMin(), getMax() and every Number conversion return the stored value, while range and interval
 * report 0. toGeneratorProps and the props constructor round-trip the value, and ZERO and ONE are
 * shared instances for the common cases.
 */
package net.velviren.MerkyLib.math.numbers.generators.INT;

import net.velviren.MerkyLib.core.enums.TextObjFormatter;
import net.velviren.MerkyLib.core.enums.TextSeparator;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.numbers.generators.FLOAT.AbstractRandomGenerator;
import net.velviren.MerkyLib.math.numbers.generators.interfaces.IRandomIntGenerator;

public class ConstantInt
        extends AbstractRandomGenerator<ConstantInt, IntGenProps_Constant>
        implements IRandomIntGenerator
{
    public static final MessageSignifier<ConstantInt> Signifier = new MessageSignifier<>(ConstantInt.class);
    
    
    /**
     * These instances can be shared by any caller, because value is final and no method here
     * changes it.
     */
    public static final ConstantInt ZERO = new ConstantInt(0);
    public static final ConstantInt ONE = new ConstantInt(1);
    
    
    protected final long value;
    
    
    public ConstantInt(IntGenProps_Constant props)
    {
        // Null is passed as the random source because no method in this class draws a number.
        super(null);
        this.value = props.value;
    }
    
    public ConstantInt(long value)
    {
        super(null);
        this.value = value;
    }
    
    
    @Override
    public ConstantInt copy() {
        // Always builds a new instance with the same value; the shared ZERO and ONE are never
        // returned from here.
        return new ConstantInt(this.value);
    }
    
    @Override
    public IntGenProps_Constant toGeneratorProps() {
        return new IntGenProps_Constant(this.value);
    }
    
    
    @Override public long get()         { return this.value; }
    
    @Override public long getMin()      { return this.value; }
    @Override public long getMax()      { return this.value; }
    @Override public long getRange()    { return 0; }
    @Override public long getInterval() { return 0; }
    
    /**
     * The int cast keeps only the low 32 bits, so a value above Integer.MAX_VALUE wraps around.
     */
    @Override public int    intValue()    { return (int)   this.value; }
    @Override public long   longValue()   { return this.value; }
    @Override public float  floatValue()  { return (float) this.value; }
    @Override public double doubleValue() { return this.value; }
    
    
    @Override public GeneratorType getGeneratorType() {
        return GeneratorType.CONSTANT;
    }
    
    
    @Override public String toString() {
        String valStr = Formatters.formatNumber(this.value);
        
        String valFmtStr = Formatters.format("Value[%s]", valStr);
        
        return TextObjFormatter.CRLY_QUOTE_SPCE.format(TextSeparator.VERTICAL_BAR, Signifier.getName(),
                valFmtStr);
    }
    
    @Override public String toString_FullPrecision() {
        return this.toString();
    }
    
}
