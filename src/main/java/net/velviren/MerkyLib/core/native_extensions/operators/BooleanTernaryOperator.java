/*
 * Three-argument boolean function; applyEval runs apply and returns the given fallback instead of
 * letting an Exception escape.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.logger.MerkyLogger;

@FunctionalInterface
public interface BooleanTernaryOperator {

	boolean apply(boolean x, boolean y, boolean z);

	default boolean applyEval(MerkyLogger logger, boolean doLogExceptionTrace, boolean x, boolean y, boolean z, boolean fallback) {
		try {
			return this.apply(x, y, z);
		} catch (Exception ex) {
			// Logging is optional and never changes the result; an Error is not caught.
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

}
