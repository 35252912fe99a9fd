/*
 * Holds a closed range of long values and provides clamping via MerkyClamps.clampL, wrapping, and
 * range tests that return results instead of changing inputs. The constructor orders the ends and
 * derives range, while text and hash code are computed lazily from min and max.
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

public class BoundsLong {

    public static final MessageSignifier<BoundsLong> Signifier = new MessageSignifier<>(BoundsLong.class);

    /**
     * EMPTY admits only 0, ANY spans every long, and the two _ZERO presets each cover one sign
     * together with 0.
     */
    public static final BoundsLong EMPTY = new BoundsLong(0L, 0L);
    public static final BoundsLong ANY = new BoundsLong(Long.MIN_VALUE, Long.MAX_VALUE);
    public static final BoundsLong POSITIVE_ZERO = new BoundsLong(0L, Long.MAX_VALUE);
    public static final BoundsLong NEGATIVE_ZERO = new BoundsLong(Long.MIN_VALUE, 0L);

    public final long min;
    public final long max;
    public final long range;

    protected final Deferred<String> toString;
    protected final Deferred<HashCodeBuilder> hashcode;

    /**
     * Reversed ends collapse to a one-point range at max; e.g. (5, -5) gives -5 to -5.
     */
    public BoundsLong(long min, long max) {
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

    public long clamp(long val) {
        return MerkyClamps.clampL(this.min, this.max, val);
    }

    /**
     * Wraps values outside min up to but not including max back into it, keeping max only when
     * useInclusiveWrap is set. With bounds -5 to 5 (range 10), 12 gives offset 17, remainder 7 and
     * result 2, while -8 gives offset -3, which the negative check turns into 7, also ending at 2.
     */
    public long wrap(boolean useInclusiveWrap, long val) {
        if ((this.min <= val) && (this.max > val)) {
            return val;
        }
        if (useInclusiveWrap && this.max == val) {
            return val;
        }
        long range = this.max - this.min;
        // With equal ends every value not kept above maps to min.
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

    /**
     * Unlike wrap, this test counts max as inside.
     */
    public boolean isInBounds(long val) {
        return this.compareToBounds(val) == 0;
    }

    @Nullable
    @ApiStatus.Experimental
    public Long isInBoundsOrNull(long val) {
        return isInBounds(val)
                ? val
                : null;
    }

    @ApiStatus.Experimental
    public long isInBoundsOrElse(long val, long fallback) {
        return isInBounds(val)
                ? val
                : fallback;
    }

    /**
     * Returns -1 below min, 1 above max and 0 anywhere in between, ends included.
     */
    public int compareToBounds(long val) {
        if (val < this.min) {
            return -1;
        }
        if (val > this.max) {
            return 1;
        }
        return 0;
    }

    public int compareToMax(long val) {
        return Long.compare(val, this.max);
    }

    public int compareToMin(long val) {
        return Long.compare(val, this.min);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BoundsLong that)
                && (this.min == that.min)
                && (this.max == that.max);
    }

    @Override
    public int hashCode() {
        return this.hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode();
    }

    @Override
    public String toString() {
        // The integer zero string fills the "%s" fallback template used when the deferred text is
        // not available.
        return Formatters.format(this.toString.getOrElse("%s"), BoundedUtils.ZERO_STR_INT);
    }

}
