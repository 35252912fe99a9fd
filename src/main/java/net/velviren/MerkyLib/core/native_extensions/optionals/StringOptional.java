package net.velviren.MerkyLib.core.native_extensions.optionals;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.native_extensions.consumers.StringConsumer;
import net.velviren.MerkyLib.core.native_extensions.suppliers.StringSupplier;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.Nullable;

/**
 * {@code MerkyOptional} for {@link String} values.
 * <p> A container object which may or may not contain a value.
 * If a value is present, {@code isPresent()} will return {@code true}.
 * <p> Additional methods that depend on the presence or absence of a contained
 * value are provided, such as {@link #getOrElse(String)}
 * (return a default value if value not present) and {@link #ifPresent(StringConsumer)}
 * (perform action if value is present).
 */
public class StringOptional extends AbstractMerkyOptional<String, StringConsumer>
{

    /**
     * Signifier supplies the type name that prefixes both toString templates below.
     */
    public static final MessageSignifier<StringOptional> Signifier = new MessageSignifier<>(StringOptional.class);

    /**
     * The empty singleton {@code StringOptional} instance.
     */
    public static final StringOptional EMPTY = new StringOptional(false, "");

    /**
     * Both templates are built once at class load from the signifier name; the empty form contains
     * no placeholder and never formats the value.
     */
    private static final String PRESENT_OPTIONAL_STR = Signifier.getName() + "{ %s }",
            EMPTY_OPTIONAL_STR = Signifier.getName() + "{ \"empty\" }";

    /**
     * Only meaningful while isPresent is true; the empty singleton holds a placeholder that no
     * method here reads.
     */
    protected final String value;

    /**
     * Create a {@code StringOptional} with a non-null value.
     *
     * @param value A {@link String} to wrap with a {@code StringOptional}
     */
    public StringOptional(String value)
    {
        // There is no null check here. A null passed in counts as present, and hashCode would then
        // throw NullPointerException. Use ofNullable for values that may be null.
        this(true, value);
    }

    /**
     * @see #StringOptional(String) StringOptional(String)
     */
    protected StringOptional(boolean isPresent, String value) {
        super(isPresent);
        this.value = value;
    }

    /**
     * Returns an empty {@code StringOptional}.
     *
     * @return The empty singleton {@code StringOptional} instance.
     */
    public static StringOptional empty()
    {
        // Always the same instance, so empties from this factory can be compared with ==.
        return EMPTY;
    }

    /**
     * Returns an {@code StringOptional} that is instantiated with the provided value,
     * if the conditional statement supplied to this method evaluates to true. Otherwise,
     * it will return an empty {@code StringOptional}.
     *
     * @param isPresent {@link Boolean} representing a conditional statement which provides insight to
     * whether the value provided is present or absent.
     * @param value A {@link StringSupplier} to initialize this {@code StringOptional} with.
     * @return An {@code StringOptional} that is instantiated with the provided value,
     * if the conditional statement supplied to this method evaluates to true. Otherwise,
     * it will return an empty {@code StringOptional}.
     */
    public static StringOptional of_ifPresent(boolean isPresent, StringSupplier value)
    {
        // The supplier is called only when isPresent is true and is never invoked otherwise. Its
        // result is wrapped as present even if it is null.
        return isPresent ? new StringOptional(true, value.getAsString()) : EMPTY;
    }

    /**
     * Returns an {@code StringOptional} with a value that is either initialized from
     * the parameter value provided, or in this case, null. If null is provided to this
     * method, this method will note this and return an empty {@code StringOptional}.
     *
     * @param val A {@link String} to instantiate this {@code StringOptional} with;
     * in the case that {@code val} is null, this function will return an empty
     * {@code StringOptional}
     * @return A {@code StringOptional} containing the {@code val} variable, or if
     * {@code val} is null, an empty {@code StringOptional} will be returned.
     */
    public static StringOptional ofNullable(@Nullable String val)
    {
        // Null maps to the shared EMPTY; any other string, including a zero-length one, is treated
        // as present.
        return val == null ? EMPTY : new StringOptional(true, val);
    }

