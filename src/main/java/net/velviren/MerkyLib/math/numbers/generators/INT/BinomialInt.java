/*
 * Draws a long in [min, max] by counting successes. There is one trial per integer step from min
 * up to max, and each trial succeeds with probability chance, so the result is min plus a
 * binomially distributed count. The public constructors order the bounds and clamp chance and
 * interval. The props constructor takes the values from toGeneratorProps as they are, so the two
 * form a round trip. get() draws afresh on every call, and every Number conversion calls get(), so
 * two conversions of one instance can differ. With an interval of 2 or more, the result goes
 * through the inherited _interval step.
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

public final class BinomialInt
        extends AbstractRandomGenerator<BinomialInt, IntGenProps_Binomial>
        implements IRandomIntGenerator
{
    public static final MessageSignifier<BinomialInt> Signifier = new MessageSignifier<>(BinomialInt.class);
    /**
     * Computed once at construction so get() can return min at once for a zero-width range; the
     * props constructor takes it as given instead of recomputing it.
     */
    private final boolean isMaxLargerThanMin;
    
    private final long min;
    private final long max;
    private final double chance;
    
    private final long interval;
    
    
    /**
     * Copies the props fields without clamping or reordering them, and starts a fresh unseeded
     * Random, so the random state of the instance that made the props is not carried over.
     */
    public BinomialInt(IntGenProps_Binomial props)
    {
        super(new Random());
        
        this.isMaxLargerThanMin = props.isMaxLargerThanMin;
        
        this.min      = props.min;
        this.max      = props.max;
        this.chance   = props.chance;
        this.interval = props.interval;
    }
    
    public BinomialInt(long min, long max, double chance)
    {
        this(new Random(), min, max, chance, 0L);
    }
    
    public BinomialInt(long min, long max, double chance, long interval)
    {
        this(new Random(), min, max, chance, interval);
    }
    
    /**
     * The two shorter public constructors delegate here with a new Random, passing an interval of
     * 0 when none is given.
     */
    public BinomialInt(@NotNull Random rnd, long min, long max, double chance, long interval)
    {
        super(rnd);
        // Bounds are not swapped: when min exceeds max, min is lowered to max, so BinomialInt(20,
        // 5, 0.5) always yields 5.
        if (min > max) { min = max; }
        this.min    = min;
        this.max    = max;
        this.isMaxLargerThanMin = max - min > 0;
        
        // A chance outside [0, 1] is clamped and logged rather than rejected, so 1.5 becomes 1.0
        // and get() then always returns max.
        this.chance   = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true, "chance", 0.0d, 1.0d, chance);
        // A negative interval is clamped up to 0, which get() treats the same as 1: no interval
        // step.
        this.interval = MerkyClamps.clampAndLog_OutOfBounds(MerkyLoggers.MerkyLOGGER_MATH, Signifier::createWithMethodName_LAZY, true, "interval", 0L, Long.MAX_VALUE, interval);
    }
    
    
    @Override
    public BinomialInt copy() {
        // Goes back through the checking constructor with a new Random, so the copy has the same
        // settings but its own random sequence.
        return new BinomialInt(new Random(), this.min, this.max, this.chance, this.interval);
    }
    
    @Override
    public IntGenProps_Binomial toGeneratorProps() {
        // Hands the stored flag and the clamped values to the props type so that
        // BinomialInt(props) can rebuild an equal generator.
        return new IntGenProps_Binomial(this.isMaxLargerThanMin, this.min, this.max, this.chance, this.interval);
    }
    

    @Override
    public long get()
    {
        if (!this.isMaxLargerThanMin) {
            return this.min;
        }
        
        // A chance of exactly 0 or 1 makes every trial fail or succeed, so these shortcuts return
        // what the loop would return, without drawing any numbers.
        if (this.chance == 0d) {
            return this.min;
        }
        else if (this.chance == 1d) {
            return this.max;
        }
        
        assert this.rng != null;
        // The count starts at min so that successes are added on top. With min 10, max 14 and
        // chance 0.5 there are 4 trials, so the result lies in 10..14 and is most often 12.
        long newValue = this.min;
        // one trial per step from min to max, each success adds one
        for (long trial = this.min; trial < this.max; ++trial)
        {
            // nextDouble() lies in [0, 1), so a draw below chance succeeds with probability
            // chance. The loop runs max - min times, so its cost grows with the range.
            if (this.rng.nextDouble() >= this.chance) { continue; }
            newValue += 1;
        }
        
        // Intervals of 0 and 1 leave the raw count untouched; only 2 or more pass min, max,
        // interval and the count to the inherited _interval.
        if (this.interval < 2L) {
            return newValue;
        }
        return _interval(this.min, this.max, this.interval, newValue);
    }
    
    @Override public long getMin()      { return this.min; }
    @Override public long getMax()      { return this.max; }
    @Override public long getRange()    { return (this.max - this.min); }
    public double getChance()           { return this.chance; }
    @Override public long getInterval() { return this.interval; }
    
    /**
     * Each conversion draws a new value; the int cast keeps only the low 32 bits of the long.
     */
    @Override public int    intValue()    { return (int)    get(); }
    @Override public long   longValue()   {                 return get(); }
    @Override public float  floatValue()  { return (float)   get(); }
    @Override public double doubleValue() { return (double)  get(); }
    
    @Override public GeneratorType getGeneratorType() {
        return GeneratorType.BINOMIAL;
    }
    
    
    /**
     * Builds a one-line summary from the class name, the bounds, the range and the interval.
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
