/*
 * Holds an int that set always passes through the bounds' clamp before storing, on top of
 * AbstractBoundedInteger. Every constructor ends in the five-argument form, which gives the
 * superclass a fixed false. Copies keep the reboundable flag and the value, and take either the
 * same bounds or new ones.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsInteger;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedInteger;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public class ClampedInteger extends AbstractBoundedInteger<ClampedInteger> {

    public static final MessageSignifier<ClampedInteger> Signifier = new MessageSignifier<>(ClampedInteger.class);
    /**
     * Stays below Signifier: static fields initialize in order, and the constructor passes
     * Signifier to the superclass.
     */
    public static final ClampedInteger EMPTY = new ClampedInteger(false, BoundsInteger.EMPTY, 0);

    public ClampedInteger() {
        // No-argument form: not reboundable, bounds BoundsInteger.POSITIVE_ZERO, value 0.
        this(false, BoundsInteger.POSITIVE_ZERO, 0);
    }

    public ClampedInteger(int min, int max, int val) {
        this(false, new BoundsInteger(min, max), val);
    }

    public ClampedInteger(boolean isReboundable, int min, int max, int val) {
        this(isReboundable, new BoundsInteger(min, max), val);
    }

    public ClampedInteger(BoundsInteger bounds, int val) {
        this(false, bounds, val);
    }

    public ClampedInteger(boolean isReboundable, BoundsInteger bounds, int val) {
        super(Signifier, false, isReboundable, bounds, val);
    }

    public ClampedInteger copyWithNewBounds(BoundsInteger newBounds) {
        // Only the bounds are swapped; this instance keeps its own.
        return new ClampedInteger(this.isReboundable, newBounds, this.val);
    }

    @Override
    public ClampedInteger copy() {
        // The copy and this instance hold the same bounds reference.
        return new ClampedInteger(this.isReboundable, this.bounds, this.val);
    }

    @Override
    protected ClampedInteger _self() {
        return this;
    }

    @Override
    public void set(int newVal) {
        // All writes through set are clamped, so val holds only results of bounds.clamp.
        this.val = bounds.clamp(newVal);
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // The ints are compared directly with ==. The inherited hashCode has to match as well as
        // val and bounds.
        return obj instanceof ClampedInteger that && this.val == that.val && bounds.equals(that.bounds) && hashCode() == that.hashCode();
    }
}
