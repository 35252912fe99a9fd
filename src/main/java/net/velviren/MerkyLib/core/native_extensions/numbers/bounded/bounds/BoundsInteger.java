/*
 * Holds a closed range of int values with presets for common sign ranges, and offers clamping,
 * wrapping and range tests that return new values rather than changing any input. The constructor
 * puts the ends in order and derives range; text and hash code are computed lazily from min and
 * max, the same two fields that equals compares.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.BoundedUtils;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.core.utils.lazy.Deferred;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

public class BoundsInteger {

    public static final MessageSignifier<BoundsInteger> Signifier = new MessageSignifier<>(BoundsInteger.class);

    /**
     * EMPTY holds the single value 0, so isInBounds accepts only 0 and wrap returns 0 for any
     * input.
     */
    public static final BoundsInteger EMPTY = new BoundsInteger(0, 0);
    public static final BoundsInteger ANY = new BoundsInteger(Integer.MIN_VALUE, Integer.MAX_VALUE);
    public static final BoundsInteger POSITIVE_ONLY = new BoundsInteger(1, Integer.MAX_VALUE);
    public static final BoundsInteger NEGATIVE_ONLY = new BoundsInteger(Integer.MIN_VALUE, -1);
    public static final BoundsInteger POSITIVE_ZERO = new BoundsInteger(0, Integer.MAX_VALUE);
    public static final BoundsInteger NEGATIVE_ZERO = new BoundsInteger(Integer.MIN_VALUE, 0);

    public final int min;
    public final int max;
    public final int range;

    protected final Deferred<String> toString;
    protected final Deferred<HashCodeBuilder> hashcode;

    /**
     * A min above max is lowered to max, giving a one-point range; e.g. (9, 4) becomes 4 to 4.
     */
    public BoundsInteger(int min, int max) {
        if (min > max) {
            min = max;
        }
        this.min = min;
        this.max = max;
        this.range = this.max - this.min;
        this.toString = new Deferred<>(() -> Formatters.format("%s{%s <= val <= %s}", Signifier.getName(), Formatters.formatNumber(this.min), Formatters.formatNumber(this.max)));
        this.hashcode = new Deferred<>(() -> {
            String sigHead = Signifier.getName();
            HashCodeBuilder builder = new HashCodeBuilder();
            builder.append(sigHead);
            builder.append(this.min);
            builder.append(this.max);
            builder.append(250007);
            return builder;
        });
    }

    public int clamp(int val) {
        return MerkyClamps.clampI(this.min, this.max, val);
    }

    /**
     * Keeps values in min up to but not including max, and max itself when useInclusiveWrap is
     * set. Others are shifted by min and reduced with %, and since Java's % keeps the sign of the
     * dividend, a negative result is raised by range before min is added back; e.g. with bounds 2
     * to 7, 9 becomes 4, and 0 becomes -2, then 3, then 5.
     */
    public int wrap(boolean useInclusiveWrap, int val) {
        if ((this.min <= val) && (this.max > val)) {
            return val;
        }
        if (useInclusiveWrap && this.max == val) {
            return val;
        }
        int range = this.max - this.min;
        // Equal ends leave nothing to wrap into, so the only allowed value is returned.
        if (range == 0) {
            return this.min;
        }

        //Wrap
        val = (val - this.min) % range;
        //Normalize
        if (val < 0) {
            val += range;
        }
        //Some math to fit in the range again
        val += this.min;
        return val;
    }

    public boolean isInBounds(int val) {
        return this.compareToBounds(val) == 0;
    }

    /**
     * Boxes val when it lies inside the closed range, else returns null.
     */
    @Nullable
    @ApiStatus.Experimental
    public Integer isInBoundsOrNull(int val) {
        return isInBounds(val)
                ? val
                : null;
    }

    @ApiStatus.Experimental
    public int isInBoundsOrElse(int val, int fallback) {
        return isInBounds(val)
                ? val
                : fallback;
    }

    public int compareToBounds(int val) {
        if (val < this.min) {
            return -1;
        }
        if (val > this.max) {
            return 1;
        }
        return 0;
    }

    /**
     * Both ints convert to double exactly, so the sign matches a plain int comparison.
     */
    public int compareToMax(int val) {
        return Double.compare(val, this.max);
    }

    public int compareToMin(int val) {
        return Double.compare(val, this.min);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BoundsInteger that)
                && (this.min == that.min)
                && (this.max == that.max);
    }

    @Override
    public int hashCode() {
        return this.hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode();
    }

    @Override
    public String toString() {
        return Formatters.format(this.toString.getOrElse("%s"), BoundedUtils.ZERO_STR_INT);
    }

}
