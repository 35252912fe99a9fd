/*
 * Holds a primitive float that may be absent, mirroring the other primitive optionals: factories
 * return the shared EMPTY when there is nothing to hold, accessors check the base-class presence
 * flag before touching value, and present values can become a MerkyOptional or a one-element
 * Stream. Exceptions from suppliers and consumers propagate to the caller.
 */
package net.velviren.MerkyLib.core.native_extensions.optionals;

import java.util.Optional;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.native_extensions.consumers.FloatConsumer;
import net.velviren.MerkyLib.core.native_extensions.suppliers.FloatSupplier;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.Nullable;

public class FloatOptional extends AbstractMerkyOptional<Float, FloatConsumer> {
    public static final MessageSignifier<FloatOptional> Signifier = new MessageSignifier<>(FloatOptional.class);

    public static final FloatOptional EMPTY = new FloatOptional(false, 0.0f);
    public static final FloatOptional ZERO = new FloatOptional(true, 0.0f);

    private static final String PRESENT_OPTIONAL_STR = Signifier.getName() + "{ %f }";
    private static final String EMPTY_OPTIONAL_STR = Signifier.getName() + "{ \"empty\" }";

    protected final float value;

    public FloatOptional(float value) {
        this(true, value);
    }

    protected FloatOptional(boolean isPresent, float value) {
        super(isPresent);

        this.value = value;
    }

    public static FloatOptional empty() {
        return EMPTY;
    }

    /**
     * The supplier runs only for a true flag; of_ifPresent(false, s) returns EMPTY without calling
     * s.
     */
    public static FloatOptional of_ifPresent(boolean isPresent, FloatSupplier value) {
        return isPresent ? new FloatOptional(true, value.getAsFloat()) : EMPTY;
    }

    /**
     * Unboxes a non-null Float; null gives EMPTY.
     */
    public static FloatOptional ofNullable(@Nullable Float val) {
        return val == null ? EMPTY : new FloatOptional(true, val);
    }

    public static FloatOptional fromOptional(Optional<Float> optional) {
        return optional.isPresent() ? new FloatOptional(optional.get()) : EMPTY;
    }

    public float getOrElse(float fallback) {
        return isPresent ? value : fallback;
    }

    public float getOrElse(FloatSupplier supplier) {
        return isPresent ? value : supplier.getAsFloat();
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
    public void ifPresent(FloatConsumer action) {
        if (isPresent)
            action.accept(value);
    }

    @Override
    public void ifPresentOrElse(FloatConsumer action, Runnable emptyAction) {
        if (isPresent) {
            action.accept(value);
        }
        else {
            emptyAction.run();
        }
    }

    @Override
    public MerkyOptional<Float> toOptional() {
        // Boxes the float into a new MerkyOptional, whose constructor marks it present since the
        // boxed value is not null.
        return isPresent ? new MerkyOptional<>(value) : MerkyOptional.empty();
    }

    @Override
    public Stream<Float> toStream() {
        return isPresent ? Stream.of(value) : Stream.empty();
    }

    @Override
    public int hashCode() {
        // Maps -0.0f to 0.0f before hashing because equals uses ==, which treats the two zeros as
        // equal, while Float.hashCode(-0.0f) differs from Float.hashCode(0.0f), which is 0.
        return isPresent ? Float.hashCode(value == 0.0f ? 0.0f : value) : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Both sides must be present with == values, so after the identity check an empty instance
        // equals no other instance, and NaN equals only itself.
        return obj instanceof FloatOptional that && (isPresent && that.isPresent && this.value == that.value);
    }

    @Override
    public String toString() {
        return isPresent ? Formatters.format(PRESENT_OPTIONAL_STR, value) : EMPTY_OPTIONAL_STR;
    }
}
