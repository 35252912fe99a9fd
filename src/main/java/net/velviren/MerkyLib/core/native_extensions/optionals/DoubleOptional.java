/*
 * Holds a primitive double that may be absent, with factories, fallbacks and callbacks like the
 * other primitive optionals here. Unlike them, several entry points that run caller code catch any
 * Exception, trace it through MerkyLOGGER_GENERIC with the signifier's method-name message, then
 * fall back: factories return EMPTY, getOrElse with a supplier returns 0.0 and callbacks return
 * normally.
 */
package net.velviren.MerkyLib.core.native_extensions.optionals;

import java.util.Optional;
import java.util.stream.Stream;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.consumers.DoubleConsumer;
import net.velviren.MerkyLib.core.native_extensions.suppliers.DoubleSupplier;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DoubleOptional extends AbstractMerkyOptional<Double, DoubleConsumer> {
    public static final MessageSignifier<DoubleOptional> Signifier = new MessageSignifier<>(DoubleOptional.class);

    public static final DoubleOptional EMPTY = new DoubleOptional(false, 0.0);
    public static final DoubleOptional ZERO = new DoubleOptional(true, 0.0);

    private static final String PRESENT_OPTIONAL_STR = Signifier.getName() + "{ %f }";
    private static final String EMPTY_OPTIONAL_STR = Signifier.getName() + "{ \"empty\" }";

    protected final double value;

    public DoubleOptional(double value) {
        this(true, value);
    }

    protected DoubleOptional(boolean isPresent, double value) {
        super(isPresent);

        this.value = value;
    }

    public static DoubleOptional empty() {
        return EMPTY;
    }

    /**
     * When condition is false the supplier is not called; if it throws, the exception is logged,
     * so a throwing supplier and a false condition both produce EMPTY.
     */
    public static DoubleOptional create_ifConditional(boolean condition, DoubleSupplier value) {
        try {
            return condition ? new DoubleOptional(true, value.getAsDouble()) : EMPTY;
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
            return EMPTY;
        }
    }

    /**
     * Hands the value, a constructor lambda and the empty() factory to HelperMethods.getOrElse;
     * unlike its siblings here it has no try/catch.
     */
    public static DoubleOptional createNullable(@Nullable Double val) {
        return HelperMethods.getOrElse(
                v -> new DoubleOptional(v),
                DoubleOptional::empty,
                val
        );
    }

    /**
     * optional.get() is reached only after isPresent() is true; a null optional makes isPresent()
     * throw NullPointerException, which the catch turns into EMPTY.
     */
    public static DoubleOptional createOptional(Optional<Double> optional) {
        try {
            return optional.isPresent() ? new DoubleOptional(optional.get()) : EMPTY;
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
            return EMPTY;
        }
    }

    public double getOrElse(double fallback) {
        return isPresent ? value : fallback;
    }

    /**
     * A present value never reaches the supplier; if the supplier throws, the failure is logged
     * and 0.0 is returned.
     */
    public double getOrElse(@NotNull DoubleSupplier supplier) {
        try {
            return isPresent ? value : supplier.getAsDouble();
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
            return 0.0;
        }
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
    public void ifPresent(DoubleConsumer action) {
        try {
            if (isPresent)
                action.accept(value);
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
        }
    }

    @Override
    public void ifPresentOrElse(DoubleConsumer action, Runnable emptyAction) {
        // One try covers both branches, so an exception from either action or emptyAction is
        // logged and not rethrown.
        try {
            if (isPresent) {
                action.accept(value);
            }
            else {
                emptyAction.run();
            }
        }
        catch (Exception ex) {
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
        }
    }

    @Override
    public MerkyOptional<Double> toOptional() {
        return isPresent ? new MerkyOptional<>(value) : MerkyOptional.empty();
    }

    @Override
    public Stream<Double> toStream() {
        return isPresent ? Stream.of(value) : Stream.empty();
    }

    @Override
    public int hashCode() {
        // 0.0 == -0.0 is true, so both zeros map to 0, keeping the hash consistent with equals;
        // Double.hashCode(-0.0) alone would give Integer.MIN_VALUE.
        return isPresent ? (value == 0.0 ? 0 : Double.hashCode(value)) : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Values are compared with ==, so 0.0 and -0.0 are equal, while a NaN value equals only
        // its own instance through the identity check.
        return obj instanceof DoubleOptional that && (isPresent && that.isPresent && this.value == that.value);
    }

    @Override
    public String toString() {
        return isPresent ? Formatters.format(PRESENT_OPTIONAL_STR, value) : EMPTY_OPTIONAL_STR;
    }
}
