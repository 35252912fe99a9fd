/*
 * Float version of the clamped number, where each value given to set is passed through the bounds'
 * clamp before it is stored. The shared behavior comes from AbstractBoundedFloat, and this class
 * adds construction, copying, set and equality. All constructors end in the five-argument one,
 * which gives the superclass a fixed false.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsFloat;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedFloat;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public class ClampedFloat extends AbstractBoundedFloat<ClampedFloat> {

    public static final MessageSignifier<ClampedFloat> Signifier = new MessageSignifier<>(ClampedFloat.class);
    /**
     * Must stay after Signifier: static initializers run top to bottom, and the constructor reads
     * Signifier.
     */
    public static final ClampedFloat EMPTY = new ClampedFloat(false, BoundsFloat.EMPTY, 0f);

    public ClampedFloat() {
        this(false, BoundsFloat.POSITIVE_ZERO, 0f);
    }

    public ClampedFloat(float min, float max, float val) {
        this(false, new BoundsFloat(min, max), val);
    }

    public ClampedFloat(boolean isReboundable, float min, float max, float val) {
        this(isReboundable, new BoundsFloat(min, max), val);
    }

    public ClampedFloat(BoundsFloat bounds, float val) {
        this(false, bounds, val);
    }

    public ClampedFloat(boolean isReboundable, BoundsFloat bounds, float val) {
        super(Signifier, false, isReboundable, bounds, val);
    }

    public ClampedFloat copyWithNewBounds(BoundsFloat newBounds) {
        // Only the bounds change; the reboundable flag and the current val carry over unchanged.
        return new ClampedFloat(this.isReboundable, newBounds, this.val);
    }

    @Override
    public ClampedFloat copy() {
        // Shares this instance's bounds object with the copy.
        return new ClampedFloat(this.isReboundable, this.bounds, this.val);
    }

    @Override
    protected ClampedFloat _self() { return this; }

    @Override
    public void set(float newVal) {
        // Every set goes through clamp, so val never holds a value clamp did not return.
        this.val = bounds.clamp(newVal);
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, unlike ==. A mismatch in
        // the inherited hashCode also makes the two unequal.
        return obj instanceof ClampedFloat that && Float.compare(this.val, that.val) == 0 && bounds.equals(that.bounds) && hashCode() == that.hashCode();
    }
}
