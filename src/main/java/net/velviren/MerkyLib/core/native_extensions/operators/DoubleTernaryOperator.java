/*
 * Three-argument double function; applyAsDoubleEval calls applyAsDouble and returns the given
 * fallback if it throws an Exception, optionally tracing it.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.logger.MerkyLogger;

@FunctionalInterface
public interface DoubleTernaryOperator {
	double applyAsDouble(double x, double y, double z);

	default double applyAsDoubleEval(MerkyLogger logger, boolean doLogExceptionTrace, double x, double y, double z, double fallback) {
		try {
			return this.applyAsDouble(x, y, z);
		} catch (Exception ex) {
			// Only Exception is caught; an Error still propagates.
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

}
