/*
 * Holds the arithmetic lambdas that back Operator in two forms: primitive functional interfaces
 * for double, float, long and int, and boxed OpsContainer sets for six numeric types. The
 * primitive ones feed the Operator constants directly, and the float ones come from FloatUtils.
 * The boxed sets unbox their arguments and rebox the result on each call; for short and byte the
 * result is cast back because Java performs that arithmetic in int.
 */
package net.velviren.MerkyLib.core.native_extensions.numbers.operators;

import java.util.function.DoubleBinaryOperator;
import java.util.function.IntBinaryOperator;
import java.util.function.LongBinaryOperator;

import net.velviren.MerkyLib.core.native_extensions.operators.FloatBinaryOperator;
import net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

public final class OperatorUtils {
	/**
	 * Used by Operator.toString when building its display text.
	 */
	public static final MessageSignifier<Operator> OperatorSignifier = new MessageSignifier<>(Operator.class);

	/**
	 * Each SET variant returns c and ignores v.
	 */
	public static final DoubleBinaryOperator OP_SET_F64 = (v, c) -> c;
	public static final FloatBinaryOperator OP_SET_F32 = FloatUtils.SET;
	public static final LongBinaryOperator OP_SET_I64 = (v, c) -> c;
	public static final IntBinaryOperator OP_SET_I32 = (v, c) -> c;

	public static final DoubleBinaryOperator OP_ADD_F64 = Double::sum;
	public static final FloatBinaryOperator OP_ADD_F32 = FloatUtils.SUM;
	/**
	 * Long::sum and Integer::sum wrap silently on overflow.
	 */
	public static final LongBinaryOperator OP_ADD_I64 = Long::sum;
	public static final IntBinaryOperator OP_ADD_I32 = Integer::sum;

	public static final DoubleBinaryOperator OP_SUB_F64 = (v, c) -> v - c;
	public static final FloatBinaryOperator OP_SUB_F32 = FloatUtils.SUB;
	public static final LongBinaryOperator OP_SUB_I64 = (v, c) -> v - c;
	public static final IntBinaryOperator OP_SUB_I32 = (v, c) -> v - c;

	public static final DoubleBinaryOperator OP_MUL_F64 = (v, c) -> v * c;
	public static final FloatBinaryOperator OP_MUL_F32 = FloatUtils.MUL;
	public static final LongBinaryOperator OP_MUL_I64 = (v, c) -> v * c;
	public static final IntBinaryOperator OP_MUL_I32 = (v, c) -> v * c;

	public static final DoubleBinaryOperator OP_DIV_F64 = (v, c) -> v / c;
	public static final FloatBinaryOperator OP_DIV_F32 = FloatUtils.DIV;
	/**
	 * Integer division truncates toward zero: 7 / 2 is 3 and -7 / 2 is -3. A zero c throws
	 * ArithmeticException, while the double version gives Infinity or NaN.
	 */
	public static final LongBinaryOperator OP_DIV_I64 = (v, c) -> v / c;
	public static final IntBinaryOperator OP_DIV_I32 = (v, c) -> v / c;

	/**
	 * The result takes the sign of v: -7 % 3 is -1, and 5.5 % 2 is 1.5.
	 */
	public static final DoubleBinaryOperator OP_MOD_F64 = (v, c) -> v % c;
	public static final FloatBinaryOperator OP_MOD_F32 = FloatUtils.MODULUS;
	public static final LongBinaryOperator OP_MOD_I64 = (v, c) -> v % c;
	public static final IntBinaryOperator OP_MOD_I32 = (v, c) -> v % c;

	/**
	 * Each boxed lambda other than SET unboxes both arguments, so a null operand throws
	 * NullPointerException.
	 */
	public static final OpsContainer<Double> OPS_F64 = new OpsContainer<>(
		(v, c) -> c,
		(v, c) -> v + c,
		(v, c) -> v - c,
		(v, c) -> v * c,
		(v, c) -> v / c,
		(v, c) -> v % c
	);
	public static final OpsContainer<Float> OPS_F32 = new OpsContainer<>(
		(v, c) -> c,
		(v, c) -> v + c,
		(v, c) -> v - c,
		(v, c) -> v * c,
		(v, c) -> v / c,
		(v, c) -> v % c
	);
	public static final OpsContainer<Long> OPS_I64 = new OpsContainer<>(
		(v, c) -> c,
		(v, c) -> v + c,
		(v, c) -> v - c,
		(v, c) -> v * c,
		(v, c) -> v / c,
		(v, c) -> v % c
	);
	public static final OpsContainer<Integer> OPS_I32 = new OpsContainer<>(
		(v, c) -> c,
		(v, c) -> v + c,
		(v, c) -> v - c,
		(v, c) -> v * c,
		(v, c) -> v / c,
		(v, c) -> v % c
	);
	/**
	 * Without the casts the int result would not fit the short type; the cast wraps, so 30000 +
	 * 10000 = 40000 becomes 40000 - 65536 = -25536.
	 */
	public static final OpsContainer<Short> OPS_I16 = new OpsContainer<>(
		(v, c) -> c,
		(v, c) -> (short) (v + c),
		(v, c) -> (short) (v - c),
		(v, c) -> (short) (v * c),
		(v, c) -> (short) (v / c),
		(v, c) -> (short) (v % c)
	);
	/**
	 * Wraps the same way, so 100 + 100 = 200 becomes 200 - 256 = -56.
	 */
	public static final OpsContainer<Byte> OPS_I8 = new OpsContainer<>(
		(v, c) -> c,
		(v, c) -> (byte) (v + c),
		(v, c) -> (byte) (v - c),
		(v, c) -> (byte) (v * c),
		(v, c) -> (byte) (v / c),
		(v, c) -> (byte) (v % c)
	);
}
