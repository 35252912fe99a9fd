/*
 * One-argument int function that composes through chainBefore and chainAfter and can be evaluated
 * through applyAsIntEval, which returns a fallback on a thrown Exception. Composed operators are
 * new lambdas without exception handling.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface IntUnaryOperator
		extends IChainedOps<IntUnaryOperator> {

	static IntUnaryOperator identity() {
		return t -> t;
	}

	int applyAsInt(int operand);

	default int applyAsIntEval(MerkyLogger logger, boolean doLogExceptionTrace, int operand, int fallback) {
		try {
			return this.applyAsInt(operand);
		} catch (Exception ex) {
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

	@Override
	default IntUnaryOperator chainBefore(IntUnaryOperator before) {
		// A null before is logged and this operator is returned, so the chain skips that step.
		if (before == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null before [that] UnaryOp.");
			return this;
		} else {
			// before runs first: with this as x -> x * 10 and before as x -> x - 1, input 5
			// becomes 4, then 40.
			return (v) -> this.applyAsInt(before.applyAsInt(v));
		}
	}

	@Override
	default IntUnaryOperator chainAfter(IntUnaryOperator after) {
		if (after == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null after [that] UnaryOp.");
			return this;
		} else {
			// Same order as after.chainBefore(this): this runs first, after receives its result.
			return t -> after.applyAsInt(this.applyAsInt(t));
		}
	}
}
