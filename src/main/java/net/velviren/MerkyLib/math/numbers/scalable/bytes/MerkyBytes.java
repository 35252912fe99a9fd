/*
 * Holds a byte quantity as a BigDecimal value paired with a ByteScale unit, and implements the
 * rescalable-number operations for it. Before add, sub, mul or div touch the raw value,
 * rescaleAndCopy brings a value in another unit into this instance's unit. toScale, normalize,
 * deScale, setMin and setMax change value and unit together in place and return this, so callers
 * who need the original must copy() first. Formatting goes through a double, so very large or very
 * precise values lose digits when displayed.
 */
package net.velviren.MerkyLib.math.numbers.scalable.bytes;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.strings.CachedNumberFormatter;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.math.numbers.scalable.AbstractRescalableNumber;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

public class MerkyBytes extends AbstractRescalableNumber<MerkyBytes,ByteScale, BigDecimal> implements ICopiable<MerkyBytes> {
    public static final MessageSignifier<MerkyBytes> Signifier = new MessageSignifier<>(MerkyBytes.class);



    /**
     * Step between neighbouring ByteScale units, used by normalize to move one unit at a time.
     */
    protected static final BigDecimal BYTE_SCALAR = BigDecimal.valueOf(1024d);

    public MerkyBytes(final String bytes) {
        this(bytes, MathContext.UNLIMITED);
    }
    public MerkyBytes(final long bytes) {
        this(new BigDecimal(bytes, MathContext.UNLIMITED));
    }



    public MerkyBytes(final String bytes, final MathContext context) {
        // A malformed string makes the BigDecimal constructor throw NumberFormatException. This
        // constructor lets it propagate, while getFromString catches it.
        this(ByteScale.BYTES, new BigDecimal(bytes, context));
    }

    public MerkyBytes(final BigDecimal bytes) {
        this(ByteScale.BYTES, bytes);
    }
    public MerkyBytes(final MerkyBytes that) {
        this(that.scale, that.value);
    }



    public MerkyBytes(final ByteScale scale, final BigDecimal bytes) {
        super(scale, bytes);
    }

    /**
     * Never throws on bad text: a parse failure is logged at trace level and yields zero, and a
     * null scale falls back to BYTES despite the annotation.
     */
    public static MerkyBytes getFromString(@NotNull ByteScale scale, @NotNull String bytes) {
        BigDecimal value;
        try {
            value = new BigDecimal(bytes, MathContext.UNLIMITED);
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_MATH.trace(Signifier.createWithMethodName(), ex);
            value = BigDecimal.ZERO;
        }
        if (scale == null) {
            scale = ByteScale.BYTES;
        }
        return new MerkyBytes(scale, value);
    }





    @Override
    public MerkyBytes copy() {
        return new MerkyBytes(scale, value);
    }

