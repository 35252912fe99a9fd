/*
 * One-argument float function composable with others of its kind, with applyAsFloatEval returning
 * a fallback when evaluation throws an Exception. Chained operators are new lambdas and carry no
 * exception handling, so a failure in either step surfaces unless evaluated through
 * applyAsFloatEval.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface FloatUnaryOperator
		extends IChainedOps<FloatUnaryOperator> {

	static FloatUnaryOperator identity() {
		return t -> t;
	}

	float applyAsFloat(float operand);

	default float applyAsFloatEval(MerkyLogger logger, boolean doLogExceptionTrace, float operand, float fallback) {
		try {
			return this.applyAsFloat(operand);
		} catch (Exception ex) {
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

	@Override
	default FloatUnaryOperator chainBefore(FloatUnaryOperator before) {
		if (before == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null before [that] UnaryOp.");
			return this;
		} else {
			return (v) -> this.applyAsFloat(before.applyAsFloat(v));
		}
	}

	@Override
	default FloatUnaryOperator chainAfter(FloatUnaryOperator after) {
		// A null after is logged and this operator is returned unchanged.
		if (after == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null after [that] UnaryOp.");
			return this;
		} else {
			// this runs first: with this as x -> x * 2 and after as x -> x + 1, input 3 becomes 6,
			// then 7.
			return t -> after.applyAsFloat(this.applyAsFloat(t));
		}
	}

}
