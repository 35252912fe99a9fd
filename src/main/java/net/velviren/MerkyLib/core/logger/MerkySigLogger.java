/*
 * Binds one MessageSignifier to one MerkyLogger and forwards each logging call to that logger with
 * the signifier added, so callers never pass it themselves. The constructor stores the signifier,
 * swaps in a fallback logger when the given one fails its check, and sets both final fields that
 * every method reads. initModule wraps a caller's Runnable between an info line and a finished
 * line, or only warns when its condition is false. Calls without a stack-trace flag and calls with
 * one reach the _LOG_ methods by two different routes, described below.
 */
package net.velviren.MerkyLib.core.logger;

import net.velviren.MerkyLib.core.strings.StringKey;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper for {@link MerkyLogger} that has a specific {@link MessageSignifier message signifier} attached to it
 * <p>
 * * PROVIDES THE METHOD temporary TO MARK A MESSAGE AS TEMPORARY (NON production ready code)
 *
 * @param <T_CLASS> The type of the signifier attached to every message - used for signifying provenance
 */
public class MerkySigLogger<T_CLASS> extends AbstractMerkyLogger {
	/**
	 * Added to every message this wrapper forwards; it is final and set once in the constructor.
	 */
	@NotNull
	protected final MessageSignifier<T_CLASS> sig;
	/**
	 * Receives every forwarded call; after construction it holds either the argument or the
	 * BAD_LOGGER fallback.
	 */
	@NotNull
	protected final MerkyLogger mLogger;

	public MerkySigLogger(@NotNull final MessageSignifier<T_CLASS> sig, @NotNull MerkyLogger mLogger) {
		// Java requires super to run first, so the superclass gets mLogger as passed, before the
		// fallback below can replace it.
		super(mLogger);

		// validate args
		HelperMethods.isNotNull("Signifier", sig);

		// sig is assigned whatever the check above returns; only the logger check below changes
		// control flow.
		this.sig = sig;

		// fall back to a default logger when none is given
		if (!HelperMethods.isNotNull("Logger", mLogger)) {
			// Reassigning the parameter is local, so only this.mLogger below sees the fallback;
			// the superclass keeps the original argument.
			mLogger = new MerkyLogger(new StringKey("BAD_LOGGER"), true, true, false);
		}

		this.mLogger = mLogger;
	}

	/**
	 * May return the BAD_LOGGER fallback rather than the logger given to the constructor.
	 */
	public MerkyLogger getMerkyLogger() {
		return mLogger;
	}

	/**
	 * @return this loggers provenance signifier
	 */
	public MessageSignifier<T_CLASS> getSignifier() {
		return this.sig;
	}

	/**
	 * initialise a  module - requires boolean condition to evaluate to true (allowing to turn off modules in code, or environment sensitive modules)
	 *
	 * @param moduleKey        name of module
	 * @param condition        whether the module should be initialized
	 * @param moduleInitAction Runnable type to initialize the module
	 */
	public void initModule(final StringKey moduleKey, final boolean condition, final Runnable moduleInitAction) {
		// start init
		if (condition) {
			// Example: key "Net" with condition true logs "Initializing Module: [Net]", runs the
			// action, then logs finished; if run() throws, the exception propagates and finished
			// is never logged.
			mLogger.info(sig, "Initializing Module: [%s]", moduleKey.get());

			// run init on module
			moduleInitAction.run();
			mLogger.finished(sig);
		} else {
			// With condition false the action is never run; only this warning is written.
			mLogger.warn(sig, "Skipping Module: [%s], this may cause unintended side-effects.", moduleKey.get());
		}
	}


	// -------------------------------- AbstractMerkyLogger implementation -> extension --------------------------------

	@Override
	public void info(final String logMessage, final Object... args) {
		// Calls without a flag use the inherited _LOG_ methods on this object with the flag fixed
		// at false, while the flagged overloads below call them on mLogger.
		_LOG_INFO(this.sig, false, logMessage, args);
	}

	@Override
	public void warn(final String logMessage, final Object... args) {
		_LOG_WARN(this.sig, false, logMessage, args);
	}

	@Override
	public void error(final String logMessage, final Object... args) {
		_LOG_ERROR(this.sig, false, logMessage, args);
	}

	@Override
	public void debug(final String logMessage, final Object... args) {
		_LOG_DEBUG(this.sig, false, logMessage, args);
	}