    // Getters
    @Override
    public ByteScale getScale() {
        return scale;
    }
    @Override
    public BigDecimal getValue() {
        return value;
    }
    @Override
    public String getValueWithScale(int scale) {
        // At BYTES the requested decimal places are forced to 0, so plain bytes show as whole
        // numbers. Larger units keep the requested places and pass true for optional decimals.
        scale = this.scale != ByteScale.BYTES ? scale : 0;
        boolean useOptionalDecimals = this.scale != ByteScale.BYTES;
        CachedNumberFormatter fmt = CachedNumberFormatter.getFromScale(useOptionalDecimals, scale);

        double val = this.value.doubleValue();
        String valStr = fmt.format(false, val);
        // The singular or plural choice uses the value truncated to long. For example, 1.5 KiB
        // truncates to 1 and shows "KiB", while 2.0 uses the plural.
        String scaleName = this.scale.getName((long)val);

        return Formatters.format("%s %s",
                valStr,
                scaleName);
    }
    @Override
    public double getRawValue(int scale) {
        // A negative scale returns the unrounded double. Otherwise the value is rounded HALF_UP
        // first, so 1.235 with scale 2 gives 1.24.
        if(scale < 0) {
            return value.doubleValue();
        }
        return value.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    // Conversion or transformation methods
    @Override
    public MerkyBytes toScale(final ByteScale toScale) {
        // Converting to the current unit is a no-op and returns this unchanged.
        if(this.scale == toScale) return this;

        final BigDecimal thisScale = this.scale.getBaseScale();
        final BigDecimal thatScale = toScale.getBaseScale();

        // The ratio is the source size divided by the target size. For 2 MiB to KiB it is 1048576
        // / 1024 = 1024, giving 2048. Going up, the ratio is a fraction whose precision depends on
        // MathUtils.divideBigDecimals.
        final BigDecimal ratio = MathUtils.divideBigDecimals(thisScale, thatScale);
        this.mul(ratio);

        this.scale = toScale;
        return this;
    }
    @Override
    public MerkyBytes normalize() {
        final ByteScale currentScale = this.scale;
        final BigDecimal currentVal = this.value;

        // The first loop moves down a unit while the value is below 1, and the second moves up
        // while it is at least 1024. For example, 0.5 KiB becomes 512 Byte, and 3072 KiB becomes 3
        // MiB. Zero and negative values keep stepping down until BYTES.
        final int ordinalLimit = ByteScale.values().length - 1;
        int index = this.scale.ordinal();
        while(this.value.compareTo(BigDecimal.ONE) < 0 && index > 0) {
            this.mul(BYTE_SCALAR);
            index--;
        }
        // At QUETTA_BYTES the index cap stops the loop, so values there may stay at or above 1024.
        while (this.value.compareTo(BYTE_SCALAR) >= 0 && index < ordinalLimit) {
            this.div(BYTE_SCALAR);
            index++;
        }
        try {
            // If the array lookup throws, the captured original value and unit are restored.
            // BigDecimal is immutable, so the saved reference still holds the old number.
            this.scale = ByteScale.values()[index];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            MerkyLoggers.MerkyLOGGER_MATH.trace(Signifier,ex);
            this.value = currentVal;
            this.scale = currentScale;
        }
        return this;
    }
    @Override
    public MerkyBytes deScale() {
        // Multiplies by the unit size and rounds to whole bytes HALF_UP. For example, 1.5 KiB
        // becomes 1536, and 0.0005 KiB (0.512 bytes) becomes 1.
        BigDecimal scalar = scale.getBaseScale();
        this.mul(scalar);
        scale = ByteScale.BYTES;
        value = value.setScale(0, RoundingMode.HALF_UP);
        return this;
    }
    // Internal Helper methods
    @Override
    protected MerkyBytes rescaleAndCopy(final MerkyBytes that) {
        // Works on a copy so the caller's argument keeps its own unit and value. The factor is the
        // argument's unit size over this unit's size, so 1 MiB seen from a KiB instance becomes
        // 1024.
        final MerkyBytes thatCopy = that.copy();
        if(this.scale == that.scale) return thatCopy;

        final BigDecimal scaleDifference = MathUtils.divideBigDecimals(thatCopy.scale.getBaseScale(), this.scale.getBaseScale());
        thatCopy.mul(scaleDifference);

        return thatCopy;
    }
    @Override
    protected MerkyBytes setMin(final MerkyBytes that) {
        // Both operands are normalized in place, so this call also changes the argument's unit and
        // value.
        this.normalize();
        that.normalize();

        // Units are compared first because normalize leaves values between 1 and 1024 except at
        // the ends of the unit range. A smaller unit therefore means a smaller amount, and values
        // are compared only when the units match.
        final int scaleCompare = this.scale.getBaseScale().compareTo( that.scale.getBaseScale());
        if(scaleCompare > 0) {
            // The argument's smaller unit wins, so both its unit and its value are taken.
            this.scale = that.scale;
            this.value = that.value;
            return this;
        }
        else if(scaleCompare == 0) {
            final int valueCompare = this.value.compareTo(that.value);
            if(valueCompare > 0) {
                this.value = that.value;
            }
        }

        return this;
    }
    @Override
    protected MerkyBytes setMax(final MerkyBytes that) {
        this.normalize();
        that.normalize();

        // Mirrors setMin: a larger unit wins outright, and values decide only within the same
        // unit.
        final int scaleCompare = this.scale.getBaseScale().compareTo( that.scale.getBaseScale());
        if(scaleCompare <0) {
            this.scale = that.scale;
            this.value = that.value;
            return this;
        }
        else if(scaleCompare == 0) {
            final int valueCompare = this.value.compareTo(that.value);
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
    protected void add(final double val) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 arrives as exactly
        // 0.1.
        this.add(BigDecimal.valueOf(val));
    }
    @Override
    public void add(final ByteScale scale, final double val) {
        this.add(scale, BigDecimal.valueOf(val));
    }
    @Override
    public void add(final ByteScale scale, final BigDecimal val) {
        // The pair is wrapped in a temporary MerkyBytes so it goes through the same rescaling path
        // as any other operand.
        final MerkyBytes that = new MerkyBytes(scale, val);
        this.add(that);
    }
    @Override
    public void add(MerkyBytes that) {
        // The argument is converted into this unit before the raw values are added, so the result
        // stays in this instance's unit.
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
    protected void sub(final double val) {
        this.sub(BigDecimal.valueOf(val));
    }
    @Override
    public void sub(final ByteScale scale, final double val) {
        this.sub(scale, BigDecimal.valueOf(val));
    }
    @Override
    public void sub(final ByteScale scale, final BigDecimal val) {
        final MerkyBytes that = new MerkyBytes(scale, val);
        this.sub(that);
    }
    @Override
    public void sub(MerkyBytes that) {
        // As with addition, the operand is expressed in this unit first. For example, 2 KiB minus
        // 512 Byte becomes 2 - 0.5 = 1.5 KiB.
        that = this.rescaleAndCopy(that);
        this.sub(that.value);
    }
    @ApiStatus.Internal
    protected void sub(final BigDecimal val) {
        this.value = this.value.subtract(val);
    }
    // Multiplication
    @Override
    public void mul(final double val) {
        this.mul(BigDecimal.valueOf(val));
    }
    @Override
    @ApiStatus.Internal
    public void mul(final ByteScale scale, final double val) {
        this.mul(scale, BigDecimal.valueOf(val));
    }
    @Override
    @ApiStatus.Internal
    public void mul(final ByteScale scale, final BigDecimal val) {
        final MerkyBytes that = new MerkyBytes(scale, val);
        this.mul(that);
    }
    @Override
    @ApiStatus.Internal
    public void mul(MerkyBytes that) {
        // The operand is rescaled into this unit and its raw number multiplies this value. For
        // example, 2 KiB times 1 MiB gives 2 * 1024 = 2048, still labelled KiB.
        that = this.rescaleAndCopy(that);
        this.mul(that.value);
    }
    @ApiStatus.Internal
    protected void mul(final BigDecimal val) {
        this.value = this.value.multiply(val);
    }
    // Division
    @Override
    public void div(final double val) {
        this.div(BigDecimal.valueOf(val));
    }
    @Override
    @ApiStatus.Internal
    public void div(final ByteScale scale, final double val) {
        this.div(scale, BigDecimal.valueOf(val));
    }
    @Override
    @ApiStatus.Internal
    public void div(final ByteScale scale, final BigDecimal val) {
        final MerkyBytes that = new MerkyBytes(scale, val);
        this.div(that);
    }
    @Override
    @ApiStatus.Internal
    public void div(MerkyBytes that) {
        // The divisor is rescaled into this unit before dividing, and the unit of this instance is
        // kept.
        that = this.rescaleAndCopy(that);
        this.div(that.value);
    }
    @ApiStatus.Internal
    protected void div(final BigDecimal that) {
        // Precision and rounding of the quotient come from MathUtils.divideBigDecimals with its
        // default arguments.
        this.value = MathUtils.divideBigDecimals(this.value, that);
    }
    //</editor-fold>
}
