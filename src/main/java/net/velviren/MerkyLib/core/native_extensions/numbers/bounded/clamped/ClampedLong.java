/*
 * Long counterpart of the clamped number: each value given to set is passed through the bounds'
 * clamp before it lands in val. Construction funnels into the five-argument constructor, which
 * passes a fixed false to AbstractBoundedLong. copy and copyWithNewBounds keep the reboundable
 * flag and the current value.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsLong;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedLong;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public class ClampedLong extends AbstractBoundedLong<ClampedLong> {

    public static final MessageSignifier<ClampedLong> Signifier = new MessageSignifier<>(ClampedLong.class);
    /**
     * Kept after Signifier: static fields initialize in textual order, and this constructor call
     * reads Signifier.
     */
    public static final ClampedLong EMPTY = new ClampedLong(false, BoundsLong.EMPTY, 0);

    public ClampedLong() {
        // Defaults to not reboundable, with BoundsLong.POSITIVE_ZERO and a value of 0.
        this(false, BoundsLong.POSITIVE_ZERO, 0);
    }

    public ClampedLong(long min, long max, long val) {
        this(false, new BoundsLong(min, max), val);
    }

    public ClampedLong(boolean isReboundable, long min, long max, long val) {
        this(isReboundable, new BoundsLong(min, max), val);
    }

    public ClampedLong(BoundsLong bounds, long val) {
        this(false, bounds, val);
    }

    public ClampedLong(boolean isReboundable, BoundsLong bounds, long val) {
        super(Signifier, false, isReboundable, bounds, val);
    }

    public ClampedLong copyWithNewBounds(BoundsLong newBounds) {
        // Leaves this instance alone; the new one differs only in its bounds.
        return new ClampedLong(this.isReboundable, newBounds, this.val);
    }

    @Override
    public ClampedLong copy() {
        // Shares the bounds object rather than building a new one.
        return new ClampedLong(this.isReboundable, this.bounds, this.val);
    }

    @Override
    protected ClampedLong _self() { return this; }

    @Override
    public void set(long newVal) {
        // Clamping on every set keeps val within what bounds.clamp returns.
        this.val = bounds.clamp(newVal);
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // Equal only when val, bounds and the inherited hashCode all match.
        return obj instanceof ClampedLong that && this.val == that.val && bounds.equals(that.bounds) && hashCode() == that.hashCode();
    }
}
