/*
 * Holds a primitive boolean that may be absent, letting callers test it, read it with a fallback
 * or pass it to a BooleanConsumer without boxing. Instances are immutable; the presence flag lives
 * in the base class and each accessor checks it before using value. Factories return the shared
 * EMPTY when there is nothing to hold.
 */
package net.velviren.MerkyLib.core.native_extensions.optionals;

import java.util.Optional;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.native_extensions.consumers.BooleanConsumer;
import net.velviren.MerkyLib.core.native_extensions.suppliers.BooleanSupplier;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.Nullable;

public class BooleanOptional extends AbstractMerkyOptional<Boolean, BooleanConsumer> {
    public static final MessageSignifier<BooleanOptional> Signifier = new MessageSignifier<>(BooleanOptional.class);

    /**
     * EMPTY carries false only as filler; TRUE and FALSE are present and can be reused instead of
     * new instances.
     */
    public static final BooleanOptional EMPTY = new BooleanOptional(false, false);
    public static final BooleanOptional TRUE = new BooleanOptional(true, true);
    public static final BooleanOptional FALSE = new BooleanOptional(true, false);

    private static final String PRESENT_OPTIONAL_STR = Signifier.getName() + "{ %b }";
    private static final String EMPTY_OPTIONAL_STR = Signifier.getName() + "{ \"empty\" }";

    protected final boolean value;

    public BooleanOptional(boolean value) {
        this(true, value);
    }

    protected BooleanOptional(boolean isPresent, boolean value) {
        super(isPresent);

        this.value = value;
    }

    public static BooleanOptional empty() {
        return EMPTY;
    }

    /**
     * The supplier runs only when isPresent is true, so of_ifPresent(false, s) returns EMPTY
     * without calling s.
     */
    public static BooleanOptional of_ifPresent(boolean isPresent, BooleanSupplier value) {
        return isPresent ? new BooleanOptional(true, value.getAsBoolean()) : EMPTY;
    }

    public static BooleanOptional ofNullable(@Nullable Boolean val) {
        return val == null ? EMPTY : new BooleanOptional(true, val);
    }

    public static BooleanOptional fromOptional(Optional<Boolean> optional) {
        return optional.isPresent() ? new BooleanOptional(optional.get()) : EMPTY;
    }

    public boolean getOrElse(boolean fallback) {
        return isPresent ? value : fallback;
    }

    public boolean getOrElse(BooleanSupplier supplier) {
        return isPresent ? value : supplier.getAsBoolean();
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
    public void ifPresent(BooleanConsumer action) {
        if (isPresent)
            action.accept(value);
    }

    @Override
    public void ifPresentOrElse(BooleanConsumer action, Runnable emptyAction) {
        if (isPresent) {
            action.accept(value);
        }
        else {
            emptyAction.run();
        }
    }

    @Override
    public MerkyOptional<Boolean> toOptional() {
        // Passes null for the empty case so MerkyOptional.ofNullable yields a MerkyOptional with
        // no value.
        return MerkyOptional.ofNullable(isPresent ? value : null);
    }

    @Override
    public Stream<Boolean> toStream() {
        return isPresent ? Stream.of(value) : Stream.empty();
    }

    @Override
    public int hashCode() {
        // Present values use Boolean.hashCode, 1231 for true and 1237 for false; empty gives 0.
        return isPresent ? Boolean.hashCode(value) : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Both sides must be present with the same value, so past the identity check an empty
        // instance equals no other instance, even another empty one.
        return obj instanceof BooleanOptional that && (isPresent && that.isPresent && this.value == that.value);
    }

    @Override
    public String toString() {
        // Empty instances reuse the precomputed string, skipping the format call.
        return isPresent ? Formatters.format(PRESENT_OPTIONAL_STR, value) : EMPTY_OPTIONAL_STR;
    }
}
