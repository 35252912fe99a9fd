/*
 * Holds a possibly-null reference of any type and treats null as absence, so presence is always
 * derived from the value. Its package-private constructor is reached through factories that wrap a
 * nullable value, a supplier or a java.util.Optional, and the shared EMPTY is recast to each
 * requested type. The primitive optionals here convert into it through toOptional, while this
 * class's toOptional returns the same instance.
 */
package net.velviren.MerkyLib.core.native_extensions.optionals;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class MerkyOptional<E> extends AbstractMerkyOptional<E, Consumer<E>> {
    public static final MessageSignifier<MerkyOptional> Signifier = new MessageSignifier<>(MerkyOptional.class);

    /**
     * Built with null, so its presence flag is false; one instance serves every type parameter
     * since it holds no value.
     */
    public static final MerkyOptional<?> EMPTY = new MerkyOptional<>(null);

    private static final String PRESENT_OPTIONAL_STR = Signifier.getName() + "{ %s }";
    private static final String EMPTY_OPTIONAL_STR = Signifier.getName() + "{ \"empty\" }";

    @Nullable
    protected final E value;

    MerkyOptional(@Nullable E value) {
        super(value != null);

        this.value = value;
    }

    public static <T> MerkyOptional<T> empty() {
        return HelperMethods.cast(EMPTY);
    }

    public static <T> MerkyOptional<T> of_ifPresent(@NotNull Supplier<T> value) {
        // The supplier is invoked only when HelperMethods.isNotNull, given a label and the
        // supplier, returns true; its result then goes through ofNullable, so a null result also
        // comes back empty.
        final boolean isSupplierNotNull = HelperMethods.isNotNull("OptionalValue_Supplier", value);

        return isSupplierNotNull ? ofNullable(value.get()) : empty();
    }

    public static <T> MerkyOptional<T> ofNullable(@Nullable T val) {
        return HelperMethods.getOrElse(
                v -> new MerkyOptional<>(v),
                MerkyOptional::empty,
                val
        );
    }

    public static <T> MerkyOptional<T> fromOptional(Optional<T> optional) {
        // A present Optional contributes its value and an absent one contributes null, which
        // ofNullable turns into an empty instance.
        return ofNullable(optional.isPresent() ? optional.get() : null);
    }

    @Nullable
    public E get() {
        return value;
    }

    public E getOrElse(@NotNull E fallback) {
        return value != null ? value : fallback;
    }

    public E getOrElse(@NotNull Supplier<E> getter) {
        return value != null ? value : getter.get();
    }

    @Override
    public boolean isPresent() {
        // Reads value directly instead of the base-class flag; both agree because the constructor
        // sets the flag from value != null.
        return value != null;
    }

    @Override
    public boolean isEmpty() {
        return value == null;
    }

    @Override
    public void ifPresent(Consumer<E> action) {
        if (isPresent())
            action.accept(value);
    }

    @Override
    public void ifPresentOrElse(Consumer<E> action, Runnable emptyAction) {
        if (isPresent()) {
            action.accept(value);
        }
        else {
            emptyAction.run();
        }
    }

    @Deprecated
    @ApiStatus.Internal
    @Override
    protected MerkyOptional<E> toOptional() {
        return this;
    }

    @Override
    public Stream<E> toStream() {
        return value != null ? Stream.of(value) : Stream.empty();
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // value.equals runs only after both flags are true, so both values are non-null there and
        // no NullPointerException can occur; an empty instance equals only itself.
        return obj instanceof MerkyOptional<?> that && (isPresent && that.isPresent && this.value.equals(that.value));
    }

    @Override
    public String toString() {
        return value != null ? Formatters.format(PRESENT_OPTIONAL_STR, value) : EMPTY_OPTIONAL_STR;
    }
}
