/*
 * One-argument String function composable through chainBefore and chainAfter, with
 * applyAsStringEval returning a fallback when an Exception is thrown. Chained operators are new
 * lambdas with no exception handling of their own.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface StringUnaryOperator
		extends IChainedOps<StringUnaryOperator> {

	static StringUnaryOperator identity() {
		return t -> t;
	}

	String applyAsString(String operand);

	/**
	 * The operand is passed straight to applyAsString, so handling a null operand is up to the
	 * implementation; a null fallback is returned as null.
	 */
	default String applyAsStringEval(MerkyLogger logger, boolean doLogExceptionTrace, String operand, String fallback) {
		try {
			return this.applyAsString(operand);
		} catch (Exception ex) {
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

	@Override
	default StringUnaryOperator chainBefore(StringUnaryOperator before) {
		// This checks the operator, not the operand: a null before is logged and this operator is
		// returned unchanged.
		if (before == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null before [that] UnaryOp.");
			return this;
		} else {
			// before runs first: with this as s -> s + "!" and before as s -> s.trim(), input " a
			// " becomes "a", then "a!".
			return (v) -> this.applyAsString(before.applyAsString(v));
		}
	}

	@Override
	default StringUnaryOperator chainAfter(StringUnaryOperator after) {
		if (after == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null after [that] UnaryOp.");
			return this;
		} else {
			return t -> after.applyAsString(this.applyAsString(t));
		}
	}
}
