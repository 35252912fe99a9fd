/*
 * Draws a long evenly from [min, max] using the random source's bounded nextLong. That upper bound
 * is exclusive, so a second bound, max2, is kept one past max. The public constructors order the
 * bounds, derive max2 and clamp the interval. The props constructor copies all fields, max2
 * included, as they are. get() draws on every call, including from each Number conversion, and
 * with an interval of 2 or more the result goes through the inherited _interval step.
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

import org.jetbrains.annotations.NotNull;

public final class UniformInt
        extends AbstractRandomGenerator<UniformInt, IntGenProps_Uniform>
        implements IRandomIntGenerator
{
    public static final MessageSignifier<UniformInt> Signifier = new MessageSignifier<>(UniformInt.class);
    /**
     * Checked first in get(), so nextLong is never called with an origin equal to its bound, a
     * case in which it throws IllegalArgumentException.
     */
    private final boolean isMaxLargerThanMin;
    
    private final long min;
    private final long max;
    private final long max2;
    
    private final long interval;
    
    
    /**
     * Copies the props fields, max2 included, without checks, and starts a fresh unseeded Random.
     */
    public UniformInt(IntGenProps_Uniform props)
    {
        super(new Random());
        
        this.isMaxLargerThanMin = props.isMaxLargerThanMin;
        
        this.min      = props.min;
        this.max      = props.max;
        this.max2     = props.max2;
        this.interval = props.interval;
    }
    
    public UniformInt(long min, long max)
    {
        this(new Random(), min, max, 0L);
    }
    
    public UniformInt(long min, long max, long interval)
    {
        this(new Random(), min, max, interval);
    }
    
    public UniformInt(@NotNull Random rnd, long min, long max, long interval)
    {
        super(rnd);
        // Bounds are not swapped: when min exceeds max, min is lowered to max and get() then
        // always returns it.
        if (min > max) { min = max; }
        this.min    = min;
        this.max    = max;
        // Math.max guards the wrap of max + 1. For max 9, max2 is 10. For Long.MAX_VALUE the sum
        // wraps to Long.MIN_VALUE, so max2 stays at Long.MAX_VALUE.
        this.max2   = Math.max(max, max + 1L);
        this.isMaxLargerThanMin = max > min;
        
        // A negative interval is clamped up to 0, which get() treats the same as 1.
        this.interval = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true, "interval", 0L, Long.MAX_VALUE, interval);
    }
    
    // !! What happens when (max == max2) ?
    
    @Override
    public UniformInt copy() {
        // Passes max rather than max2, letting the checking constructor derive max2 again, with a
        // new Random for an independent sequence.
        return new UniformInt(new Random(), this.min, this.max, this.interval);
    }
    
    @Override
    public IntGenProps_Uniform toGeneratorProps() {
        // Passes the stored max2 along so that UniformInt(props) need not derive it.
        return new IntGenProps_Uniform(this.isMaxLargerThanMin, this.min, this.max, this.max2, this.interval);
    }
    
    
    @Override
    public long get()
    {
        if (!this.isMaxLargerThanMin) {
            return this.min;
        }
        
        assert this.rng != null;
        // With min 3 and max 5, max2 is 6 and the draw is 3, 4 or 5, each with equal chance.
        final long newValue = this.rng.nextLong(this.min, this.max2);
        
        // Intervals of 0 and 1 return the draw as is; 2 or more hand it to the inherited _interval
        // with the bounds.
        if (this.interval < 2L) {
            return newValue;
        }
        return _interval(this.min, this.max, this.interval, newValue);
    }
    
    @Override public long getMin()      { return this.min; }
    @Override public long getMax()      { return this.max; }
    @Override public long getRange()    { return (this.max - this.min); }
    @Override public long getInterval() { return this.interval; }
    
    /**
     * Each conversion draws a new value; the int cast keeps only the low 32 bits.
     */
    @Override public int    intValue()    { return (int)    get(); }
    @Override public long   longValue()   {                 return get(); }
    @Override public float  floatValue()  { return (float)   get(); }
    @Override public double doubleValue() { return (double)  get(); }
    
    @Override public GeneratorType getGeneratorType() {
        return GeneratorType.UNIFORM;
    }
    
    
    /**
     * Builds a one-line summary from the class name, the bounds, the range and the interval; max2
     * is not shown.
     */
    @Override public String toString() {
        String minStr = Formatters.formatNumber(this.min);
        String maxStr = Formatters.formatNumber(this.max);
        String rangeStr = Formatters.formatNumber(this.getRange());
        String intervalStr = Formatters.formatNumber(this.interval);
        
        String minMaxFmtStr = Formatters.format("MinMax[%s, %s]", minStr, maxStr);
        String rangeFmtStr = Formatters.format("Range[%s]", rangeStr);
        String intervalFmtStr = Formatters.format("Interval[%s]", intervalStr);
    
        return TextObjFormatter.CRLY_QUOTE_SPCE.format(TextSeparator.VERTICAL_BAR, Signifier.getName(),
                minMaxFmtStr, rangeFmtStr, intervalFmtStr);
    }
    
    @Override public String toString_FullPrecision() {
        return this.toString();
    }
    
}
