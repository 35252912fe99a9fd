/*
 * One-argument long function composable through chainBefore and chainAfter, with applyAsLongEval
 * returning a fallback when an Exception is thrown. Chained operators are new lambdas with no
 * exception handling.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface LongUnaryOperator
		extends IChainedOps<LongUnaryOperator> {

	/**
	 * Chaining identity() on either side leaves every result unchanged.
	 */
	static LongUnaryOperator identity() {
		return t -> t;
	}

	long applyAsLong(long operand);

	default long applyAsLongEval(MerkyLogger logger, boolean doLogExceptionTrace, long operand, long fallback) {
		try {
			return this.applyAsLong(operand);
		} catch (Exception ex) {
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

	@Override
	default LongUnaryOperator chainBefore(LongUnaryOperator before) {
		// On null the error is logged and this operator is returned as is.
		if (before == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null before [that] UnaryOp.");
			return this;
		} else {
			return (v) -> this.applyAsLong(before.applyAsLong(v));
		}
	}

	@Override
	default LongUnaryOperator chainAfter(LongUnaryOperator after) {
		if (after == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null after [that] UnaryOp.");
			return this;
		} else {
			// this runs first: with this as x -> x + 2 and after as x -> x * 3, input 1 becomes 3,
			// then 9.
			return t -> after.applyAsLong(this.applyAsLong(t));
		}
	}
}
