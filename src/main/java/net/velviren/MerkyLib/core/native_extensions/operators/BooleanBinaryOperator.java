/*
 * Two-argument boolean function whose applyAsBoolean a caller supplies, with a wrapper that
 * returns a fallback when that call throws.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.logger.MerkyLogger;

@FunctionalInterface
public interface BooleanBinaryOperator {
	boolean applyAsBoolean(boolean opLeft, boolean opRight);

	default boolean applyAsBooleanEval(MerkyLogger logger, boolean doLogExceptionTrace, boolean opLeft, boolean opRight, boolean fallback) {
		try {
			return this.applyAsBoolean(opLeft, opRight);
		} catch (Exception ex) {
			// Only Exception is caught, so an Error still propagates; tracing is optional and the
			// fallback is returned either way.
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}
}
