/*
 * Holds an inclusive double range fixed at construction and answers clamping, wrapping and
 * position checks against it. The constructor collapses an inverted pair onto max and precomputes
 * the width. The text and hash code are built lazily through Deferred values, which toString and
 * hashCode then read.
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

/**
 * <p>This utility class represents a bounded {@code DOUBLE}. It allows you to ensure that values fall within a specified range.</p>
 * <p>The primary purpose of this class is to streamline bounds management.</p>
 */
public class BoundsDouble {
    public static final MessageSignifier<BoundsDouble> Signifier = new MessageSignifier<>(BoundsDouble.class);
    /** Represents 0.0 (ie. {@code 0.0 <= val <= 0.0}) <br>This is a specialized version of the EMPTY bounds */
    public static final BoundsDouble EMPTY = new BoundsDouble(0.0D, 0.0D);
    /** Represents any {@code f64} number range (ie. {@code Double.Min <= val <= Double.Max}) */
    public static final BoundsDouble ANY = new BoundsDouble(-Double.MAX_VALUE, Double.MAX_VALUE);
    /** Represents positive 0 to Double.Max (ie. {@code 0 <= val <= Double.Max} */
    public static final BoundsDouble POSITIVE_ZERO = new BoundsDouble(0, Double.MAX_VALUE);
    /** Represents Double.Min to negative 0 (ie. {@code Double.Min <= val <= 0} */
    public static final BoundsDouble NEGATIVE_ZERO = new BoundsDouble(-Double.MAX_VALUE, 0);

    public final double min, max;
    /**
     * Width max - min is never negative; for ANY it is MAX_VALUE + MAX_VALUE, which overflows to
     * positive infinity.
     */
    public final double range;

    protected final Deferred<String> toString;
    protected final Deferred<HashCodeBuilder> hashcode;

    public BoundsDouble(double min, double max) {
        // An inverted pair collapses onto max: (5, 2) becomes 2 <= val <= 2 with a range of 0.
        if (min > max) min = max;

        this.min = min;
        this.max = max;
        this.range = this.max - this.min;

        this.toString = new Deferred<>(() -> Formatters.format("%s{%s <= val <= %s}", Signifier.getName(), Formatters.formatNumber(this.min), Formatters.formatNumber(this.max)));
        // The hash combines the class name, min, max and a fixed prime, and is built once, on
        // first use.
        this.hashcode = new Deferred<>(() -> {
            String sigHead = Signifier.getName();
            HashCodeBuilder builder = new HashCodeBuilder();
            builder.append(sigHead);
            builder.append(this.min);
            builder.append(this.max);
            builder.append(BoundedUtils.PRIME_250K);
            return builder;
        });
    }

    public double clamp(double val) {
        return MerkyClamps.clampD(min, max, val);
    }

    public double wrap(boolean useInclusiveWrap, double val) {
        // Values in [min, max) pass through unchanged; max itself passes only with inclusive wrap,
        // otherwise it maps back to min.
        if (min <= val && max > val) return val;
        if (useInclusiveWrap && max == val) return val;

        double range = this.max - this.min;
        // A zero-width range maps every value to min, which also avoids a remainder by zero that
        // would give NaN.
        if (range == 0) return min;
        // Java's % keeps the dividend's sign, so values below min come out negative and are
        // shifted up: with 0..10, 12 gives 2, and -3 gives -3, then 7.
        val = (val - min) % range;

        if (val < 0.0f) val += range;

        return this.min + val;
    }

    public boolean isInBounds(double val) {
        return compareToBounds(val) == 0;
    }

    @ApiStatus.Experimental
    public @Nullable Double isInBoundsOrNull(double val) {
        // The value is autoboxed so that out-of-range input can be signalled with null.
        return isInBounds(val) ? val : null;
    }

    @ApiStatus.Experimental
    public double isInBoundsOrElse(double val, double fallback) {
        return isInBounds(val) ? val : fallback;
    }

    public int compareToBounds(double val) {
        // Both ends are inclusive; NaN fails both tests and yields 0.
        if (val < min) return -1;
        if (val > max) return 1;
        return 0;
    }

    public int compareToMax(double val) {
        // Double.compare, unlike the < and > in compareToBounds, orders -0.0 below 0.0 and NaN
        // above every value.
        return Double.compare(val, max);
    }

    public int compareToMin(double val) {
        return Double.compare(val, min);
    }

    @Override
    public boolean equals(Object obj) {
        // Min and max are compared with Double.compare, so bounds at 0.0 and -0.0 differ, in line
        // with the bit patterns the hash builder appends.
        return (obj instanceof BoundsDouble that && Double.compare(this.min, that.min) == 0 && Double.compare(this.max, that.max) == 0);
    }

    @Override
    public int hashCode() {
        return this.hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode();
    }

    @Override
    public String toString() {
        // The deferred text is already formatted; if it is unavailable, the "%s" fallback is
        // filled with the zero string instead.
        return Formatters.format(this.toString.getOrElse("%s"), BoundedUtils.ZERO_STR_FLOAT);
    }
}
