/*
 * Represents a closed interval between two MerkyNumber values of one numeric type. Every factory
 * passes through the protected constructor, which orders the ends and derives range. clamp and
 * wrap change the passed number in place instead of returning a new one, while isInBounds and the
 * compare methods only read it. Text and hash code are computed lazily from min and max.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds;

import net.velviren.MerkyLib.core.native_extensions.numbers.MerkyNumber;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.BoundedUtils;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.core.utils.lazy.Deferred;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

public class BoundsGeneric<T_NUMBER extends Number & Comparable<T_NUMBER>> {

    public static final MessageSignifier<BoundsGeneric> Signifier = new MessageSignifier<>(BoundsGeneric.class);

    public final MerkyNumber<T_NUMBER> min;
    public final MerkyNumber<T_NUMBER> max;
    /**
     * max minus min; zero when both ends are equal, which wrap handles as a single allowed value.
     */
    public final MerkyNumber<T_NUMBER> range;

    protected final Deferred<String> toString;
    protected final Deferred<HashCodeBuilder> hashcode;

    /**
     * A min above max is replaced by max, so reversed ends collapse to one point instead of being
     * swapped; e.g. min 9 and max 4 give 4 to 4 with range 0.
     */
    protected BoundsGeneric(MerkyNumber<T_NUMBER> min, MerkyNumber<T_NUMBER> max) {
        if (min.compareTo(max) > 0) {
            min = max;
        }
        this.min = min.copy(false);
        this.max = max.copy(false);
        this.range = this.max.sub(this.min);
        this.toString = new Deferred<>(() -> Formatters.format("%s{%s <= val <= %s}", Signifier.getName(), this.min, this.max));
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

    public static <T_NUM extends Number & Comparable<T_NUM>> BoundsGeneric<T_NUM> of(MerkyNumber<T_NUM> min, MerkyNumber<T_NUM> max) {
        return new BoundsGeneric<>(min, max);
    }

    public static BoundsGeneric<Double> ofDouble(double min, double max) {
        MerkyNumber<Double> minNum = MerkyNumber.ofDouble(min);
        MerkyNumber<Double> maxNum = MerkyNumber.ofDouble(max);
        return new BoundsGeneric<>(minNum, maxNum);
    }

    public static BoundsGeneric<Float> ofFloat(float min, float max) {
        MerkyNumber<Float> minNum = MerkyNumber.ofFloat(min);
        MerkyNumber<Float> maxNum = MerkyNumber.ofFloat(max);
        return new BoundsGeneric<>(minNum, maxNum);
    }

    public static BoundsGeneric<Long> ofLong(long min, long max) {
        MerkyNumber<Long> minNum = MerkyNumber.ofLong(min);
        MerkyNumber<Long> maxNum = MerkyNumber.ofLong(max);
        return new BoundsGeneric<>(minNum, maxNum);
    }

    public static BoundsGeneric<Integer> ofInt(int min, int max) {
        MerkyNumber<Integer> minNum = MerkyNumber.ofInt(min);
        MerkyNumber<Integer> maxNum = MerkyNumber.ofInt(max);
        return new BoundsGeneric<>(minNum, maxNum);
    }

    public static BoundsGeneric<Short> ofShort(short min, short max) {
        MerkyNumber<Short> minNum = MerkyNumber.ofShort(min);
        MerkyNumber<Short> maxNum = MerkyNumber.ofShort(max);
        return new BoundsGeneric<>(minNum, maxNum);
    }

    public static BoundsGeneric<Byte> ofByte(byte min, byte max) {
        MerkyNumber<Byte> minNum = MerkyNumber.ofByte(min);
        MerkyNumber<Byte> maxNum = MerkyNumber.ofByte(max);
        return new BoundsGeneric<>(minNum, maxNum);
    }

    /**
     * Moves an outside val to the nearest end in place; e.g. with bounds 0 to 10, 12 becomes 10
     * and -3 becomes 0.
     */
    public void clamp(MerkyNumber<T_NUMBER> val) {
        if (val.compareTo(this.min) < 0) {
            val.set(this.min);
        } else if (val.compareTo(this.max) > 0) {
            val.set(this.max);
        }
    }

    /**
     * Keeps val in min up to but not including max, or up to max itself with useInclusiveWrap;
     * other values are shifted by min, reduced modulo range and shifted back, so with bounds 2 to
     * 7 the value 9 becomes 4 and, without the flag, 7 becomes 2.
     */
    public void wrap(boolean useInclusiveWrap, MerkyNumber<T_NUMBER> val) {
        if ((val.compareTo(this.min) >= 0) && (val.compareTo(this.max) < 0)) {
            return;
        }
        if (useInclusiveWrap && val.compareTo(this.max) == 0) {
            return;
        }

        // Zero range means min equals max, so the modulo is skipped and any value not kept above
        // is set to min.
        if (!this.range.isZero()) {
            //Offset from min
            val.sub(this.min);
            //Wrap
            val.mod(this.range, val.getZero());
            //Normalize
            if (val.compareTo(val.getZero()) < 0) {
                // A remainder can keep the offset's sign, so values below min arrive here
                // negative; e.g. bounds 2 to 7 and value 0 give offset -2, then 3 here, then 5
                // after min is added.
                val.add(this.range);
            }
            //Some math to fit in the range again
            val.add(this.min);
            return;
        }
        //Otherwise if the range is 0 then there's no room for wrapping
        val.set(this.min);
    }

    /**
     * Tests the closed interval, so max is inside here even though wrap without the inclusive flag
     * moves it to min.
     */
    public boolean isInBounds(MerkyNumber<T_NUMBER> val) {
        return this.compareToBounds(val) == 0;
    }

    /**
     * Returns the given val object itself when inside, otherwise null.
     */
    @Nullable
    @ApiStatus.Experimental
    public MerkyNumber<T_NUMBER> isInBoundsOrNull(MerkyNumber<T_NUMBER> val) {
        return isInBounds(val)
                ? val
                : null;
    }

    @ApiStatus.Experimental
    public MerkyNumber<T_NUMBER> isInBoundsOrElse(MerkyNumber<T_NUMBER> val, MerkyNumber<T_NUMBER> fallback) {
        return isInBounds(val)
                ? val
                : fallback;
    }

    public int compareToBounds(MerkyNumber<T_NUMBER> val) {
        if (val.compareTo(this.min) < 0) {
            return -1;
        } else if (val.compareTo(this.max) > 0) {
            return 1;
        }
        return 0;
    }

    public int compareToMax(MerkyNumber<T_NUMBER> val) {
        return val.compareTo(this.max);
    }

    public int compareToMin(MerkyNumber<T_NUMBER> val) {
        return val.compareTo(this.min);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality requires matching hash codes, built from signifier name, min and max, and equal min and max.
        return (obj instanceof BoundsGeneric<?> that)
                && (this.hashCode() == that.hashCode())
                && this.min.equals(that.min)
                && this.max.equals(that.max);
    }

    /**
     * SUPPLIER_BAD_HASHCODE is the fallback given to getOrElse when the deferred builder is not
     * available.
     */
    @Override
    public int hashCode() {
        return this.hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode();
    }

    /**
     * BoundedUtils.ZERO_STR_FLOAT fills the "%s" fallback template used when the deferred text is
     * not available.
     */
    @Override
    public String toString() {
        return Formatters.format(this.toString.getOrElse("%s"), BoundedUtils.ZERO_STR_FLOAT);
    }

}