	@Override
	public void dev(final String logMessage, final Object... args) {
		_LOG_DEV(this.sig, false, logMessage, args);
	}

	@Override
	public void info(final boolean shouldAddStackTrace, final String logMessage, final Object... args) {
		// The caller's flag passes through unchanged; the signifier is always this.sig.
		mLogger._LOG_INFO(this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void warn(final boolean shouldAddStackTrace, final String logMessage, final Object... args) {
		mLogger._LOG_WARN(this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void error(final boolean shouldAddStackTrace, final String logMessage, final Object... args) {
		mLogger._LOG_ERROR(this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void debug(final boolean shouldAddStackTrace, final String logMessage, final Object... args) {
		mLogger._LOG_DEBUG(this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void dev(final boolean shouldAddStackTrace, final String logMessage, final Object... args) {
		mLogger._LOG_DEV(this.sig, shouldAddStackTrace, logMessage, args);
	}

	// -------------------------------- MerkyLogger implementation -> extension --------------------------------

	@Override
	public void infoIf(final boolean condition, final String logMessage, final Object... args) {
		// The condition is handed on unchanged, so deciding whether to log is left to mLogger; the
		// wrapper only inserts sig.
		this.mLogger.infoIf(condition, this.sig, logMessage, args);
	}

	@Override
	public void warnIf(final boolean condition, final String logMessage, final Object... args) {
		this.mLogger.warnIf(condition, this.sig, logMessage, args);
	}

	@Override
	public void errorIf(final boolean condition, final String logMessage, final Object... args) {
		this.mLogger.errorIf(condition, this.sig, logMessage, args);
	}

	@Override
	public void debugIf(final boolean condition, final String logMessage, final Object... args) {
		this.mLogger.debugIf(condition, this.sig, logMessage, args);
	}

	@Override
	public void devIf(final boolean condition, final String logMessage, final Object... args) {
		this.mLogger.devIf(condition, this.sig, logMessage, args);
	}

	@Override
	public void infoIf(boolean condition, boolean shouldAddStackTrace, String logMessage, Object... args) {
		this.mLogger.infoIf(condition, this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void warnIf(boolean condition, boolean shouldAddStackTrace, String logMessage, Object... args) {
		this.mLogger.warnIf(condition, this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void errorIf(boolean condition, boolean shouldAddStackTrace, String logMessage, Object... args) {
		this.mLogger.errorIf(condition, this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void debugIf(boolean condition, boolean shouldAddStackTrace, String logMessage, Object... args) {
		this.mLogger.debugIf(condition, this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void devIf(boolean condition, boolean shouldAddStackTrace, String logMessage, Object... args) {
		this.mLogger.devIf(condition, this.sig, shouldAddStackTrace, logMessage, args);
	}

	@Override
	public void trace(final Exception ex) {
		// Both trace forms forward their arguments in order, with sig placed in front.
		this.mLogger.trace(this.sig, ex);
	}

	@Override
	public void trace(final Class<?> exceptionClass, final String logMessage, final StackTraceElement[] traceElements, final Object... args) {
		this.mLogger.trace(this.sig, exceptionClass, logMessage, traceElements, args);
	}

	@Override
	public void temporary(final String logMessage, final Object... args) {
		this.mLogger.temporary(this.sig, logMessage, args);
	}

	@Override
	public void boxed(final String logMessage, final Object... args) {
		this.mLogger.boxed(this.sig, logMessage, args);
	}

	@Override
	public void boxed() {
		// Sends a fixed row of equals signs through the two-argument boxed, not through the
		// single-argument boxed(signifier).
		this.mLogger.boxed(this.sig, "====================================================================================================");
	}

	@Override
	public void finished() {
		// initModule reaches the same mLogger.finished(sig) call after a module's action
		// completes.
		this.mLogger.finished(this.sig);
	}

	@Override
	public void debugSuccess() {
		this.mLogger.debugSuccess(this.sig);
	}

	@Override
	public void lineBreak() {
		this.mLogger.lineBreak(this.sig);
	}

	@Override
	public void methodNotImplemented() {
		this.mLogger.methodNotImplemented(this.sig);
	}

	@Override
	public void methodWIP() {
		this.mLogger.methodWIP(this.sig);
	}
}
