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
 * <p>This utility class represents a bounded {@code FLOAT}. It allows you to ensure that values fall within a specified range.</p>
 * <p>The primary purpose of this class is to streamline bounds management.</p>
 */
public class BoundsFloat {
    public static final MessageSignifier<BoundsFloat> Signifier = new MessageSignifier<>(BoundsFloat.class);
    /** Represents 0.0F (ie. {@code 0.0F <= val <= 0.0F}) <br>This is a specialized version of the EMPTY bounds */
    public static final BoundsFloat EMPTY = new BoundsFloat(0.0F, 0.0F);
    /** Represents any {@code f32} number range (ie. {@code Float.Min <= val <= Float.Max}) */
    public static final BoundsFloat ANY = new BoundsFloat(-Float.MAX_VALUE, Float.MAX_VALUE);
    /** Represents positive 0 to Float.Max (ie. {@code 0 <= val <= Float.Max} */
    public static final BoundsFloat POSITIVE_ZERO = new BoundsFloat(0, Float.MAX_VALUE);
    /** Represents Float.Min to negative 0 (ie. {@code Float.Min <= val <= 0} */
    public static final BoundsFloat NEGATIVE_ZERO = new BoundsFloat(-Float.MAX_VALUE, 0);

    public final float min, max;
    public final float range;

    protected final Deferred<String> toString;
    protected final Deferred<HashCodeBuilder> hashcode;

    /**
     * When min exceeds max, min is moved to max: (3F, 1F) becomes 1F <= val <= 1F, with range 0F.
     */
    public BoundsFloat(float min, float max) {
        if (min > max) min = max;

        this.min = min;
        this.max = max;
        // For ANY the float subtraction overflows to Infinity.
        this.range = this.max - this.min;

        this.toString = new Deferred<>(() -> Formatters.format("%s{%s <= val <= %s}", Signifier.getName(), Formatters.formatNumber(this.min), Formatters.formatNumber(this.max)));
        // Built lazily from the class name, min, max and a constant, so bounds with equal min and
        // max hash alike.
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

    public float clamp(float val) {
        return MerkyClamps.clampF(min, max, val);
    }

    /**
     * Wraps into [min, max), or [min, max] when useInclusiveWrap is set. With 0F..10F, -3F gives
     * -3F % 10F = -3F, shifted to 7F. 10F gives 0F unless inclusive.
     */
    public float wrap(boolean useInclusiveWrap, float val) {
        if (min <= val && max > val) return val;
        if (useInclusiveWrap && max == val) return val;

        float range = this.max - this.min;
        // A point bound returns min directly, because % by zero would produce NaN.
        if (range == 0) return min;
        val = (val - min) % range;

        // The remainder keeps the dividend's sign, so negative offsets are moved up by one range.
        if (val < 0.0f) val += range;

        return this.min + val;
    }

    public boolean isInBounds(float val) {
        return compareToBounds(val) == 0;
    }

    @ApiStatus.Experimental
    public @Nullable Float isInBoundsOrNull(float val) {
        return isInBounds(val) ? val : null;
    }

    @ApiStatus.Experimental
    public float isInBoundsOrElse(float val, float fallback) {
        return isInBounds(val) ? val : fallback;
    }

    /**
     * Inclusive at both ends.
     */
    public int compareToBounds(float val) {
        if (val < min) return -1;
        if (val > max) return 1;
        return 0;
    }

    /**
     * Float.compare ranks -0.0F below 0.0F, whereas compareToBounds treats them as equal.
     */
    public int compareToMax(float val) {
        return Float.compare(val, max);
    }

    public int compareToMin(float val) {
        return Float.compare(val, min);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on min and max, compared the same way the hash code treats them.
        return (obj instanceof BoundsFloat that && Float.compare(this.min, that.min) == 0 && Float.compare(this.max, that.max) == 0);
    }

    @Override
    public int hashCode() {
        return this.hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode();
    }

    @Override
    public String toString() {
        // The stored text serves as a format pattern with ZERO_STR_FLOAT as its argument. Without
        // it, "%s" returns ZERO_STR_FLOAT itself.
        return Formatters.format(this.toString.getOrElse("%s"), BoundedUtils.ZERO_STR_FLOAT);
    }
}
