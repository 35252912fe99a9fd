/*
 * Holds a time quantity as a BigDecimal value paired with a TimeScale unit, converting between
 * units through the ratio of each unit's scalar baseScale. add and sub first rescale the operand
 * into this instance's unit. set and clear replace the raw number but keep the unit, and
 * mul(double) and div(double) scale the raw number. toScale, normalize, deScale, setMin and setMax
 * change the object in place and return this, so copy() first when the original must survive.
 */
package net.velviren.MerkyLib.math.numbers.scalable.time;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.suppliers.DoubleSupplier;
import net.velviren.MerkyLib.core.native_extensions.suppliers.LongSupplier;
import net.velviren.MerkyLib.core.strings.CachedNumberFormatter;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.scalable.AbstractRescalableNumber;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

import org.jetbrains.annotations.ApiStatus;

public class MerkyTime extends AbstractRescalableNumber<MerkyTime, TimeScale, BigDecimal> implements ICopiable<MerkyTime> {
    public static final MessageSignifier<MerkyTime> Signifier = new MessageSignifier<>(MerkyTime.class);

    /**
     * Passed as the scale argument to MathUtils.divideBigDecimals in normalize and in
     * div(BigDecimal).
     */
    private static final int MERKY_TIME_BIG_DECIMAL_DIVISION_SCALE = 128;

    // Constructors
    public MerkyTime(final TimeScale timeScale, final double time) {
        this(timeScale, MathContext.UNLIMITED, time);
    }
    public MerkyTime(final TimeScale timeScale, final MathContext valueContext, final double time) {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long expansion
        // rather than 0.1, unlike the BigDecimal.valueOf used by set and add.
        this(timeScale, new BigDecimal(time, valueContext));
    }


    public MerkyTime(final LongSupplier nanoTime) {
        // Stored at NANOS. With System::nanoTime the origin is arbitrary, so only differences
        // between two such stamps are meaningful.
        this(TimeScale.NANOS, BigDecimal.valueOf(nanoTime.getAsLong()));
    }
    public MerkyTime(final TimeScale timeScale, final BigDecimal time) {
        super(timeScale, time);
    }
    public static MerkyTime getTimeNow() {
        return new MerkyTime(System::nanoTime);
    }




    // Methods
    public MerkyTime clear() {
        // Zeroes the number but keeps the current unit.
        this.value = BigDecimal.ZERO;
        return this;
    }


    @Override public MerkyTime copy() { return new MerkyTime(this.scale, this.value); }

    // Getters
    @Override
    public TimeScale getScale() {
        return this.scale;
    }
    public void setScale(TimeScale scale) { this.scale = scale; }
    @Override
    public BigDecimal getValue() { return this.value;}
    @Override
    public String getValueWithScale(int scale) {
        CachedNumberFormatter fmt = CachedNumberFormatter.getFromScale(true, scale);

        double val;
        val = this.value.doubleValue();

        String valStr = fmt.format(false, val);
        // The symbol is appended with no separating space, unlike MerkyBytes, which puts a space
        // before the unit name.
        String scaleName = this.scale.getSymbol();

        return Formatters.format("%s%s",
                valStr,
                scaleName);
    }

