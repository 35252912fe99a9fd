/*
 * A clamped int that can be read from several threads. set clamps under the instance lock, stores
 * the result in val, then copies it into an AtomicInteger; get reads that AtomicInteger alone and
 * takes no lock. add and increment are synchronized overrides, so their read-modify-write shares
 * the lock that set takes. Copies and equality go through get and so work from the last published
 * value.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.atomic;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsInteger;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedInteger;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class ClampedInteger_Atomic extends AbstractBoundedInteger<ClampedInteger_Atomic> {

    public static final MessageSignifier<ClampedInteger_Atomic> Signifier = new MessageSignifier<>(ClampedInteger_Atomic.class);
    /**
     * Kept after Signifier, since static fields are set up in textual order and the constructor
     * passes Signifier on.
     */
    public static final ClampedInteger_Atomic EMPTY = new ClampedInteger_Atomic(false, BoundsInteger.EMPTY, 0);

    /**
     * Runs only after super(...) returns, so its starting value is the val the superclass
     * constructor left; no bit conversion is needed for an int.
     */
    protected final AtomicInteger atomicVal = new AtomicInteger(this.val);

    public ClampedInteger_Atomic() {
        this(false, BoundsInteger.POSITIVE_ZERO, 0);
    }

    public ClampedInteger_Atomic(int min, int max, int val) {
        this(false, new BoundsInteger(min, max), val);
    }

    public ClampedInteger_Atomic(boolean isReboundable, int min, int max, int val) {
        this(isReboundable, new BoundsInteger(min, max), val);
    }

    public ClampedInteger_Atomic(BoundsInteger bounds, int val) {
        this(false, bounds, val);
    }

    public ClampedInteger_Atomic(boolean isReboundable, BoundsInteger bounds, int val) {
        super(Signifier, false, isReboundable, bounds, val);
    }

    public ClampedInteger_Atomic copyWithNewBounds(BoundsInteger newBounds) {
        // Reads the published value without a lock; the new bounds are the only change.
        return new ClampedInteger_Atomic(this.isReboundable, newBounds, get());
    }

    @Override
    public ClampedInteger_Atomic copy() {
        // The copy holds the same bounds reference and the value get returns.
        return new ClampedInteger_Atomic(this.isReboundable, this.bounds, get());
    }

    @Override
    protected ClampedInteger_Atomic _self() { return this; }

    @Override
    public synchronized void set(int newVal) {
        // val changes first, then atomicVal; between the two, get still reports the previous
        // value.
        val = bounds.clamp(newVal);
        // atomicVal is still null while the superclass constructor calls set; its initializer reads val.
        if (atomicVal != null) atomicVal.set(val);
    }

    // add and increment read val and write it back under the lock that set takes, so two threads
    // adding at once lose no update.
    @Override
    public synchronized ClampedInteger_Atomic add(int val) { return super.add(val); }

    @Override
    public synchronized ClampedInteger_Atomic increment() { return super.increment(); }

    @Override
    public int get() {
        // Lock-free read of the last value that set published.
        return atomicVal.get();
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // Compares published ints with ==; Objects.equals lets two null bounds match, and the hash
        // codes must agree too.
        return obj instanceof ClampedInteger_Atomic that && get() == that.get()
                && Objects.equals(bounds, that.bounds) && Objects.equals(hashCode(), that.hashCode());
    }
}
