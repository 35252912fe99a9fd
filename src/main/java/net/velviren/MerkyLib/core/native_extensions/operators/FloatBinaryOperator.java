/*
 * Two-argument float function with a wrapper, applyAsFloatEval, that returns the given fallback
 * when applyAsFloat throws an Exception.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.logger.MerkyLogger;

@FunctionalInterface
public interface FloatBinaryOperator {
	float applyAsFloat(float opLeft, float opRight);

	default float applyAsFloatEval(MerkyLogger logger, boolean doLogExceptionTrace, float opLeft, float opRight, float fallback) {
		try {
			return this.applyAsFloat(opLeft, opRight);
		} catch (Exception ex) {
			// The trace is written only when requested; an Error is not caught.
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}
}