    @Override
    public double getRawValue(int scale) {
        if(scale < 0) {
            return value.doubleValue();
        }
        return value.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    // Conversion or transformation methods
    @Override
    public MerkyTime toScale(final TimeScale toScale) {
        if(this.scale == toScale) return this;

        final BigDecimal thisScale = this.scale.getScalar().baseScale;
        final BigDecimal thatScale = toScale.getScalar().baseScale;

        // The ratio is the source base over the target base, so moving to a larger unit multiplies
        // by a fraction, and its precision depends on the default division settings.
        final BigDecimal ratio = MathUtils.divideBigDecimals(thisScale, thatScale);
        this.mul(ratio);

        this.scale = toScale;
        return this;
    }
    @Override
    public MerkyTime normalize() {
        BigDecimal currVal = value;
        TimeScale currScale = this.scale;

        int index;
        int ordinalLimit = TimeScale.values().length - 1;
        index = this.scale.ordinal();
        // While value is less than 1 and index is greater than 0 scale down.
        while(this.value.compareTo(BigDecimal.ONE) < 0 && index > 0) {
            // The unit is switched before the multiplication. The ratio is taken from the old
            // unit's base, so the order of these lines doesn't change the result.
            TimeScale smallerScale = TimeScale.values()[index - 1];
            BigDecimal ratio = MathUtils.divideBigDecimals(this.scale.getScalar().baseScale, smallerScale.getScalar().baseScale);
            this.scale = smallerScale;
            this.mul(ratio);

            index--;
        }
        // While index is under max and next scale is within range scale up
        while (index < ordinalLimit) {
            TimeScale largerScale = TimeScale.values()[index + 1];
            // ratio is current over larger, and ratioNext is its reciprocal, meaning how many
            // current units make one larger unit. If the larger unit were 1000 times the current
            // one, 2500 would step up to 2.5, while 999 would stop here.
            BigDecimal ratio = MathUtils.divideBigDecimals(this.scale.getScalar().baseScale, largerScale.getScalar().baseScale, MERKY_TIME_BIG_DECIMAL_DIVISION_SCALE);
            BigDecimal ratioNext = MathUtils.divideBigDecimals(BigDecimal.ONE, ratio, MERKY_TIME_BIG_DECIMAL_DIVISION_SCALE);

            if (this.value.compareTo(ratioNext) < 0) {
                break;
            }
            // Multiply the value into the takenScale
            value = value.multiply(ratio);

            index++;
            this.scale = largerScale;
        }

        // If the index ever lands outside the enum, the saved value and unit are restored and an
        // error is logged.
        if(index < 0 || index > ordinalLimit) {
            value = currVal;
            this.scale = currScale;
            MerkyLoggers.MerkyLOGGER_MATH.error(Signifier, true, "Index[%s] out of bounds[%s]! Reverting back to original values...",
                    Formatters.formatNumber(index), Formatters.formatNumber(ordinalLimit));
        }

        return this;
    }
    @Override public MerkyTime deScale() {
        // Unlike MerkyBytes.deScale, the result is not rounded, so fractional nanoseconds remain.
        toScale(TimeScale.NANOS);
        return this;
    }
    // Internal Helper methods
    @Override
    @ApiStatus.Internal
    protected MerkyTime rescaleAndCopy(final MerkyTime that) {
        // The argument is copied so it is left unchanged. The factor is its unit's base over this
        // unit's base, and it multiplies the copy into this unit.
        final MerkyTime thatCopy = that.copy();
        if(this.scale == that.scale) return thatCopy;

        final BigDecimal scaleDifference = MathUtils.divideBigDecimals(thatCopy.scale.getScalar().baseScale, this.scale.getScalar().baseScale);
        thatCopy.mul(scaleDifference);

        return thatCopy;
    }

    /**
     * Replaces only the number, not the unit. MerkyStopWatch relies on this, since it stores
     * nanoTime stamps into values that it keeps at NANOS.
     */
    public void set(double val) {
        this.value = BigDecimal.valueOf(val);
    }
    public void set(DoubleSupplier supplierTime) {
        this.value = BigDecimal.valueOf(supplierTime.getAsDouble());
    }
    public void set(LongSupplier supplierTime) {
        this.value = BigDecimal.valueOf(supplierTime.getAsLong());
    }
    @Override
    public MerkyTime setMin(MerkyTime that) {
        // Both operands are normalized in place, including the argument. Units are then ordered by
        // getBaseScale, and values are compared only when the units match.
        this.normalize();
        that.normalize();

        int scaleCompare = this.scale.getBaseScale().compareTo(that.scale.getBaseScale());
        if(scaleCompare > 0) {
            this.scale = that.scale;
            this.value = that.value;
            return this;
        }
        else if(scaleCompare == 0) {
            int valueCompare = this.value.compareTo(that.value);
            if(valueCompare > 0) {
                this.value = that.value;
            }
        }

        return this;
    }
    @Override
    public MerkyTime setMax(MerkyTime that) {
        this.normalize();
        that.normalize();

        // Mirrors setMin: the larger unit wins outright, and the larger value wins within the same
        // unit.
        int scaleCompare = this.scale.getBaseScale().compareTo(that.scale.getBaseScale());
        if(scaleCompare < 0) {
            this.scale = that.scale;
            this.value = that.value;
            return this;
        }
        else if(scaleCompare == 0) {
            int valueCompare = this.value.compareTo(that.value);
            if(valueCompare < 0) {
                this.value = that.value;
            }
        }

        return this;
    }

    //<editor-fold desc="· Mathematical Methods ·">
    // Addition
    @Override
    @ApiStatus.Internal
    protected void add(double val) {
        this.add(BigDecimal.valueOf(val));
    }
    @Override
    public void add(TimeScale scale, double val) {
        this.add(scale, BigDecimal.valueOf(val));
    }
    @Override
    public void add(TimeScale scale, BigDecimal val) {
        MerkyTime that = new MerkyTime(scale, val);
        this.add(that);
    }
    @Override
    public void add(MerkyTime that) {
        // The operand is brought into this unit first, so the sum keeps this instance's unit.
        that = this.rescaleAndCopy(that);
        this.add(that.value);
    }
    @ApiStatus.Internal
    protected void add(final BigDecimal val) {
        this.value = this.value.add(val);
    }
    // Subtraction
    @Override
    @ApiStatus.Internal
    protected void sub(double val) {
        this.sub(BigDecimal.valueOf(val));
    }
    @Override
    public void sub(TimeScale scale, double val) {
        this.sub(scale, BigDecimal.valueOf(val));
    }
    @Override
    public void sub(TimeScale scale, BigDecimal val) {
        MerkyTime that = new MerkyTime(scale, val);
        this.sub(that);
    }
    @Override
    public void sub(MerkyTime that) {
        that = this.rescaleAndCopy(that);
        this.sub(that.value);
    }
    @ApiStatus.Internal
    protected void sub(final BigDecimal val) {
        this.value = this.value.subtract(val);
    }
    // Multiplication
    @Override
    public void mul(double value) {
        // Scales the raw number only, and the unit is unchanged.
        BigDecimal that = BigDecimal.valueOf(value);
        this.mul(that);
    }
    @Override
    protected void mul(TimeScale scale, double val) {

    }
    @Override
    protected void mul(TimeScale scale, BigDecimal val) {

    }
    @Override
    protected void mul(MerkyTime that) {

    }
    protected void mul(final BigDecimal value) {
        this.value = this.value.multiply(value);
    }
    // Division
    @Override
    public void div(double value) {
        BigDecimal that = BigDecimal.valueOf(value);
        this.div(that);
    }
    @Override
    protected void div(TimeScale scale, double val) {

    }
    @Override
    protected void div(TimeScale scale, BigDecimal val) {

    }
    @Override
    protected void div(MerkyTime that) {

    }
    protected void div(final BigDecimal value) {
        // Division always uses the fixed scale of 128 rather than the default that MerkyBytes
        // uses.
        this.value = MathUtils.divideBigDecimals(this.value, value, MERKY_TIME_BIG_DECIMAL_DIVISION_SCALE);
    }
    //</editor-fold>

    // Helper Methods
    public void addNanoSeconds(final double value) {
        // Each helper goes through add(TimeScale, double), so the amount is rescaled into this
        // instance's current unit before it is added.
        this.add(TimeScale.NANOS, value);
    }
    public void addMicroSeconds(final double value) {
        this.add(TimeScale.MICROS, value);
    }
    public void addMilliSeconds(final double value) {
        this.add(TimeScale.MILLIS, value);
    }
    public void addSeconds(final double value) {
        this.add(TimeScale.SECONDS, value);
    }
    public void addMinutes(final double value) {
        this.add(TimeScale.MINUTES, value);
    }
    public void addHours(final double value) {
        this.add(TimeScale.HOURS, value);
    }
    public void addDays(final double value) {
        this.add(TimeScale.DAYS, value);
    }
    public void addWeeks(final double value) {
        this.add(TimeScale.WEEKS, value);
    }
    public void addMonths(final double value) {
        this.add(TimeScale.MONTHS, value);
    }
    public void addYears(final double value) {
        this.add(TimeScale.YEARS, value);
    }
    public void addDecades(final double value) {
        this.add(TimeScale.DECADES, value);
    }
    public void addCenturies(final double value) {
        this.add(TimeScale.CENTURIES, value);
    }
}
