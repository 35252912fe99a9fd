/*
 * A clamped double for use across threads. Writers take the instance lock, clamp into the
 * inherited val, then publish the raw bits to an AtomicLong; get reads only that AtomicLong and
 * takes no lock. add and increment are synchronized overrides, so their read-modify-write shares
 * the lock that set takes. copy, copyWithNewBounds and equals all read through get, so they see
 * the last published value, never the plain val field.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.atomic;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsDouble;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedDouble;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class ClampedDouble_Atomic extends AbstractBoundedDouble<ClampedDouble_Atomic> {

    public static final MessageSignifier<ClampedDouble_Atomic> Signifier = new MessageSignifier<>(ClampedDouble_Atomic.class);
    /**
     * Must follow Signifier: static initializers run in order, and this constructor call passes
     * Signifier along.
     */
    public static final ClampedDouble_Atomic EMPTY = new ClampedDouble_Atomic(false, BoundsDouble.EMPTY, 0.0);

    /**
     * AtomicLong stores longs, so the double is kept as its IEEE 754 bit pattern. Java runs this
     * initializer only after super(...) returns, so it starts from whatever val the superclass
     * constructor left.
     */
    protected final AtomicLong atomicVal = new AtomicLong(Double.doubleToLongBits(this.val));

    public ClampedDouble_Atomic() {
        this(false, BoundsDouble.POSITIVE_ZERO, 0.0);
    }

    public ClampedDouble_Atomic(double min, double max, double val) {
        this(false, new BoundsDouble(min, max), val);
    }

    public ClampedDouble_Atomic(boolean isReboundable, double min, double max, double val) {
        this(isReboundable, new BoundsDouble(min, max), val);
    }

    public ClampedDouble_Atomic(BoundsDouble bounds, double val) {
        this(false, bounds, val);
    }

    public ClampedDouble_Atomic(boolean isReboundable, BoundsDouble bounds, double val) {
        super(Signifier, false, isReboundable, bounds, val);
    }

    public ClampedDouble_Atomic copyWithNewBounds(BoundsDouble newBounds) {
        // get gives the published value without taking the lock; only the bounds differ from this
        // instance.
        return new ClampedDouble_Atomic(this.isReboundable, newBounds, get());
    }

    @Override
    public ClampedDouble_Atomic copy() {
        // The copy shares this instance's bounds reference and starts from the value get returns.
        return new ClampedDouble_Atomic(this.isReboundable, this.bounds, get());
    }

    @Override
    protected ClampedDouble_Atomic _self() { return this; }

    @Override
    public synchronized void set(double newVal) {
        // val is written first and published after; a get between the two steps still returns the
        // previous value.
        val = bounds.clamp(newVal);
        // atomicVal is still null while the superclass constructor calls set; its initializer reads val.
        if (atomicVal != null) atomicVal.set(getAtomicBits());
    }

    @ApiStatus.Experimental
    protected long getAtomicBits() {
        // doubleToLongBits folds every NaN into one canonical pattern, so after a set of any NaN,
        // get returns the standard NaN.
        return Double.doubleToLongBits(val);
    }

    // add and increment read val and write it back under the lock that set takes, so two threads
    // adding at once lose no update.
    @Override
    public synchronized ClampedDouble_Atomic add(double val) { return super.add(val); }

    @Override
    public synchronized ClampedDouble_Atomic increment() { return super.increment(); }

    @Override
    public double get() {
        // Lock-free read; longBitsToDouble undoes getAtomicBits exactly for every non-NaN value,
        // including the sign of zero.
        return Double.longBitsToDouble(atomicVal.get());
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // Compares published values with Double.compare, so NaN equals NaN and 0.0 differs from
        // -0.0. Objects.equals on bounds also accepts two null bounds.
        return obj instanceof ClampedDouble_Atomic that && Double.compare(get(), that.get()) == 0
                && Objects.equals(bounds, that.bounds) && Objects.equals(hashCode(), that.hashCode());
    }
}
