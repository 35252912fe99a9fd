/*
 * For each of info, warn, error, debug and dev there is a direct and a supplier form, each with
 * and without a stack-trace flag, and the same four shapes again behind a leading condition; trace
 * has the same direct/supplier split. Arguments always run condition, signifier, flag, message,
 * then format arguments. MerkySigLogger calls the direct forms, passing its stored signifier to
 * each.
 */
package net.velviren.MerkyLib.core.logger.interfaces;

import java.util.function.Supplier;

import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Logging methods that take a MessageSignifier, given directly or through a supplier.
 */
public interface ILogger_Signifiable {
	//----------------------------------------- Signifiable Logging methods ---------------------------------

	void info(@Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	/**
	 * A bare null literal can match both this and the supplier overload, so a caller wanting a
	 * null signifier may need to cast it to MessageSignifier<?>.
	 */
	void warn(@Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void error(@Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void debug(@Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void dev(@Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void info(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	/**
	 * Generics are invariant, so a variable typed Supplier<MessageSignifier<Foo>> is rejected
	 * here, while a lambda such as () -> mySig is accepted because it is typed to match.
	 */
	void warn(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	void error(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	void debug(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	void dev(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	//----------------------------------------- With StackTrace Elements ---------------------------------------------

	void info(@Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	/**
	 * The flag sits between signifier and message, so warn(sig, true, "x") picks this overload,
	 * while warn(sig, "x", true) picks the plain one and formats true as an argument.
	 */
	void warn(@Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void error(@Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void debug(@Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void dev(@Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void info(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	/**
	 * Same ordering as the direct flagged form, with the supplier in the signifier slot.
	 */
	void warn(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void error(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void debug(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void dev(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	//----------------------------------------- If methods ---------------------------------

	void infoIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	/**
	 * condition is the first argument, ahead of the signifier; MerkySigLogger fills the signifier
	 * slot with its own and passes condition through unchanged.
	 */
	void warnIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void errorIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void debugIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void devIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void infoIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	/**
	 * The supplier expression itself is built before the call; the interface states nothing about
	 * when it is invoked.
	 */
	void warnIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	void errorIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	void debugIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	void devIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	void infoIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	/**
	 * Two booleans frame the signifier here, condition before it and flag after it, so mixing them
	 * up changes behaviour without a compile error.
	 */
	void warnIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void errorIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void debugIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void devIf(final boolean condition, @Nullable final MessageSignifier<?> signifier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void infoIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	/**
	 * Widest form: condition, supplier, flag, message, then format arguments.
	 */
	void warnIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void errorIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void debugIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void devIf(final boolean condition, @NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	//----------------------------------------- EXCEPTION HANDLING ---------------------------------
	void trace(@Nullable final MessageSignifier<?> signifier, final Exception ex);

	/**
	 * Mirrors trace(signifier, ex) with the signifier coming from a supplier.
	 */
	void trace(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final Exception ex);

	/**
	 * Takes a class, message and trace elements instead of an Exception, so a trace can be logged
	 * without one; format arguments follow the array.
	 */
	void trace(@Nullable final MessageSignifier<?> signifier, final Class<?> exceptionClass, final String logMessage, final StackTraceElement[] traceElements, final Object... args);

	/**
	 * Same layout as the direct form above, with a supplier first.
	 */
	void trace(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final Class<?> exceptionClass, final String logMessage, final StackTraceElement[] traceElements, final Object... args);

}
