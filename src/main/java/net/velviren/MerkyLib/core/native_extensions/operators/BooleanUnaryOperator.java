/*
 * One-argument boolean function that can be composed with others of its kind through chainBefore
 * and chainAfter, and evaluated through applyAsBooleanEval, which returns a fallback when an
 * Exception is thrown. A composed operator is a new lambda with no exception handling of its own.
 */
package net.velviren.MerkyLib.core.native_extensions.operators;

import net.velviren.MerkyLib.core.interfaces.IChainedOps;
import net.velviren.MerkyLib.core.logger.MerkyLogger;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;

@FunctionalInterface
public interface BooleanUnaryOperator
		extends IChainedOps<BooleanUnaryOperator> {

	static BooleanUnaryOperator identity() {
		return t -> t;
	}

	boolean applyAsBoolean(boolean operand);

	default boolean applyAsBooleanEval(MerkyLogger logger, boolean doLogExceptionTrace, boolean operand, boolean fallback) {
		try {
			return this.applyAsBoolean(operand);
		} catch (Exception ex) {
			if (doLogExceptionTrace) {
				logger.trace(ex);
			}
			return fallback;
		}
	}

	@Override
	default BooleanUnaryOperator chainBefore(BooleanUnaryOperator before) {
		// A null argument is logged as an error and this same operator is returned, so a chain
		// keeps going without the missing step.
		if (before == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null before [that] UnaryOp.");
			return this;
		} else {
			// before runs first: with this as t -> !t and before as t -> true, every input yields
			// false.
			return (v) -> this.applyAsBoolean(before.applyAsBoolean(v));
		}
	}

	@Override
	default BooleanUnaryOperator chainAfter(BooleanUnaryOperator after) {
		if (after == null) {
			MerkyLoggers.MerkyLOGGER_CORE.error(true, "Cannot compose this with a null after [that] UnaryOp.");
			return this;
		} else {
			return t -> after.applyAsBoolean(this.applyAsBoolean(t));
		}
	}
}
