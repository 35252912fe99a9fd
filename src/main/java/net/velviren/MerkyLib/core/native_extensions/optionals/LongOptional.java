/*
 * Holds a primitive long that may be absent, with java.util.function.LongConsumer callbacks and
 * this library's LongSupplier for lazy values. Accessors check the base-class presence flag before
 * using value, and factories return the shared EMPTY when there is nothing to hold. Present values
 * convert to a MerkyOptional or a one-element Stream of the boxed Long.
 */
package net.velviren.MerkyLib.core.native_extensions.optionals;

import java.util.Optional;
import java.util.function.LongConsumer;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.native_extensions.suppliers.LongSupplier;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.Nullable;

public class LongOptional extends AbstractMerkyOptional<Long, LongConsumer> {
    public static final MessageSignifier<LongOptional> Signifier = new MessageSignifier<>(LongOptional.class);

    public static final LongOptional EMPTY = new LongOptional(false, 0L);
    /**
     * ZERO is present with 0; EMPTY's 0 is only filler.
     */
    public static final LongOptional ZERO = new LongOptional(true, 0L);

    private static final String PRESENT_OPTIONAL_STR = Signifier.getName() + "{ %d }";
    private static final String EMPTY_OPTIONAL_STR = Signifier.getName() + "{ \"empty\" }";

    protected final long value;

    public LongOptional(long value) {
        this(true, value);
    }

    protected LongOptional(boolean isPresent, long value) {
        super(isPresent);

        this.value = value;
    }

    public static LongOptional empty() {
        return EMPTY;
    }

    /**
     * The supplier runs only when the flag is true; otherwise EMPTY comes back without calling it.
     */
    public static LongOptional of_ifPresent(boolean isPresent, LongSupplier value) {
        return isPresent ? new LongOptional(true, value.getAsLong()) : EMPTY;
    }

    public static LongOptional ofNullable(@Nullable Long val) {
        return val == null ? EMPTY : new LongOptional(true, val);
    }

    /**
     * get() is reached only after isPresent() is true, then auto-unboxed into the public
     * constructor, which marks the value present.
     */
    public static LongOptional fromOptional(Optional<Long> optional) {
        return optional.isPresent() ? new LongOptional(optional.get()) : EMPTY;
    }

    public long getOrElse(long fallback) {
        return isPresent ? value : fallback;
    }

    public long getOrElse(LongSupplier supplier) {
        // A present value short-circuits the supplier, so it is not called.
        return isPresent ? value : supplier.getAsLong();
    }

    @Override
    public boolean isPresent() {
        return isPresent;
    }

    @Override
    public boolean isEmpty() {
        return !isPresent;
    }

    @Override
    public void ifPresent(LongConsumer action) {
        if (isPresent)
            action.accept(value);
    }

    @Override
    public void ifPresentOrElse(LongConsumer action, Runnable emptyAction) {
        if (isPresent) {
            action.accept(value);
        }
        else {
            emptyAction.run();
        }
    }

    @Override
    public MerkyOptional<Long> toOptional() {
        return isPresent ? new MerkyOptional<>(value) : MerkyOptional.empty();
    }

    @Override
    public Stream<Long> toStream() {
        return isPresent ? Stream.of(value) : Stream.empty();
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high half into the low half as (int)(v ^ (v >>> 32)), so 1L <<
        // 32 hashes to 1 and 5L to 5; empty hashes to 0.
        return isPresent ? Long.hashCode(value) : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Both sides must be present with equal values; after the identity check, empties are
        // equal to no other instance.
        return obj instanceof LongOptional that && (isPresent && that.isPresent && this.value == that.value);
    }

    @Override
    public String toString() {
        return isPresent ? Formatters.format(PRESENT_OPTIONAL_STR, value) : EMPTY_OPTIONAL_STR;
    }
}
