/*
 * Declares the signifier-free logging calls (five levels, each plain, with a stack-trace flag, and
 * behind a condition), two trace forms, and getters for a namespace, prefixes, flags and a Log4j
 * Logger. MerkySigLogger overrides the logging and trace signatures here, adding its own signifier
 * to each call before passing it on.
 */
package net.velviren.MerkyLib.core.logger.interfaces;

import org.apache.logging.log4j.Logger;

public interface ILogger {
	//----------------------------------------- Unsigifiable Logging methods ---------------------------------
	void info(final String logMessage, final Object... args);
	
	void warn(final String logMessage, final Object... args);
	
	void error(final String logMessage, final Object... args);
	
	void debug(final String logMessage, final Object... args);

	void dev(final String logMessage, final Object... args);

	//----------------------------------------- With StackTrace Elements ---------------------------------------------

	void info(final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	/**
	 * The flag comes first, so warn(true, "x") selects this overload, while warn("x", true)
	 * selects the plain one and passes true as a format argument.
	 */
	void warn(final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void error(final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void debug(final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void dev(final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	//----------------------------------------- If methods ---------------------------------
	void infoIf(final boolean condition, final String logMessage, final Object... args);
	
	/**
	 * Java evaluates the message and every argument before the call, so they are built even when
	 * condition is false.
	 */
	void warnIf(final boolean condition, final String logMessage, final Object... args);
	
	void errorIf(final boolean condition, final String logMessage, final Object... args);
	
	void debugIf(final boolean condition, final String logMessage, final Object... args);
	
	void devIf(final boolean condition, final String logMessage, final Object... args);

	/**
	 * condition and flag are both boolean and their order is fixed, condition first; swapping them
	 * still compiles but changes the meaning.
	 */
	void infoIf(final boolean condition, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void warnIf(final boolean condition, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void errorIf(final boolean condition, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void debugIf(final boolean condition, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	void devIf(final boolean condition, final boolean shouldAddStackTrace, final String logMessage, final Object... args);

	//----------------------------------------- EXCEPTION HANDLING ---------------------------------
	void trace(final Exception ex);
	
	/**
	 * traceElements is a plain array, not the varargs, so format arguments follow it;
	 * MerkySigLogger passes all four on unchanged.
	 */
	void trace(final Class<?> exceptionClass, final String logMessage, final StackTraceElement[] traceElements, final Object... args);

	//----------------------------------------- Getters ---------------------------------
	String getNamespace();

	/**
	 * Returns a Log4j Logger, the only third-party type in this interface.
	 */
	Logger getInternalLogger();

	String getDebugPrefix();

	String getDevPrefix();

	boolean doInfoLogDebug();

	boolean doInfoLogDev();

	boolean doShutUp();
}
