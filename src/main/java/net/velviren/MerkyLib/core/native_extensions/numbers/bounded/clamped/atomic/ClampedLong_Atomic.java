/*
 * Clamped long for use by several threads. Under the instance lock, set clamps the new value into
 * the inherited val and then copies it into an AtomicLong, which get reads without locking. add
 * and increment are synchronized overrides, so their read-modify-write shares the lock that set
 * takes. Copies and equality read through get, never the plain field.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.clamped.atomic;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsLong;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core.AbstractBoundedLong;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Experimental
public class ClampedLong_Atomic extends AbstractBoundedLong<ClampedLong_Atomic> {

    public static final MessageSignifier<ClampedLong_Atomic> Signifier = new MessageSignifier<>(ClampedLong_Atomic.class);
    /**
     * Stays after Signifier: static initialization runs in order, and this call hands Signifier to
     * the superclass.
     */
    public static final ClampedLong_Atomic EMPTY = new ClampedLong_Atomic(false, BoundsLong.EMPTY, 0);

    /**
     * Initialized only once super(...) has returned, so it begins from the val the superclass
     * constructor stored.
     */
    protected final AtomicLong atomicVal = new AtomicLong(this.val);

    public ClampedLong_Atomic() {
        this(false, BoundsLong.POSITIVE_ZERO, 0);
    }

    public ClampedLong_Atomic(long min, long max, long val) {
        this(false, new BoundsLong(min, max), val);
    }

    public ClampedLong_Atomic(boolean isReboundable, long min, long max, long val) {
        this(isReboundable, new BoundsLong(min, max), val);
    }

    public ClampedLong_Atomic(BoundsLong bounds, long val) {
        this(false, bounds, val);
    }

    public ClampedLong_Atomic(boolean isReboundable, BoundsLong bounds, long val) {
        super(Signifier, false, isReboundable, bounds, val);
    }

    public ClampedLong_Atomic copyWithNewBounds(BoundsLong newBounds) {
        // Copies the published value via get with no lock; only the bounds are new.
        return new ClampedLong_Atomic(this.isReboundable, newBounds, get());
    }

    @Override
    public ClampedLong_Atomic copy() {
        // The copy shares the bounds object and starts from get's value.
        return new ClampedLong_Atomic(this.isReboundable, this.bounds, get());
    }

    @Override
    protected ClampedLong_Atomic _self() { return this; }

    @Override
    public synchronized void set(long newVal) {
        // Written to val before being published, so get lags until the next step runs.
        val = bounds.clamp(newVal);
        // atomicVal is still null while the superclass constructor calls set; its initializer reads val.
        if (atomicVal != null) atomicVal.set(val);
    }

    // add and increment read val and write it back under the lock that set takes, so two threads
    // adding at once lose no update.
    @Override
    public synchronized ClampedLong_Atomic add(long val) { return super.add(val); }

    @Override
    public synchronized ClampedLong_Atomic increment() { return super.increment(); }

    @Override
    public long get() {
        // Reads without the lock; AtomicLong keeps a 64-bit read from being torn.
        return atomicVal.get();
    }

    @Override
    public boolean equals(@NotNull Object obj) {
        // Published longs compared with ==, plus bounds via Objects.equals and a matching
        // hashCode.
        return obj instanceof ClampedLong_Atomic that && get() == that.get()
                && Objects.equals(bounds, that.bounds) && Objects.equals(hashCode(), that.hashCode());
    }
}
