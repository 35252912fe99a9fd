/*
 * Holds a primitive int that may be absent, taking a java.util.function.IntConsumer for callbacks
 * and this library's IntSupplier for lazy values. Instances are immutable, accessors check the
 * base-class presence flag before using value, and factories return the shared EMPTY when there is
 * nothing to hold. Supplier and consumer exceptions reach the caller unchanged.
 */
package net.velviren.MerkyLib.core.native_extensions.optionals;

import java.util.Optional;
import java.util.function.IntConsumer;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.native_extensions.suppliers.IntSupplier;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.Nullable;

public class IntOptional extends AbstractMerkyOptional<Integer, IntConsumer> {
    public static final MessageSignifier<IntOptional> Signifier = new MessageSignifier<>(IntOptional.class);

    public static final IntOptional EMPTY = new IntOptional(false, 0);
    /**
     * ZERO is a present instance holding 0, unlike EMPTY, whose 0 is only filler.
     */
    public static final IntOptional ZERO = new IntOptional(true, 0);

    private static final String PRESENT_OPTIONAL_STR = Signifier.getName() + "{ %d }";
    private static final String EMPTY_OPTIONAL_STR = Signifier.getName() + "{ \"empty\" }";

    protected final int value;

    public IntOptional(int value) {
        this(true, value);
    }

    protected IntOptional(boolean isPresent, int value) {
        super(isPresent);

        this.value = value;
    }

    public static IntOptional empty() {
        return EMPTY;
    }

    /**
     * The supplier is called only when the flag is true, so of_ifPresent(false, s) returns EMPTY
     * without evaluating s.
     */
    public static IntOptional of_ifPresent(boolean isPresent, IntSupplier value) {
        return isPresent ? new IntOptional(true, value.getAsInt()) : EMPTY;
    }

    /**
     * null yields EMPTY; any other Integer is unboxed, so ofNullable(5) holds 5.
     */
    public static IntOptional ofNullable(@Nullable Integer val) {
        return val == null ? EMPTY : new IntOptional(true, val);
    }

    public static IntOptional fromOptional(Optional<Integer> optional) {
        return optional.isPresent() ? new IntOptional(optional.get()) : EMPTY;
    }

    public int getOrElse(int fallback) {
        return isPresent ? value : fallback;
    }

    /**
     * The supplier is not called when a value is present.
     */
    public int getOrElse(IntSupplier supplier) {
        return isPresent ? value : supplier.getAsInt();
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
    public void ifPresent(IntConsumer action) {
        if (isPresent)
            action.accept(value);
    }

    @Override
    public void ifPresentOrElse(IntConsumer action, Runnable emptyAction) {
        if (isPresent) {
            action.accept(value);
        }
        else {
            emptyAction.run();
        }
    }

    @Override
    public MerkyOptional<Integer> toOptional() {
        return isPresent ? new MerkyOptional<>(value) : MerkyOptional.empty();
    }

    @Override
    public Stream<Integer> toStream() {
        return isPresent ? Stream.of(value) : Stream.empty();
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so a present 7 hashes to 7; empty hashes to
        // 0, the same as a present 0, which equals treats as distinct.
        return isPresent ? Integer.hashCode(value) : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Past the identity check, only two present instances with the same int are equal.
        return obj instanceof IntOptional that && (isPresent && that.isPresent && this.value == that.value);
    }

    @Override
    public String toString() {
        return isPresent ? Formatters.format(PRESENT_OPTIONAL_STR, value) : EMPTY_OPTIONAL_STR;
    }
}
