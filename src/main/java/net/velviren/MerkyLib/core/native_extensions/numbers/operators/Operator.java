/*
 * Names six arithmetic operations and binds each one to a double, float, long and int
 * implementation taken from OperatorUtils. Callers pick the primitive width through the apply
 * overloads or the explicitly named applyAs methods, and each call goes straight to the matching
 * stored function. The display string is built lazily from the lower-case name through a Deferred.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.operators;

import java.util.function.DoubleBinaryOperator;
import java.util.function.IntBinaryOperator;
import java.util.function.LongBinaryOperator;

import net.velviren.MerkyLib.core.native_extensions.operators.FloatBinaryOperator;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.core.utils.lazy.Deferred;

/**
 * @see OperatorUtils
 */
public enum Operator {
	/**
	 * Returns the second operand and ignores the current value.
	 */
	SET(
		"set",
		OperatorUtils.OP_SET_F64,
		OperatorUtils.OP_SET_F32,
		OperatorUtils.OP_SET_I64,
		OperatorUtils.OP_SET_I32
	),
	ADD(
		"add",
		OperatorUtils.OP_ADD_F64,
		OperatorUtils.OP_ADD_F32,
		OperatorUtils.OP_ADD_I64,
		OperatorUtils.OP_ADD_I32
	),
	SUBTRACT(
		"subtract",
		OperatorUtils.OP_SUB_F64,
		OperatorUtils.OP_SUB_F32,
		OperatorUtils.OP_SUB_I64,
		OperatorUtils.OP_SUB_I32
	),
	MULTIPLY(
		"multiply",
		OperatorUtils.OP_MUL_F64,
		OperatorUtils.OP_MUL_F32,
		OperatorUtils.OP_MUL_I64,
		OperatorUtils.OP_MUL_I32

	),
	DIVIDE(
		"divide",
		OperatorUtils.OP_DIV_F64,
		OperatorUtils.OP_DIV_F32,
		OperatorUtils.OP_DIV_I64,
		OperatorUtils.OP_DIV_I32
	),
	/**
	 * Its name is "mod" rather than the constant's name.
	 */
	MODULUS(
		"mod",
		OperatorUtils.OP_MOD_F64,
		OperatorUtils.OP_MOD_F32,
		OperatorUtils.OP_MOD_I64,
		OperatorUtils.OP_MOD_I32
	);

	public static final MessageSignifier<Operator> Signifier = new MessageSignifier<>(Operator.class);

	/**
	 * Separate from Enum.name(): getName gives "add" where name() gives "ADD".
	 */
	private final String name;
	private final DoubleBinaryOperator opFunctionF64;
	private final FloatBinaryOperator opFunctionF32;
	private final LongBinaryOperator opFunctionI64;
	private final IntBinaryOperator opFunctionI32;
	private final Deferred<String> toString;

	Operator(
		final String name,
		final DoubleBinaryOperator opF64,
		final FloatBinaryOperator opF32,
		final LongBinaryOperator opI64,
		final IntBinaryOperator opI32
	) {
		this.name = name;
		opFunctionF64 = opF64;
		opFunctionF32 = opF32;
		opFunctionI64 = opI64;
		opFunctionI32 = opI32;
		// Captures this and formats through OperatorUtils.OperatorSignifier, a separate instance
		// from Signifier below.
		toString = new Deferred<>(() -> Formatters.asStringConvertible(OperatorUtils.OperatorSignifier, this.getName()));
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Overload resolution follows the static argument types: two ints pick the int version and an
	 * int mixed with a long widens to long. Results wrap on overflow, so
	 * ADD.apply(Integer.MAX_VALUE, 1) gives Integer.MIN_VALUE.
	 */
	public double apply(final double value, final double count) {
		return opFunctionF64.applyAsDouble(value, count);
	}

	public float apply(final float value, final float count) {
		return opFunctionF32.applyAsFloat(value, count);
	}

	public long apply(final long value, final long count) {
		return opFunctionI64.applyAsLong(value, count);
	}

	/**
	 * DIVIDE and MODULUS throw ArithmeticException here when count is 0, while the double version
	 * gives Infinity or NaN.
	 */
	public int apply(final int value, final int count) {
		return opFunctionI32.applyAsInt(value, count);
	}

	/**
	 * Calls the same function as apply, but the name fixes the width, so DIVIDE.applyAsDouble(3,
	 * 2) widens the ints and returns 1.5 instead of 1.
	 */
	public double applyAsDouble(final double value, final double count) {
		return opFunctionF64.applyAsDouble(value, count);
	}

	public float applyAsFloat(final float value, final float count) {
		return opFunctionF32.applyAsFloat(value, count);
	}

	public long applyAsLong(final long value, final long count) {
		return opFunctionI64.applyAsLong(value, count);
	}

	public int applyAsInt(final int value, final int count) {
		return opFunctionI32.applyAsInt(value, count);
	}

	@Override
	public String toString() {
		// The plain name is given to getOrElse as the fallback string.
		return this.toString.getOrElse(this.name);
	}
}
