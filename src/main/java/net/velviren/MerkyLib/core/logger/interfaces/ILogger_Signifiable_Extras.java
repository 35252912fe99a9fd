/*
 * Declares signifier-taking versions of the helper messages, once with a nullable signifier and
 * once with a non-null supplier, matching ILogger_Extras call for call.
 */
package net.velviren.MerkyLib.core.logger.interfaces;

import java.util.function.Supplier;

import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ILogger_Signifiable_Extras {
	void temporary(@Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	void boxed(@Nullable final MessageSignifier<?> signifier, final String logMessage, final Object... args);

	/**
	 * MerkySigLogger's no-argument boxed does not use this overload; it calls the two-argument
	 * boxed with a row of equals signs.
	 */
	void boxed(@Nullable final MessageSignifier<?> signifier);

	//------------------- pointless messages --------------------------------------

	void finished(@Nullable final MessageSignifier<?> signifier);

	/**
	 * MerkySigLogger forwards finished, debugSuccess and lineBreak to this direct form with its
	 * stored signifier.
	 */
	void debugSuccess(@Nullable final MessageSignifier<?> signifier);

	void lineBreak(@Nullable final MessageSignifier<?> signifier);

	// ------------------- Unimplemented methods ------------------------------------
	void methodNotImplemented(@Nullable final MessageSignifier<?> signifier);

	void methodWIP(@Nullable final MessageSignifier<?> signifier);

	//---------------------------- Supplier signification methods -----------------------------------

	void temporary(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	/**
	 * As with ILogger_Signifiable, a bare null here may need a cast to choose between the
	 * signifier and supplier overloads.
	 */
	void boxed(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier, final String logMessage, final Object... args);

	void boxed(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier);

	//------------------- pointless messages --------------------------------------

	void finished(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier);

	void debugSuccess(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier);

	void lineBreak(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier);

	// ------------------- Unimplemented methods ------------------------------------
	void methodNotImplemented(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier);

	void methodWIP(@NotNull final Supplier<MessageSignifier<?>> signifierSupplier);
}
