/*
 * Keeps one mutable double whose every write through set is passed through the bounds' clamp
 * before it is stored. Arithmetic and the stored state come from AbstractBoundedDouble; this class
 * adds the constructors, copying, set and equality. Every constructor ends in the five-argument
 * form, which hands the superclass a fixed false as its second argument.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedDouble;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

public class ClampedDouble extends AbstractBoundedDouble<ClampedDouble> {

    public static final MessageSignifier<ClampedDouble> Signifier = new MessageSignifier<>(ClampedDouble.class);
    /**
     * Declared below Signifier because static fields initialize in textual order; above it, the
     * constructor would receive a null Signifier.
     */
    public static final ClampedDouble EMPTY = new ClampedDouble(false, BoundsDouble.EMPTY, 0.0);

    public ClampedDouble() {
        this(false, BoundsDouble.POSITIVE_ZERO, 0.0);
    }

    public ClampedDouble(double min, double max, double val) {
        this(false, new BoundsDouble(min, max), val);
    }

    public ClampedDouble(boolean isReboundable, double min, double max, double val) {
        this(isReboundable, new BoundsDouble(min, max), val);
    }

    public ClampedDouble(BoundsDouble bounds, double val) {
        this(false, bounds, val);
    }

    public ClampedDouble(boolean isReboundable, BoundsDouble bounds, double val) {
        super(Signifier, false, isReboundable, bounds, val);
    }

    public ClampedDouble copyWithNewBounds(BoundsDouble newBounds) {
        // Carries over the reboundable flag and the current val; only the bounds differ, and this
        // instance is left as it was.
        return new ClampedDouble(this.isReboundable, newBounds, this.val);
    }

    @Override
    public ClampedDouble copy() {
        // The copy receives this instance's bounds reference itself, not a new BoundsDouble.
        return new ClampedDouble(this.isReboundable, this.bounds, this.val);
    }

    @Override
    protected ClampedDouble _self() { return this; }

    @Override
    public void set(double newVal) {
        // No write reaches val without going through bounds.clamp, so val holds only what clamp
        // returns.
        this.val = bounds.clamp(newVal);
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, where == does the
        // opposite in both cases. The extra hashCode test makes any difference in the inherited
        // hash break equality.
        return obj instanceof ClampedDouble that && Double.compare(this.val, that.val) == 0 && bounds.equals(that.bounds) && hashCode() == that.hashCode();
    }
}
