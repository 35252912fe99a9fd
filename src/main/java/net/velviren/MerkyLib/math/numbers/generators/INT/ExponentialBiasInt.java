/*
 * Draws a long in [min, max] by raising a uniform draw in [0, 1] to the power biasStrength and
 * then mapping it onto the range. A strength above 1 pushes results toward min, a strength below 1
 * pushes them toward max, and 1 gives an even spread. The public constructors order the bounds and
 * clamp the strength and interval. The props constructor takes the values from toGeneratorProps
 * unchecked. get() draws on every call, including from each Number conversion, and with an
 * interval of 2 or more the result goes through the inherited _interval step.
 */
package net.velviren.MerkyLib.math.numbers.generators.INT;

import java.util.Random;

import net.velviren.MerkyLib.core.enums.TextObjFormatter;
import net.velviren.MerkyLib.core.enums.TextSeparator;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.numbers.generators.FLOAT.AbstractRandomGenerator;
import net.velviren.MerkyLib.math.numbers.generators.interfaces.IRandomIntGenerator;
import net.velviren.MerkyLib.math.utils.math_utils.Interps;

import org.jetbrains.annotations.NotNull;

public final class ExponentialBiasInt
        extends AbstractRandomGenerator<ExponentialBiasInt, IntGenProps_ExpBias>
        implements IRandomIntGenerator
{
    public static final MessageSignifier<ExponentialBiasInt> Signifier = new MessageSignifier<>(ExponentialBiasInt.class);
    /**
     * Computed once at construction so get() returns min at once for a zero-width range; the props
     * constructor takes it as given.
     */
    private final boolean isMaxLargerThanMin;
    
    private final long min;
    private final long max;
    private final double biasStrength;
    
    private final long interval;
    
    
    /**
     * Copies the props fields without clamping or reordering them, and starts a fresh unseeded
     * Random.
     */
    public ExponentialBiasInt(IntGenProps_ExpBias props)
    {
        super(new Random());
        
        this.isMaxLargerThanMin = props.isMaxLargerThanMin;
        
        this.min          = props.min;
        this.max          = props.max;
        this.biasStrength = props.bias;
        this.interval     = props.interval;
    }
    
    public ExponentialBiasInt(long min, long max, double bias)
    {
        this(new Random(), min, max, bias, 0L);
    }
    
    public ExponentialBiasInt(long min, long max, double bias, long interval)
    {
        this(new Random(), min, max, bias, interval);
    }
    
    public ExponentialBiasInt(@NotNull Random rnd, long min, long max, double bias, long interval)
    {
        super(rnd);
        // Bounds are not swapped: when min exceeds max, min is lowered to max and every draw
        // returns that value.
        if (min > max) { min = max; }
        this.min    = min;
        this.max    = max;
        this.isMaxLargerThanMin = max > min;
        
        // The strength is clamped into [1/32, 32] and logged when out of range, so a bias of 100
        // becomes 32.
        this.biasStrength = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true, "biasStrength", 0.03125d, 32.0d, bias);
        // A negative interval is clamped up to 0, which get() treats the same as 1.
        this.interval     = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true, "interval", 0L, Long.MAX_VALUE, interval);
    }
    
    
    @Override
    public ExponentialBiasInt copy() {
        // Rebuilds through the checking constructor with a new Random, so settings match but the
        // random sequence is independent.
        return new ExponentialBiasInt(new Random(), this.min, this.max, this.biasStrength, this.interval);
    }
    
    @Override
    public IntGenProps_ExpBias toGeneratorProps() {
        return new IntGenProps_ExpBias(this.isMaxLargerThanMin, this.min, this.max, this.biasStrength, this.interval);
    }
    
    
    @Override
    public long get()
    {
        if (!this.isMaxLargerThanMin) {
            return this.min;
        }
        
        assert this.rng != null;
        // nextUp(1.0) is the smallest double above 1, so the exclusive bound lets 1.0 itself be
        // drawn. pow then bends the draw. With min 0, max 9 and strength 2, a draw of 0.5 becomes
        // 0.25, maps to 2.5 and floors to 2. With strength 0.5 the same draw becomes about 0.707,
        // maps to about 7.07 and gives 7.
        final double newRnd = Math.pow(this.rng.nextDouble(0.0d, Math.nextUp(1.0d)), this.biasStrength);
        // Mapped onto [min, max + 1) and floored, each value from min to max gets an equal share of
        // the draw: 24.9 becomes 24 and -24.9 becomes -25. A draw of 1.0 stays at max.
        final long newValue = Math.min(this.max, (long) Math.floor(Interps.FMA.lerp_fma(this.min, this.max + 1.0d, newRnd)));
        
        // Intervals of 0 and 1 return the mapped value as is; 2 or more hand it to the inherited
        // _interval with the bounds.
        if (this.interval < 2L) {
            return newValue;
        }
        return _interval(this.min, this.max, this.interval, newValue);
    }
    
    @Override public long getMin()      { return this.min; }
    @Override public long getMax()      { return this.max; }
    @Override public long getRange()    { return (this.max - this.min); }
    /**
     * Returns the clamped strength, not necessarily the value given to the constructor.
     */
    public double getBiasStrength()     { return this.biasStrength; }
    @Override public long getInterval() { return this.interval; }
    
    /**
     * Each conversion draws a new value; the int cast keeps only the low 32 bits.
     */
    @Override public int    intValue()    { return (int)    get(); }
    @Override public long   longValue()   {                 return get(); }
    @Override public float  floatValue()  { return (float)   get(); }
    @Override public double doubleValue() { return (double)  get(); }
    
    @Override public GeneratorType getGeneratorType() {
        return GeneratorType.EXPONENTIAL_BIAS;
    }
    
    
    /**
     * Unlike the other random types, this summary also includes the bias strength.
     */
    @Override public String toString() {
        String minStr = Formatters.formatNumber(this.min);
        String maxStr = Formatters.formatNumber(this.max);
        String rangeStr = Formatters.formatNumber(this.getRange());
        String biasStr = Formatters.formatNumber(this.biasStrength);
        String intervalStr = Formatters.formatNumber(this.interval);
        
        String minMaxFmtStr = Formatters.format("MinMax[%s, %s]", minStr, maxStr);
        String rangeFmtStr = Formatters.format("Range[%s]", rangeStr);
        String biasFmtStr = Formatters.format("Bias[%s]", biasStr);
        String intervalFmtStr = Formatters.format("Interval[%s]", intervalStr);
        
        return TextObjFormatter.CRLY_QUOTE_SPCE.format(TextSeparator.VERTICAL_BAR, Signifier.getName(),
                minMaxFmtStr, rangeFmtStr, biasFmtStr, intervalFmtStr);
    }
    
    @Override public String toString_FullPrecision() {
        return this.toString();
    }
    
}
