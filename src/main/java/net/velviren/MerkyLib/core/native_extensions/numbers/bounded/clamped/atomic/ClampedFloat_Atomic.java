/*
 * Thread-aware clamped float: set takes the instance lock, clamps into the inherited val, and
 * publishes the float's bits to an AtomicInteger that get reads without locking. add and increment
 * are overridden as synchronized so they share the lock that set takes. copy, copyWithNewBounds
 * and equals work from get, that is from the last published value, never from val directly.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.atomic;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsFloat;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedFloat;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class ClampedFloat_Atomic extends AbstractBoundedFloat<ClampedFloat_Atomic> {

    public static final MessageSignifier<ClampedFloat_Atomic> Signifier = new MessageSignifier<>(ClampedFloat_Atomic.class);
    /**
     * Declared after Signifier because static fields initialize in order, and the constructor
     * needs Signifier.
     */
    public static final ClampedFloat_Atomic EMPTY = new ClampedFloat_Atomic(false, BoundsFloat.EMPTY, 0.0f);

    /**
     * An AtomicInteger holds the float as its bit pattern. This initializer runs only after
     * super(...) returns, so it starts from the val the superclass constructor left behind.
     */
    protected final AtomicInteger atomicVal = new AtomicInteger(Float.floatToIntBits(this.val));

    public ClampedFloat_Atomic() {
        this(false, BoundsFloat.POSITIVE_ZERO, 0.0f);
    }

    public ClampedFloat_Atomic(float min, float max, float val) {
        this(false, new BoundsFloat(min, max), val);
    }

    public ClampedFloat_Atomic(boolean isReboundable, float min, float max, float val) {
        this(isReboundable, new BoundsFloat(min, max), val);
    }

    public ClampedFloat_Atomic(BoundsFloat bounds, float val) {
        this(false, bounds, val);
    }

    public ClampedFloat_Atomic(boolean isReboundable, BoundsFloat bounds, float val) {
        super(Signifier, false, isReboundable, bounds, val);
    }

    public ClampedFloat_Atomic copyWithNewBounds(BoundsFloat newBounds) {
        // Takes the value through get, with no lock; only the bounds differ.
        return new ClampedFloat_Atomic(this.isReboundable, newBounds, get());
    }

    @Override
    public ClampedFloat_Atomic copy() {
        // Reuses this instance's bounds object and starts from the published value.
        return new ClampedFloat_Atomic(this.isReboundable, this.bounds, get());
    }

    @Override
    protected ClampedFloat_Atomic _self() { return this; }

    @Override
    public synchronized void set(float newVal) {
        // Store then publish: until atomicVal is updated, get keeps returning the old value.
        this.val = bounds.clamp(newVal);
        // atomicVal is still null while the superclass constructor calls set; its initializer reads val.
        if (atomicVal != null) atomicVal.set(getAtomicBits());
    }

    @ApiStatus.Experimental
    protected int getAtomicBits() {
        // floatToIntBits maps every NaN to a single canonical pattern, so get returns the standard
        // float NaN after any NaN is stored.
        return Float.floatToIntBits(val);
    }

    // add and increment read val and write it back under the lock that set takes, so two threads
    // adding at once lose no update.
    @Override
    public synchronized ClampedFloat_Atomic add(float val) { return super.add(val); }

    @Override
    public synchronized ClampedFloat_Atomic increment() { return super.increment(); }

    @Override
    public float get() {
        // No lock needed: intBitsToFloat restores exactly what getAtomicBits stored, for any
        // non-NaN float.
        return Float.intBitsToFloat(atomicVal.get());
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // Float.compare on the published values treats NaN as equal to NaN and 0.0f as unequal to
        // -0.0f. Objects.equals lets two null bounds count as equal.
        return obj instanceof ClampedFloat_Atomic that && Float.compare(get(), that.get()) == 0
                && Objects.equals(bounds, that.bounds) && Objects.equals(hashCode(), that.hashCode());
    }
}