    /**
     * Returns an {@code StringOptional} with a value that is initialized from an
     * {@link Optional<String>} variable provided to this method. If the Optional
     * variable provided to this method contains no value, then this method will
     * return an empty {@code StringOptional}.
     *
     * @param optional An {@link Optional<String>} that may or may not contain a string;
     * in the case that said string is not present, then this method will return
     * an empty {@code StringOptional}
     * @return A {@code StringOptional} which is initialized with the value contained in
     * the provided {@code optional}. In the case that the {@code optional} provided
     * does not contain a value, this method will return an empty {@code StringOptional}
     */
    public static StringOptional fromOptional(Optional<String> optional)
    {
        // get() runs only after isPresent() succeeds, so it cannot throw NoSuchElementException. A
        // null optional argument throws NullPointerException.
        return optional.isPresent() ? new StringOptional(optional.get()) : EMPTY;
    }

    /**
     * If a value is present in this {@code StringOptional}, returns the value,
     * otherwise returns {@code fallback}.
     *
     * @param fallback The value to be returned if there is no value present.
     * @return The value described by this {@code StringOptional}, or {@code fallback}
     * if no value is present.
     */
    public String getOrElse(String fallback)
    {
        // The fallback is returned as given, including null.
        return isPresent ? value : fallback;
    }

    /**
     * If a value is present in this {@code StringOptional}, returns the value,
     * otherwise calls {@code supplier} and returns the result.
     *
     * @param supplier A {@link StringSupplier} which is retrieved in the case that
     * this {@code StringOptional} is empty.
     * @return The value described by this {@code StringOptional}, or the result
     * of {@code supplier.getAsString()} if no value is present.
     */
    public String getOrElse(StringSupplier supplier)
    {
        // The supplier is evaluated lazily, only on the empty path, and its result is returned
        // unchanged.
        return isPresent ? value : supplier.getAsString();
    }

    /**
     * Indicates whether some other object is "equal to" this {@code StringOptional}.
     * The other object is considered equal if it is the same instance, or if
     * <ul>
     * <li>it is also an {@link StringOptional} and;
     * <li>both instances have a value present and;
     * <li>the present values are "equal to" each other via {@code Objects.equals}.
     * </ul>
     *
     * @param obj An object to be tested for equality.
     * @return {@code true} if the other object is "equal to" this object otherwise {@code false}.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Two empty instances are equal only when they are the same object. A present instance and
        // an empty one are never equal.
        return (
                this == obj) || (
                (obj instanceof StringOptional that) &&(
                        this.isPresent && that.isPresent &&(
                        Objects.equals(this.value, that.value))));
    }

    /**
     * Returns a non-empty string representation of this {@code StringOptional} suitable
     * for debugging. The exact presentation format is unspecified and may vary
     * between implementations and versions.
     *
     * @return the string representation of this instance.
     */
    @Override
    public String toString()
    {
        // The value is formatted only on the present path.
        return isPresent ? Formatters.format(PRESENT_OPTIONAL_STR, value) : EMPTY_OPTIONAL_STR;
    }

    @Override
    public boolean isPresent()
    {
        return isPresent;
    }

    @Override
    public boolean isEmpty()
    {
        return !isPresent;
    }

    @Override
    public void ifPresent(StringConsumer action)
    {
        // The action is not touched when empty, so passing a null action then does nothing.
        if(isPresent) action.accept(value);
    }

    @Override
    public void ifPresentOrElse(StringConsumer action, Runnable emptyAction)
    {
        // Exactly one of the two callbacks runs on each call.
        if(isPresent) action.accept(value);
        else emptyAction.run();
    }

    @Override
    public MerkyOptional<String> toOptional()
    {
        // A new MerkyOptional is created on each call on the present path.
        return isPresent ? new MerkyOptional<>(value) : MerkyOptional.empty();
    }

    @Override
    public Stream<String> toStream()
    {
        // Yields a stream of zero or one element.
        return isPresent ? Stream.of(value) : Stream.empty();
    }

    /**
     * Returns the hash code of a non-empty value, or 0 if the value is not present.
     *
     * @return hash code value of the present value or 0 if no value is present.
     */
    @Override
    public int hashCode()
    {
        // Every empty instance hashes to 0. Equal present values share String.hashCode, which
        // keeps this consistent with equals.
        return isPresent ? value.hashCode() : 0;
    }
}
