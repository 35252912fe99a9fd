/*
 * Three-argument float function; applyAsFloatEval swaps a thrown Exception for the caller's
 * fallback value.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.logger.MerkyLogger;

@FunctionalInterface
public interface FloatTernaryOperator {
	float applyAsFloat(float x, float y, float z);

	default float applyAsFloatEval(MerkyLogger logger, boolean doLogExceptionTrace, float x, float y, float z, float fallback) {
		try {
			return this.applyAsFloat(x, y, z);
		} catch (Exception ex) {
			// Tracing is optional; an Error is not caught.
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

}
