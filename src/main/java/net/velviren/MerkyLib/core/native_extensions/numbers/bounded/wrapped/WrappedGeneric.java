/*
 * Bounded wrapper around a MerkyNumber of a boxed numeric type that is also Comparable; the
 * constructor is protected, so callers build instances through the static factories. Each
 * primitive factory boxes its argument with the matching MerkyNumber factory, while the generic of
 * takes a ready MerkyNumber. Storing a value writes it into the held number and then passes that
 * number to bounds.wrap. Arithmetic and the rest of the behaviour come from
 * AbstractBoundedGeneric. Copies hand val.copy(true) to the constructor instead of the held number
 * itself.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.wrapped;

import java.util.Objects;

import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.native_extensions.numbers.MerkyNumber;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsGeneric;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedGeneric;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class WrappedGeneric<T_NUMBER extends Number & Comparable<T_NUMBER>> extends AbstractBoundedGeneric<T_NUMBER, WrappedGeneric<T_NUMBER>> implements ICopiable<WrappedGeneric<T_NUMBER>>
{
    /**
     * One raw-typed signifier serves every type argument and is passed to the base by the
     * constructor.
     */
    public static final MessageSignifier<WrappedGeneric> Signifier = new MessageSignifier<>(WrappedGeneric.class);



    /**
     * The base receives an extra true between the wrap and rebound flags, and none of the
     * factories can change it.
     */
    protected WrappedGeneric(boolean useInclusiveWrap, boolean isReboundable, BoundsGeneric<T_NUMBER> bounds, MerkyNumber<T_NUMBER> val) {
        super(Signifier, useInclusiveWrap, true, isReboundable, bounds, val);
    }


    /**
     * The factories in this group take both flags from the caller. Each primitive variant wraps
     * its argument with the matching MerkyNumber factory, always passing true as its first
     * argument.
     */
    public static <T_NUMBER extends Number & Comparable<T_NUMBER>> WrappedGeneric<T_NUMBER> of(boolean useInclusiveWrap, boolean isReboundable, BoundsGeneric<T_NUMBER> bounds, MerkyNumber<T_NUMBER> val) {
        return new WrappedGeneric<>(useInclusiveWrap, isReboundable, bounds, val);
    }
    public static WrappedGeneric<Double> ofDouble(boolean useInclusiveWrap, boolean isReboundable, BoundsGeneric<Double> bounds, double val) {
        return new WrappedGeneric<>(useInclusiveWrap, isReboundable, bounds, MerkyNumber.ofDouble(true, val));
    }
    public static WrappedGeneric<Float> ofFloat(boolean useInclusiveWrap, boolean isReboundable, BoundsGeneric<Float> bounds, float val) {
        return new WrappedGeneric<>(useInclusiveWrap, isReboundable, bounds, MerkyNumber.ofFloat(true, val));
    }
    public static WrappedGeneric<Long> ofLong(boolean useInclusiveWrap, boolean isReboundable, BoundsGeneric<Long> bounds, long val) {
        return new WrappedGeneric<>(useInclusiveWrap, isReboundable, bounds, MerkyNumber.ofLong(true, val));
    }
    public static WrappedGeneric<Integer> ofInt(boolean useInclusiveWrap, boolean isReboundable, BoundsGeneric<Integer> bounds, int val) {
        return new WrappedGeneric<>(useInclusiveWrap, isReboundable, bounds, MerkyNumber.ofInt(true, val));
    }
    public static WrappedGeneric<Short> ofShort(boolean useInclusiveWrap, boolean isReboundable, BoundsGeneric<Short> bounds, short val) {
        return new WrappedGeneric<>(useInclusiveWrap, isReboundable, bounds, MerkyNumber.ofShort(true, val));
    }
    public static WrappedGeneric<Byte> ofByte(boolean useInclusiveWrap, boolean isReboundable, BoundsGeneric<Byte> bounds, byte val) {
        return new WrappedGeneric<>(useInclusiveWrap, isReboundable, bounds, MerkyNumber.ofByte(true, val));
    }


    /**
     * The factories from here on set both useInclusiveWrap and isReboundable to true. The
     * flag-free constructors of WrappedDouble and WrappedFloat instead default both to false.
     */
    public static <T_NUMBER extends Number & Comparable<T_NUMBER>> WrappedGeneric<T_NUMBER> of(BoundsGeneric<T_NUMBER> bounds, MerkyNumber<T_NUMBER> val) {
        return new WrappedGeneric<>(true, true, bounds, val);
    }
    public static WrappedGeneric<Double> ofDouble(BoundsGeneric<Double> bounds, double val) {
        return new WrappedGeneric<>(true, true, bounds, MerkyNumber.ofDouble(true, val));
    }
    public static WrappedGeneric<Float> ofFloat(BoundsGeneric<Float> bounds, float val) {
        return new WrappedGeneric<>(true, true, bounds, MerkyNumber.ofFloat(true, val));
    }
    public static WrappedGeneric<Long> ofLong(BoundsGeneric<Long> bounds, long val) {
        return new WrappedGeneric<>(true, true, bounds, MerkyNumber.ofLong(true, val));
    }
    public static WrappedGeneric<Integer> ofInt(BoundsGeneric<Integer> bounds, int val) {
        return new WrappedGeneric<>(true, true, bounds, MerkyNumber.ofInt(true, val));
    }
    public static WrappedGeneric<Short> ofShort(BoundsGeneric<Short> bounds, short val) {
        return new WrappedGeneric<>(true, true, bounds, MerkyNumber.ofShort(true, val));
    }
    public static WrappedGeneric<Byte> ofByte(BoundsGeneric<Byte> bounds, byte val) {
        return new WrappedGeneric<>(true, true, bounds, MerkyNumber.ofByte(true, val));
    }


    /**
     * Keeps this instance's flags and passes val.copy(true) rather than the held number, paired
     * with newBounds.
     */
    public WrappedGeneric<T_NUMBER> copyWithNewBounds(BoundsGeneric<T_NUMBER> newBounds) { return new WrappedGeneric<>(useInclusiveWrap, isReboundable, newBounds, val.copy(true)); }
    @Override public WrappedGeneric<T_NUMBER> copy() { return new WrappedGeneric<>(useInclusiveWrap, isReboundable, bounds, val.copy(true)); }
    @Override protected WrappedGeneric<T_NUMBER> _self() { return this; }
    /**
     * newVal is written into the held number first, and that same number is then passed to
     * bounds.wrap with the inclusive flag. Nothing returned by wrap is assigned, so wrap must
     * receive the holder only after it already contains newVal.
     */
    @Override public void set(T_NUMBER newVal) { val.set(newVal); bounds.wrap(useInclusiveWrap, val); }
    /**
     * Equality checks that the other object is a WrappedGeneric of any type argument with the
     * same bounds, value and hash code.
     */
    @Override public boolean equals(@NotNull Object obj) { return obj instanceof WrappedGeneric<?> that && Objects.equals(this.bounds, that.bounds) && Objects.equals(this.val, that.val) && Objects.equals(this.hashCode(), that.hashCode()); }
}
