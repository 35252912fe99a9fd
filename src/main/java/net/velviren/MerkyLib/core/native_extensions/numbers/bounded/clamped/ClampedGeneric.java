/*
 * Clamps a number of any boxed type that is Comparable to itself, holding it in a mutable
 * MerkyNumber rather than a primitive field. Instances come from the static factories, which wrap
 * a primitive into a MerkyNumber, or take one ready-made, and pass it with the bounds to the
 * protected constructor. set writes into that MerkyNumber and then hands the same object to
 * bounds.clamp. copy and copyWithNewBounds give the new instance val.copy(true) instead of this
 * instance's own MerkyNumber.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped;

import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.native_extensions.numbers.MerkyNumber;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsGeneric;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedGeneric;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class ClampedGeneric<T_NUMBER extends Number & Comparable<T_NUMBER>>
        extends AbstractBoundedGeneric<T_NUMBER, ClampedGeneric<T_NUMBER>>
        implements ICopiable<ClampedGeneric<T_NUMBER>> {

    /**
     * Raw-typed so that one static field can serve every T_NUMBER; each constructor call passes it
     * to the superclass.
     */
    public static final MessageSignifier<ClampedGeneric> Signifier = new MessageSignifier<>(ClampedGeneric.class);

    /**
     * Protected, so code outside the package and subclasses builds instances through of and the
     * typed factories.
     */
    protected ClampedGeneric(boolean isReboundable, BoundsGeneric<T_NUMBER> bounds, MerkyNumber<T_NUMBER> val) {
        super(Signifier, false, true, isReboundable, bounds, val);
    }

    /**
     * Passes the caller's MerkyNumber to the constructor unchanged; the typed factories below
     * build theirs from a primitive instead.
     */
    public static <T_NUMBER extends Number & Comparable<T_NUMBER>> ClampedGeneric<T_NUMBER> of(boolean isReboundable, BoundsGeneric<T_NUMBER> bounds, MerkyNumber<T_NUMBER> val) {
        return new ClampedGeneric<>(isReboundable, bounds, val);
    }

    /**
     * Each typed factory pins T_NUMBER to one box type. For example, ofInt fixes it to Integer, so
     * its bounds must be a BoundsGeneric<Integer>.
     */
    public static ClampedGeneric<Double> ofDouble(boolean isReboundable, BoundsGeneric<Double> bounds, double val) {
        return new ClampedGeneric<Double>(isReboundable, bounds, MerkyNumber.ofDouble(true, val));
    }

    public static ClampedGeneric<Float> ofFloat(boolean isReboundable, BoundsGeneric<Float> bounds, float val) {
        return new ClampedGeneric<Float>(isReboundable, bounds, MerkyNumber.ofFloat(true, val));
    }

    public static ClampedGeneric<Long> ofLong(boolean isReboundable, BoundsGeneric<Long> bounds, long val) {
        return new ClampedGeneric<Long>(isReboundable, bounds, MerkyNumber.ofLong(true, val));
    }

    public static ClampedGeneric<Integer> ofInt(boolean isReboundable, BoundsGeneric<Integer> bounds, int val) {
        return new ClampedGeneric<Integer>(isReboundable, bounds, MerkyNumber.ofInt(true, val));
    }

    public static ClampedGeneric<Short> ofShort(boolean isReboundable, BoundsGeneric<Short> bounds, short val) {
        return new ClampedGeneric<Short>(isReboundable, bounds, MerkyNumber.ofShort(true, val));
    }

    public static ClampedGeneric<Byte> ofByte(boolean isReboundable, BoundsGeneric<Byte> bounds, byte val) {
        return new ClampedGeneric<Byte>(isReboundable, bounds, MerkyNumber.ofByte(true, val));
    }

    public ClampedGeneric<T_NUMBER> copyWithNewBounds(BoundsGeneric<T_NUMBER> newBounds) {
        // Bounds are replaced, and the value goes over as val.copy(true), not this.val.
        return new ClampedGeneric(this.isReboundable, newBounds, this.val.copy(true));
    }

    @Override
    public ClampedGeneric<T_NUMBER> copy() {
        // Passes val.copy(true) instead of this.val, because set changes val in place: one shared
        // MerkyNumber would let a set on either instance change both. The bounds object is still
        // shared.
        return new ClampedGeneric(this.isReboundable, this.bounds, this.val.copy(true));
    }

    @Override
    protected ClampedGeneric<T_NUMBER> _self() {
        return this;
    }

    @Override
    public void set(T_NUMBER newVal) {
        // The order matters: clamp receives the MerkyNumber itself and its return is unused, so
        // the new value has to be in val before clamp runs.
        this.val.set(newVal);
        bounds.clamp(this.val);
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // The wildcard lets instances of another T_NUMBER reach the check; val.equals then decides
        // between them.
        return obj instanceof ClampedGeneric<?> that && this.val.equals(that.val) && bounds.equals(that.bounds) && hashCode() == that.hashCode();
    }
}
