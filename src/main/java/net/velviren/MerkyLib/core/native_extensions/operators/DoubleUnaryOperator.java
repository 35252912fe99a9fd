/*
 * One-argument double function composable through chainBefore and chainAfter, with
 * applyAsDoubleEval turning a thrown Exception into a fallback. Composition returns a new lambda,
 * and exceptions inside it propagate unless the caller evaluates it through applyAsDoubleEval.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface DoubleUnaryOperator
		extends IChainedOps<DoubleUnaryOperator> {

	static DoubleUnaryOperator identity() {
		return t -> t;
	}

	double applyAsDouble(double operand);

	default double applyAsDoubleEval(MerkyLogger logger, boolean doLogExceptionTrace, double operand, double fallback) {
		try {
			return this.applyAsDouble(operand);
		} catch (Exception ex) {
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

	@Override
	default DoubleUnaryOperator chainBefore(DoubleUnaryOperator before) {
		// On null the error is logged and this operator is returned unchanged rather than failing.
		if (before == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null before [that] UnaryOp.");
			return this;
		} else {
			// before runs first: with this as x -> x * 2 and before as x -> x + 1, input 3 becomes
			// 4, then 8.
			return (v) -> this.applyAsDouble(before.applyAsDouble(v));
		}
	}

	@Override
	default DoubleUnaryOperator chainAfter(DoubleUnaryOperator after) {
		if (after == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null after [that] UnaryOp.");
			return this;
		} else {
			return t -> after.applyAsDouble(this.applyAsDouble(t));
		}
	}
}
